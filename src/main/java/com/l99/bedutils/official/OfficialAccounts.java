/*
 * Whether an account id is official is decided by SensitiveWordFilter.isOfficialAccount, returned
 * unchanged.
 */
package com.l99.bedutils.official;

import com.l99.bedutils.follow.SensitiveWordFilter;

/**
 * 官方账号（配置 official_ids）。
 */
public class OfficialAccounts {
    public static boolean isOfficial(long accountId) {
        return SensitiveWordFilter.isOfficialAccount(accountId);
    }
}
