/*
 * Clickable span over the posting account's name in a system broadcast row. It draws the name in
 * the accent color when the account carries a link, and in dark gray otherwise. A tap routes to
 * the account's link through the adapter's Activity context, except for content type 15, whose
 * taps are only logged.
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
import com.l99.cache.Logger2;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class AccountClickSpan extends ClickableSpan {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    AccountClickSpan(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Neither branch underlines, so only the color tells a linked name from a plain one.
        if (info.content.account != null && !TextUtils.isEmpty(info.content.account.link)) {
            ds.setColor(Color.parseColor("#ff6e42"));
            ds.setUnderlineText(false);
        } else {
            ds.setColor(Color.parseColor("#333333"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Type 15 rows are never routed; the tap only writes a debug log line.
        if (info.content.type == 15) {
            Logger2.debug("hall", "FORBID");
        } else {
            // The analytics event, which carries the viewer's gender, is sent only for user-space
            // deep links and only when a viewer is logged in. The routing below runs either way.
            if(info.content.account != null && !TextUtils.isEmpty(info.content.account.link) && info.content.account.link.startsWith("chuangshang://userspace")) {
                if (DoveboxApp.getInstance().getAccount() != null) {
                    AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getAccount().gender, "hallP_sysName_click");
                }
            }
            // Routing runs whenever the account exists, even when its link is empty; the link is
            // passed to UrlRouter as it is.
            if (info.content.account != null)
                UrlRouter.routeUrl((Activity) adapter.context, info.content.account.link);
        }
    }
}
