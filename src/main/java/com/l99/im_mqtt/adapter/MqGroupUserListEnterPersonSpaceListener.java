/*
 * Click handler for a member's avatar that opens EditUserInfoActivity for that member. It starts
 * the screen from the adapter's context and passes the member's id, photo, raw nickname, two flags
 * and a Gson JSON copy of the whole proto in a Bundle.
 */
package com.l99.im_mqtt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;

class MqGroupUserListEnterPersonSpaceListener implements View.OnClickListener {
    private MessageProto$GroupUserProto groupMemberBean;
    final MqGroupUserListAdapter adapter;

    public MqGroupUserListEnterPersonSpaceListener(MqGroupUserListAdapter adapter, MessageProto$GroupUserProto groupMemberBean) {
        this.adapter = adapter;
        this.groupMemberBean = groupMemberBean;
    }

    @Override
    public void onClick(View v) {
        // A null member or any non-zero anonymous flag does nothing, so anonymous members have no
        // profile screen to open.
        if (groupMemberBean == null) return;
        if (groupMemberBean.getIsAnonymous() != 0) return;
        Bundle bundle = new Bundle();
        bundle.putLong("account_id", groupMemberBean.getUserId());
        bundle.putString("photoes", groupMemberBean.getPhoto());
        bundle.putString("to_name", groupMemberBean.getNickName());
        bundle.putBoolean("is_from_group_chat", true);
        bundle.putBoolean("isMyselfSpace", false);
        bundle.putString(MqParamsUtil.GROUP_USER_PROTO, new Gson().toJson(groupMemberBean));
        // The cast requires the adapter's context to be an Activity; any other kind of context
        // throws ClassCastException here.
        Navigator.startActivity((Activity) adapter.mContext, EditUserInfoActivity.class, bundle);
    }

}
