/*
 * Opens the profile screen of a team-chat message's sender when the row is clicked, packing into
 * the extras handed to Navigator the sender's uid, photo path and name, plus the whole SenderInfo
 * serialized to JSON.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.l99.nav.Navigator;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;

class EnterPersonSpaceListener implements View.OnClickListener {
    private ChatMsgExt msgExt;
    final MqTeamMsgAdapter adapter;

    public EnterPersonSpaceListener(MqTeamMsgAdapter teamMsgAdapter, ChatMsgExt msgExt) {
        this.adapter = teamMsgAdapter;
        this.msgExt = msgExt;
    }

    @Override
    public void onClick(View v) {
        // With no message extension attached, the click does nothing.
        if (msgExt != null) {
            SenderInfo senderInfo = msgExt.getSenderInfo();
            Bundle extras = new Bundle();
            extras.putLong("account_id", senderInfo.getUid());
            extras.putString("photoes", senderInfo.getPhotopath());
            extras.putString("to_name", senderInfo.getName());
            // These two flags tell the profile screen that it was opened from team chat and that
            // it shows another user's space, not the viewer's own.
            extras.putBoolean("is_from_team_chat", true);
            extras.putBoolean("isMyselfSpace", false);
            extras.putString(MqParamsUtil.TEAM_SENDER_INFO, new Gson().toJson(senderInfo));
            Navigator.startActivity(adapter.activity, EditUserInfoActivity.class, extras);
        }
    }
}
