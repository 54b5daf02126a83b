package com.l99.im_mqtt.ui;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.dto.ChatRoomMemberApplyRespone;

import retrofit2.Call;
import retrofit2.Response;

class MqGroupChatActivity$24 extends ApiCallback<ChatRoomMemberApplyRespone> {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$24(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onResponse(Call<ChatRoomMemberApplyRespone> paramCall,
            Response<ChatRoomMemberApplyRespone> paramResponse) {
        // The body is passed on as is; Retrofit returns null for a non-2xx response, so
        // whenExpandMembersOk receives null then.
        this.this$0.whenExpandMembersOk(paramResponse.body());
    }
}
