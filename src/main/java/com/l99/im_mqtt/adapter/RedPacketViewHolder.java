/*
 * Holds the name, time, amount, description and label-icon views of one red-packet row, stored as
 * the row's tag by RedPacketAdapter.
 */
package com.l99.im_mqtt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RedPacketViewHolder {
    public TextView nameTv;
    public TextView timeTv;
    public TextView amountTv;
    public ImageView amounmLabelIcon;
    public TextView descTv;
    final RedPacketAdapter adapter;

    RedPacketViewHolder(RedPacketAdapter adapter) {
        this.adapter = adapter;
    }
}
