/*
 * Gates phone-dependent actions on the current user's mobile_phone field, returning true only when
 * it is non-empty.
 */
package com.l99.bedutils.location;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.dialog_frag.BindPhoneDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;

/**
 * 判断手机号是否绑定, 如果没有绑定, 弹出对话框
 */
public class PhoneBindChecker {

    public static boolean isPhoneBound(FragmentManager fm) {
        if (TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {
            // A null FragmentManager still yields false but skips the dialog, so callers without a
            // UI can check quietly.
            if (fm != null) {
                DialogFragmentHelper.showDialog(fm, BindPhoneDialogFragment.class);
            }
            return false;
        } else {
            return true;
        }
    }
}
