/*
 * Opens the present list when a gift item is tapped. On another user's space it reports
 * othersHomeP_gift_click and passes that account id, plus the gender once the space is loaded. On
 * the user's own space it reports myHomeP_myGift_click and opens the list without arguments.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.gift.activity.MyPresentListActivity;

class PresentItemClickListener implements AdapterView.OnItemClickListener {
    final CSUserSpaceAct activity;

    PresentItemClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id of the tapped item are not used, so any item leads to the same list.
        if (!activity.isMySpace) {
            activity.trackPageEvent("othersHomeP_gift_click");
            Bundle bundle = new Bundle();
            bundle.putLong("accountId", activity.accountId);
            // gender is left out rather than defaulted while userSpace is still null.
            if (activity.userSpace != null)
                bundle.putInt("gender", activity.userSpace.gender);
            Navigator.startActivity(activity, MyPresentListActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            activity.trackPageEvent("myHomeP_myGift_click");
            Navigator.startActivity(activity, MyPresentListActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
