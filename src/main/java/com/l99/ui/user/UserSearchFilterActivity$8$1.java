package com.l99.ui.user;

import android.os.Bundle;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.Navigator;
import com.l99.ui.personal.VIPCenterAct;

class UserSearchFilterActivity$8$1 implements ConfirmListener {
    final UserSearchFilterActivity$8 owner;

    UserSearchFilterActivity$8$1(UserSearchFilterActivity$8 useractivity_userfilteractivity8) {
        owner = useractivity_userfilteractivity8;
    }

    /**
     * Logs the confirm, dismisses the prompt and opens VIPCenterAct with
     * bought_from_user_search_filter set to true.
     */
    @Override
    public void confirmListener() {
        AppUtils.reportEventWithParam("\u786E\u5B9A", "filterP_vipHint_choose");
        owner.dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bought_from_user_search_filter", true);
        Navigator.startActivity(owner.activity, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
