/*
 * Holds an audio row's voice icon, length label and unread marker, found in the row view after
 * BaseTeamHolder has cached the shared avatar, time and status views.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;

class MqTeamAudioHolder extends BaseTeamHolder {
    public ImageView iv_read_status;
    public ImageView iv_voice;
    final MqTeamMsgAdapter adapter;
    public TextView tv_length;

    public MqTeamAudioHolder(MqTeamMsgAdapter mqTeamMsgAdapter, View view) {
        super(mqTeamMsgAdapter, view);
        this.adapter = mqTeamMsgAdapter;
        this.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        this.tv_length = (TextView) view.findViewById(R.id.tv_length);
        // iv_read_status is bound to the iv_unread_voice id, so it is the view the unread state is
        // shown on.
        this.iv_read_status = (ImageView) view.findViewById(R.id.iv_unread_voice);
    }
}
