/*
 * Holds the red packet container view of a team chat row, found by id once in the constructor so
 * binding code can reach it directly.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.bed.R;

class MqTeamRedPacketHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public View redPacketView;

    public MqTeamRedPacketHolder(MqTeamMsgAdapter adapter, View inflate) {
        super(adapter, inflate);
        this.adapter = adapter;
        redPacketView = inflate.findViewById(R.id.rl_msg_redpacket);
    }
}
