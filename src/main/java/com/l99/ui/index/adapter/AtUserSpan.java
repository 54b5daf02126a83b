/*
 * Span that BroadcastAdapter.bindAtMentions places over each matched "@name" in a post. It draws
 * the mention in the accent color without underline, and a tap routes to that mention's own link
 * through the adapter's context, which must be an Activity.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo.ContentData.AtInfo;

class AtUserSpan extends ClickableSpan {
    final BroadcastAdapter adapter;
    final AtInfo atInfo;

    AtUserSpan(BroadcastAdapter adapter, AtInfo atInfo) {
        this.adapter = adapter;
        this.atInfo = atInfo;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff6e42"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl((Activity) adapter.context, atInfo.link);
    }
}
