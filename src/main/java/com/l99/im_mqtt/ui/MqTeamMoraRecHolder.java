/*
 * Holds the views of a received mora row: the emoji-capable chat text, three image views named
 * fist, shear and cloth, and the button with id mora_send_btn. Each is looked up once from the row
 * view in the constructor.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

class MqTeamMoraRecHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public EmojiconTextView tv;
    public ImageView fistImg;
    public ImageView shearImg;
    public ImageView clothImg;
    public Button jionMora;

    public MqTeamMoraRecHolder(MqTeamMsgAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.tv = (EmojiconTextView) itemView.findViewById(R.id.tv_chatcontent);
        this.fistImg = (ImageView) itemView.findViewById(R.id.fist_img);
        this.shearImg = (ImageView) itemView.findViewById(R.id.shear_img);
        this.clothImg = (ImageView) itemView.findViewById(R.id.cloth_img);
        this.jionMora = (Button) itemView.findViewById(R.id.mora_send_btn);
    }
}
