/*
 * Handles taps in a group chat's member-management dialog. It first checks that the chosen member
 * is still in the chat activity's member list. It then acts on the tapped view: send a gift, clear
 * the owner flag, kick the member out, or open the report screen.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.widget.CustomToast;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.mqttsdk.core.MQTTAgent;

class MemberManageDialogClickListener implements android.view.View.OnClickListener {
    private final MqGroupChatActivity chatActivity;
    private MessageProto$GroupUserProto memberBean;

    public MemberManageDialogClickListener(MqGroupChatActivity chatActivity, MessageProto$GroupUserProto memberBean) {
        this.chatActivity = chatActivity;
        this.memberBean = memberBean;
    }

    public void onClick(View v) {
        //判断用户是否在房间
        boolean isMemberInRoom = false;

        // Matches on user id against every entry without breaking early, so duplicate entries do
        // no harm; an empty member list makes every tap take the member-has-left path.
        for (MessageProto$GroupUserProto userBean:chatActivity.memberBeanList){
            if (userBean.getUserId()==this.memberBean.getUserId()){
                isMemberInRoom =true;
            }
        }
        // A member who is no longer listed gets no action at all: the dialog closes and a toast
        // says they left.
        if (!isMemberInRoom) {
            chatActivity.memberManageDialog.dismiss();
            CustomToast.showMessage( chatActivity.res.getString(R.string.member_has_leave_room));
            return;
        }

        switch (v.getId()) {
            case R.id.room_send_gift://跳转到送礼物列表的视图
                AppUtils.reportEvent("chengyuanliebiaosongli");
                chatActivity.memberManageDialog.dismiss();
                ActivityLauncher.openSendGiftGroupUser(chatActivity.activity, memberBean);
                break;
            case R.id.room_owner_change:
                // Unlike the other branches this one leaves the dialog open and only calls
                // setIsOwner(false) on the activity.
                chatActivity.setIsOwner(false);
                break;

            case R.id.room_kick_out://群主踢出群
                chatActivity.memberManageDialog.dismiss();
                if (chatActivity.memberBeanList.size() > 0) {
                    AppUtils.reportEvent("click_kick_out");
                    // Sends the removal through the shared MQTT agent, using the activity's static
                    // room id and the member's user id.
                    MQTTAgent.getInstance().removeMember(MqGroupChatActivity.roomIdInt, memberBean.getUserId());
                    MqGroupChatActivity.LOGGER.debug("ChatGroupActivity__\u8e22\u4eba\u6210\u529f");
                }
                break;
            case R.id.tv_report_user://举报用户
                chatActivity.memberManageDialog.dismiss();
                if (chatActivity.memberBeanList.size() > 0) {
                    AppUtils.reportEvent("click_report_member");
                    Bundle bundle = new Bundle();
                    // The report screen receives the member's user id under the key "account_id".
                    bundle.putLong("account_id", memberBean.getUserId());
                    Navigator.startActivity(chatActivity.activity, PublishReportUser.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                break;
        }
    }
}
