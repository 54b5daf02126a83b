/*
 * Accent-colored, non-underlined span that bindShicaiItem places over each matched shicai name. A
 * tap routes to that name's own link through the adapter's Activity context.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo.ContentData.UserData;

class ShicaiUserSpan extends ClickableSpan {
    final BroadcastAdapter adapter;
    final UserData userData;

    ShicaiUserSpan(BroadcastAdapter adapter, UserData userData) {
        this.adapter = adapter;
        this.userData = userData;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff6e42"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl((Activity) adapter.context, userData.link);
    }
}
