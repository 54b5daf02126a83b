/*
 * Picks fist in a mora row: fistImg gets the fixed icon_shitou_p drawable, shearImg and clothImg
 * return to their selector drawables, jionMora gets mora_btn_select, and the adapter records
 * choice 0 for MoraJoinListener.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.bed.R;

class MoraFistListener implements View.OnClickListener {
    final MqTeamMsgAdapter adapter;
    final MqTeamMoraRecHolder holder;

    MoraFistListener(MqTeamMsgAdapter mqTeamMsgAdapter, MqTeamMoraRecHolder mqTeamMoraRecHolder) {
        this.adapter = mqTeamMsgAdapter;
        this.holder = mqTeamMoraRecHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.fistImg.setBackgroundResource(R.drawable.icon_shitou_p);
        this.holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
        this.holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
        this.holder.jionMora.setBackgroundResource(R.drawable.mora_btn_select);
        // The shared adapter field is overwritten, so a fist pick replaces any earlier shear or
        // cloth pick, even one made in another row.
        this.adapter.moraType = 0;
    }
}
