/*
 * Opens the team shown on a team card. Members go to the team screen and others to the team info
 * screen. Both screens receive the TeamInfo given at construction, and the info screen also gets
 * an IS_FROM marker of isFromUserSpace.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.im_mqtt.ui.MqTeamActivity;
import com.l99.im_mqtt.ui.MqTeamInfoAct;
import com.l99.im_mqtt.utils.CheckTeamUtil;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.calmeto.mqttsdk.dao.TeamInfo;

class TeamCardClickListener implements View.OnClickListener {
    final CSUserSpaceAct activity;
    final TeamInfo teamInfo;

    TeamCardClickListener(CSUserSpaceAct activity, TeamInfo teamInfo) {
        this.activity = activity;
        this.teamInfo = teamInfo;
    }

    @Override
    public void onClick(View view) {
        // Membership is checked with the team id at tap time, so the current membership decides
        // the screen, not the membership when the card was built.
        if (CheckTeamUtil.checkIsMember(teamInfo.getTeamId())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
            Navigator.startActivity(activity, MqTeamActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
            bundle.putString(MqParamsUtil.IS_FROM, "isFromUserSpace");
            Navigator.startActivity(activity, MqTeamInfoAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
