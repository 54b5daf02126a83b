/*
 * Opens the user gallery for the viewed account. It passes whether the space is the user's own and
 * the account id, and gives 105 and slide animations to Navigator.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.nav.Navigator;

class CheckAlbumClickListener implements View.OnClickListener {
    CheckAlbumClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putBoolean("isMyselfSpace", activity.isMySpace);
        b.putLong("accountId",activity.accountId);
        Navigator.startActivity(activity,
                UserGalleryActivity.class, b, 105,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

}
