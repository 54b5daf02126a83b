/*
 * Holds the picture view and the percentage text view of a team chat image row, found by id once
 * in the constructor so binding code can reuse them.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;

class MqTeamImgHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public ImageView iv_Picture;
    public TextView percentage;

    public MqTeamImgHolder(MqTeamMsgAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.iv_Picture = (ImageView) itemView.findViewById(R.id.iv_Picture);
        this.percentage = (TextView) itemView.findViewById(R.id.percentage);
    }
}
