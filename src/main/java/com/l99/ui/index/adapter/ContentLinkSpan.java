/*
 * Underlined accent span over a guide message in share, gift and guide-picture texts. A tap routes
 * content.guide.link; applyLinkSpan only runs when that message is non-empty, so guide is present
 * whenever this span exists.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class ContentLinkSpan extends ClickableSpan {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    ContentLinkSpan(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff6e42"));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
    }
}
