/*
 * Holds a gift broadcast row's message text, count text and gift image, plus the layout behind
 * them, which is kept as a plain View so only generic View calls apply to it without a cast.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;

class MqTeamGiftBroadcastHolder extends BaseTeamHolder {
    public View giftBroadcastBg;
    public ImageView giftBroadcastImg;
    public TextView giftBroadcastText;
    public TextView giftBroadcastCount;
    final MqTeamMsgAdapter adapter;

    /**
     * The base constructor runs first, so the shared row views are found before these
     * gift-specific ones.
     */
    public MqTeamGiftBroadcastHolder(MqTeamMsgAdapter mqTeamMsgAdapter, View view) {
        super(mqTeamMsgAdapter, view);
        this.adapter = mqTeamMsgAdapter;
        this.giftBroadcastText = (TextView) view.findViewById(R.id.tv_gift_broadcast_msg);
        this.giftBroadcastCount = (TextView) view.findViewById(R.id.tv_gift_broadcast_count);
        this.giftBroadcastImg = (ImageView) view.findViewById(R.id.iv_gift_broadcast_img);
        this.giftBroadcastBg = view.findViewById(R.id.gift_broadcast_layout_bg);
    }
}
