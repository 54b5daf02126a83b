/*
 * Tap on the rule footer of a recommended-users card: opens rule.link when the item has a rule
 * with a non-empty link, and does nothing otherwise.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class RuleClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    RuleClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (this.info.rule != null && !TextUtils.isEmpty(this.info.rule.link)) {
            UrlRouter.routeUrl((Activity) adapter.context, this.info.rule.link);
        }
    }
}
