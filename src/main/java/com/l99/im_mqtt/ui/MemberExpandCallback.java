/*
 * Callback of the request to expand a chat room's members: each response received hands its body
 * to the group chat activity's whenExpandMembersOk.
 */
package com.l99.im_mqtt.ui;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.dto.ChatRoomMemberApplyRespone;

import retrofit2.Call;
import retrofit2.Response;

class MemberExpandCallback extends ApiCallback<ChatRoomMemberApplyRespone> {
    final MqGroupChatActivity chatActivity;

    MemberExpandCallback(MqGroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onResponse(Call<ChatRoomMemberApplyRespone> call,
            Response<ChatRoomMemberApplyRespone> response) {
        this.chatActivity.whenExpandMembersOk(response.body());
    }
}
