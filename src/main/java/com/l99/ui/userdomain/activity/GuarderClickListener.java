/*
 * Opens the user space of the guarder given at construction when the view is tapped. It passes the
 * guarder's account id and false as the last argument of openUserSpaceDefault.
 */
package com.l99.ui.userdomain.activity;

import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.UserSpace;

class GuarderClickListener implements View.OnClickListener {
    GuarderClickListener(CSUserSpaceAct activity, UserSpace.Guarder guarder) {
        this.activity = activity;
        this.guarder = guarder;
    }

    final CSUserSpaceAct activity;
    final UserSpace.Guarder guarder;

    @Override
    public void onClick(View v) {
        UrlRouter.openUserSpaceDefault(this.activity, this.guarder.getAccountId(), false);
    }

}
