/*
 * Opens an avatar decoration's link. bindAvatarDecorate attaches it only when that link is
 * non-blank, and the adapter's context must be an Activity.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.AvatarDecorate;

class DecorateClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final AvatarDecorate decorate;

    DecorateClickListener(BroadcastAdapter adapter, AvatarDecorate decorate) {
        this.adapter = adapter;
        this.decorate = decorate;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl((Activity) adapter.context, decorate.link);
    }
}
