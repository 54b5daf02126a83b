/*
 * Nickname tap in a default row. It reports an event with the viewer's gender when logged in, then
 * opens the post composer prefilled with an @mention of the tapped name and the author's account
 * id.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;
import com.l99.ui.post.activity.PublishBroadcastActivity;

class NicknameClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    NicknameClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (DoveboxApp.getInstance().getAccount() != null) {
            AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getAccount().gender, "hallP_nickName_click");
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromUserInfo",false);
        // The mention is built from the text shown in the tapped view, so v must be a TextView; a
        // name "Al" becomes "@Al " with a trailing space.
        bundle.putString("atName", "@" + ((TextView) v).getText().toString() + " ");
        bundle.putLong("account_id", info.info.account_id);
        Navigator.startActivity((Activity) adapter.context, PublishBroadcastActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
