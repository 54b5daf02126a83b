/*
 * Tries to grab a red packet when its message is tapped: logs a redbag_get event, then calls the
 * grab API for the packet id asynchronously, and RedPacketGrabCallback hands the reply and the
 * tapped message back to the adapter.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.api.ApiClient;
import com.l99.bedutils.AppUtils;
import com.l99.im_mqtt.body.RedPacketMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;

class RedPacketClickListener implements View.OnClickListener {
    final MqTeamMsgAdapter adapter;
    final RedPacketMessageBody redPacketMessageBody;
    final ChatMsgExt message;

    RedPacketClickListener(MqTeamMsgAdapter mqTeamMsgAdapter, RedPacketMessageBody redPacketMessageBody, ChatMsgExt str) {
        this.adapter = mqTeamMsgAdapter;
        this.redPacketMessageBody = redPacketMessageBody;
        this.message = str;
    }

    @Override
    public void onClick(View v) {
        AppUtils.reportEvent("redbag_get");
        // enqueue returns at once, so the click handler does not wait for the server.
        ApiClient.getInstance().grabRedPacket(this.redPacketMessageBody.getRed_packet_id()).enqueue(new RedPacketGrabCallback(this));
    }
}
