/*
 * Holds the views of a team chat text row: the emoji-capable content text, its message layout and
 * the parent layout, found once from the row view.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

class MqTeamTxtHolder extends BaseTeamHolder {
    final MqTeamMsgAdapter adapter;
    public EmojiconTextView tv;
    public RelativeLayout msgRel;
    public RelativeLayout parentMsgRel;

    public MqTeamTxtHolder(MqTeamMsgAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.tv = (EmojiconTextView) itemView.findViewById(R.id.tv_chatcontent);
        // Emoji images are drawn 26dp tall, converted to pixels so they scale with screen density.
        tv.setEmojiconSize(CommonUtils.dpToPx(26.0f));
        this.msgRel = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
        this.parentMsgRel = (RelativeLayout) itemView.findViewById(R.id.rl_msg_parent);
    }
}
