package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.bed.R;

/**
 * Selects shear for the mora game.
 */
class MoraShearListener implements View.OnClickListener {
    final MqTeamMsgAdapter adapter;
    final MqTeamMoraRecHolder holder;

    MoraShearListener(MqTeamMsgAdapter mqTeamMsgAdapter, MqTeamMoraRecHolder mqTeamMoraRecHolder) {
        this.adapter = mqTeamMsgAdapter;
        this.holder = mqTeamMoraRecHolder;
    }

    @Override
    public void onClick(View v) {
        // Highlights shear, resets fist and cloth to their selectors, and enables the join button.
        this.holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
        this.holder.shearImg.setBackgroundResource(R.drawable.icon_jiandao_p);
        this.holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
        this.holder.jionMora.setBackgroundResource(R.drawable.mora_btn_select);
        // MoraJoinListener accepts only 0, 1 or 2.
        this.adapter.moraType = 1;
    }
}
