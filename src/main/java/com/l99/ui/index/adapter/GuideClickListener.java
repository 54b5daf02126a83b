/*
 * Row-level tap handler installed for system content types 11, 13 and 14. With a guide, it reports
 * any non-empty guide link, then either opens the VIP center with the origin flag set or routes
 * the link. Without a guide the tap does nothing.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;
import com.l99.ui.personal.VIPCenterAct;

class GuideClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    GuideClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.content.guide != null) {
            if (!TextUtils.isEmpty(info.content.guide.link)) {
                AppUtils.reportEventWithParam(info.content.guide.link, "hallP_sysLink_click");
            }
            if (!TextUtils.isEmpty(info.content.guide.link) && info.content.guide.link.startsWith("chuangshang://vipcenter")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromHallSubFragment", true);
                Navigator.startActivity((Activity) adapter.context, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            } else {
                // Empty links reach UrlRouter here as well; only the report and the VIP check test
                // for emptiness.
                UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
            }
        }
    }
}
