/*
 * Joins the mora game carried by a message when jionMora is clicked, sending the game id, the
 * adapter's recorded choice and MqTeamActivity's anonymous flag through CreateMoraGameUtil;
 * without a choice, it posts a hint instead.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.bedutils.executor.MainHandler;
import com.l99.im_mqtt.body.MoraMessageBody;
import com.l99.im_mqtt.utils.CreateMoraGameUtil;

class MoraJoinListener implements View.OnClickListener {
    final MqTeamMsgAdapter adapter;
    final MoraMessageBody moraBody;

    MoraJoinListener(MqTeamMsgAdapter mqTeamMsgAdapter, MoraMessageBody moraMessageBody) {
        this.adapter = mqTeamMsgAdapter;
        this.moraBody = moraMessageBody;
    }

    @Override
    public void onClick(View v) {
        Long game_id = this.moraBody.getGame_id();
        // Only 0, 1 and 2, set by the fist, shear and cloth listeners, count as a choice; any
        // other value, for example 3 or -1, falls through to the hint.
        if (this.adapter.moraType == 0 || this.adapter.moraType == 1 || this.adapter.moraType == 2) {
            new CreateMoraGameUtil(this.adapter.activity).jionMoraGame(game_id, this.adapter.moraType, MqTeamActivity.isAnonymous);
        } else {
            MainHandler.getInstance().post(new MoraHintRunnable(this));
        }
    }
}
