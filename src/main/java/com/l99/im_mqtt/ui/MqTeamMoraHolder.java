/*
 * Holds the emoji-capable chat text view and the mora-way image of a team chat mora row, each
 * found by id once from the row view given to the constructor.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.ImageView;

import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

class MqTeamMoraHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public EmojiconTextView tv;
    public ImageView moraWay;

    public MqTeamMoraHolder(MqTeamMsgAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.tv = (EmojiconTextView) itemView.findViewById(R.id.tv_chatcontent);
        this.moraWay = (ImageView) itemView.findViewById(R.id.mora_way_img);
    }
}
