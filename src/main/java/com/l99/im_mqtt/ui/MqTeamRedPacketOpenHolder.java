/*
 * Holds the views of a team chat row for an opened red packet: its wrapping layout and the two
 * text views with ids text and finish, each looked up once from the inflated row.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.bed.R;

class MqTeamRedPacketOpenHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public LinearLayout openRedLayout;
    public TextView openRedPacketView;
    public TextView openRedPacketFinishView;

    public MqTeamRedPacketOpenHolder(MqTeamMsgAdapter adapter, View inflate) {
        super(adapter, inflate);
        this.adapter = adapter;
        openRedLayout = (LinearLayout) inflate.findViewById(R.id.redpacket_layout);
        openRedPacketView = (TextView) inflate.findViewById(R.id.text);
        openRedPacketFinishView = (TextView) inflate.findViewById(R.id.finish);
    }
}
