/*
 * Passes the fragment manager to PhoneBindChecker.isPhoneBound and returns its answer unchanged.
 */
package com.l99.bedutils.phone;

import android.support.v4.app.FragmentManager;

import com.l99.bedutils.location.PhoneBindChecker;

/**
 * 是否已绑定手机；未绑定时弹出绑定框。
 */
public class PhoneBindUtil {
    public static boolean isPhoneBound(FragmentManager fragmentManager) {
        return PhoneBindChecker.isPhoneBound(fragmentManager);
    }
}
