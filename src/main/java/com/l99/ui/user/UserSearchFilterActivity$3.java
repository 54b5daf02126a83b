package com.l99.ui.user;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.register.cityInfo.ProvinceActivity;

class UserSearchFilterActivity$3 implements View.OnClickListener {
    final UserSearchFilterActivity activity;

    UserSearchFilterActivity$3(UserSearchFilterActivity useractivity) {
        activity = useractivity;
    }

    /**
     * The location row opens the province picker, tagged with from=userlist.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "userlist");
        Navigator.startActivity(activity, ProvinceActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
