/*
 * Handles the confirm button of the logout dialog. It reports the click, dismisses the dialog,
 * broadcasts the gift-close action and calls AppCleaner.clear(). It sets RESULT_OK before
 * onBackPressed so that, if back closes the activity, the caller receives that result.
 */
package com.l99.ui.personal.frag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.l99.bedutils.AppCleaner;
import com.l99.bedutils.AppUtils;

class SettingsLogoutClickListener implements DialogInterface.OnClickListener {
    final SettingsLogoutFragment fragment;
    SettingsLogoutClickListener(SettingsLogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.reportEventWithParam("确定","settingsP_logOut_click");
        dialog.dismiss();
        fragment.mActivity.sendBroadcast(new Intent("ACTION_BED_NEW_GIFT_CLOSE"));
        AppCleaner.clear();
        fragment.mActivity.setResult(Activity.RESULT_OK);
        fragment.mActivity.onBackPressed();
    }
}
