/*
 * Picks cloth in a mora row: clothImg gets the fixed icon_bu_p drawable, fistImg and shearImg go
 * back to their selector drawables, jionMora gets mora_btn_select, and the adapter records choice
 * 2 for MoraJoinListener.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.bed.R;

class MoraClothListener implements View.OnClickListener {
    final MqTeamMsgAdapter adapter;
    final MqTeamMoraRecHolder holder;

    MoraClothListener(MqTeamMsgAdapter mqTeamMsgAdapter, MqTeamMoraRecHolder mqTeamMoraRecHolder) {
        this.adapter = mqTeamMsgAdapter;
        this.holder = mqTeamMoraRecHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
        this.holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
        this.holder.clothImg.setBackgroundResource(R.drawable.icon_bu_p);
        this.holder.jionMora.setBackgroundResource(R.drawable.mora_btn_select);
        // moraType lives on the adapter, not the holder, so the last pick in any mora row is the
        // one a join click sends.
        this.adapter.moraType = 2;
    }
}
