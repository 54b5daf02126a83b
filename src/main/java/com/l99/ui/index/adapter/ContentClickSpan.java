/*
 * Clickable span over the trailing target or guide part of a system broadcast, drawn in the link
 * color with underline. Its tap depends on the content type. Gifts (12) open the target's link,
 * type 15 only logs, and type 18 with a guide link opens that link. Every other type reports the
 * guide link and then opens the recharge screen, the VIP center, or the routed link.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.cache.Logger2;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.personal.VIPCenterAct;

class ContentClickSpan extends ClickableSpan {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    ContentClickSpan(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ActivityCompat.getColor(adapter.context, R.color.link_color));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View v) {
        // For gifts the target link is routed even when empty. The event is sent only for
        // user-space links when a viewer is logged in.
        if (info.content.type == 12) {
            if (info.content.target != null) {
                if(!TextUtils.isEmpty(info.content.target.link) && info.content.target.link.startsWith("chuangshang://userspace")) {
                    if (DoveboxApp.getInstance().getAccount() != null) {
                        AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getAccount().gender, "hallP_sysName_click");
                    }
                }
                UrlRouter.routeUrl((Activity) adapter.context, info.content.target.link);
            }
        } else if (info.content.type == 15) {
            Logger2.debug("hall", "FORBID");
        } else if (info.content.type == 18 && info.content.guide != null && !TextUtils.isEmpty(info.content.guide.link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
        } else {
            if (info.content.guide != null) {
                if (!TextUtils.isEmpty(info.content.guide.link)) {
                    // The guide link itself is sent as the event's parameter.
                    AppUtils.reportEventWithParam(info.content.guide.link, "hallP_sysLink_click");
                }
                if(!TextUtils.isEmpty(info.content.guide.link) && info.content.guide.link.startsWith("chuangshang://recharge")){
                    Bundle bundle = new Bundle();
                    // Extras passed to RechargeActivity: recharge_type 0 and a flag naming this
                    // list as the origin.
                    bundle.putInt("recharge_type", 0);
                    bundle.putBoolean("isFromHallSubFragment", true);
                    Navigator.startActivity((Activity) adapter.context, RechargeActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }else if(!TextUtils.isEmpty(info.content.guide.link) && info.content.guide.link.startsWith("chuangshang://vipcenter")){
                    AppUtils.reportEvent("hallP_toBeVIP_click");
                    // The VIP center gets the same origin flag, after its own event is reported.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromHallSubFragment", true);
                    Navigator.startActivity((Activity) adapter.context, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }else {
                    UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
                }
            }
        }
    }
}
