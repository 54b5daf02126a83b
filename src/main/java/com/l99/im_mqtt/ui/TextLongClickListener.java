/*
 * Shows the group-chat option dialog for a message's text on a long press.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener {
    final MqTeamMsgAdapter adapter;
    final String text;

    TextLongClickListener(MqTeamMsgAdapter mqTeamMsgAdapter, String str) {
        this.adapter = mqTeamMsgAdapter;
        this.text = str;
    }

    @Override
    public boolean onLongClick(View v) {
        MqDialogForGroupChat.createOptionDialog(this.adapter.activity, this.text).show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
