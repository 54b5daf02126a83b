package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.gift.activity.MyPresentListActivity;

/**
 * Gift list click. Visitors open the viewed user's gift list by accountId; the owner opens the
 * same screen with no extras.
 */
class PresentItemClickListener implements AdapterView.OnItemClickListener {
    final CSUserSpaceAct activity;

    PresentItemClickListener(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (!activity.isMySpace) {
            activity.trackPageEvent("othersHomeP_gift_click");
            Bundle localBundle = new Bundle();
            localBundle.putLong("accountId", activity.accountId);
            // gender is left out rather than defaulted while userInfo is still null.
            if (activity.userSpace != null)
                localBundle.putInt("gender", activity.userSpace.gender);
            Navigator.startActivity(activity, MyPresentListActivity.class, localBundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            activity.trackPageEvent("myHomeP_myGift_click");
            Navigator.startActivity(activity, MyPresentListActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
