package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.im_mqtt.utils.CheckTeamUtil;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.ui.login.Login;
import com.calmeto.mqttsdk.dao.TeamInfo;

class MqTeamSearchFrag$2 implements AdapterView.OnItemClickListener {
    final MqTeamSearchFrag this$0;

    MqTeamSearchFrag$2(MqTeamSearchFrag frag) {
        this.this$0 = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // When DoveboxApp.n().l() is null, the Login screen opens instead and the tapped row is
        // ignored.
        if (DoveboxApp.n().l() == null) {
            Navigator.startActivity(this.this$0.mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            return;
        }
        // Header rows shift positions, so the header count is subtracted. With one header,
        // position 3 maps to index 2 of teamInfoList.
        TeamInfo teamInfo = this.this$0.teamInfoList.get(position - this.this$0.mListView.getHeaderViewsCount());
        Bundle args;
        // Members go straight to MqTeamActivity; others get MqTeamInfoAct with IS_FROM set to
        // isFromTeamList.
        if (CheckTeamUtil.checkIsMember(teamInfo.getTeamId())) {
            args = new Bundle();
            args.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
            Navigator.startActivity(this.this$0.getActivity(), MqTeamActivity.class, args, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            return;
        }
        args = new Bundle();
        args.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
        args.putString(MqParamsUtil.IS_FROM, "isFromTeamList");
        Navigator.startActivity(this.this$0.getActivity(), MqTeamInfoAct.class, args, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
