/*
 * Underlined accent span over the target name in share, gift and guide-picture texts. A tap does
 * nothing when the content has no target. Otherwise it reports an event for user-space links when
 * a viewer is logged in, then routes the target link even if it is empty.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class TargetLinkSpan extends ClickableSpan {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    TargetLinkSpan(BroadcastAdapter adapter, BroadcastInfo info) {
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
        // The binders fall back to a fixed target name when the target is missing, so this span
        // can exist while content.target is null.
        if (info.content.target != null) {
            if (!TextUtils.isEmpty(info.content.target.link) && info.content.target.link.startsWith("chuangshang://userspace")) {
                if (DoveboxApp.getInstance().getAccount() != null) {
                    AppUtils.reportEvent("hallP_Gived_click");
                }
            }
            UrlRouter.routeUrl((Activity) adapter.context, info.content.target.link);
        }
    }
}
