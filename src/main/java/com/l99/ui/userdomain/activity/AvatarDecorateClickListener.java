/*
 * Opens the link of the avatar decoration given at construction when the view is tapped, routing
 * it through UrlRouter with the user space activity as context.
 */
package com.l99.ui.userdomain.activity;

import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.AvatarDecorate;

class AvatarDecorateClickListener implements View.OnClickListener {
    AvatarDecorateClickListener(CSUserSpaceAct activity, AvatarDecorate avatarDecorate) {
        this.activity = activity;
        this.avatarDecorate = avatarDecorate;
    }

    final CSUserSpaceAct activity;
    final AvatarDecorate avatarDecorate;

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl(this.activity, this.avatarDecorate.link);
    }

}
