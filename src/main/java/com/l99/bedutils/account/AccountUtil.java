/*
 * An account counts as a system account when official_ids lists it, or when it equals the stored
 * service account id, which defaults to AppConstants.specifiedId.
 */
package com.l99.bedutils.account;

import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;

/**
 * 系统账号：官方账号和客服账号。
 */
public class AccountUtil {
    public static boolean isSystemAccount(long accountId) {
        return SensitiveWordFilter.isOfficialAccount(accountId)
                || accountId == PrefsHelper.getLong(AppConstants.serviceAccountId, AppConstants.specifiedId);
    }
}
