/*
 * Handles taps in the management dialog for one chosen member. It first checks that this member is
 * still in the room list held by the activity, then opens either the gift screen or the report
 * screen. Every path that acts dismisses the dialog first, so the next screen never opens with the
 * dialog still showing.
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

/**
 * Member管理Dialog的点击事件
 */
class MemberManageByOccupantDialogClickListener implements
        View.OnClickListener {
    final MqGroupChatActivity chatActivity;
    /**
     * The member the dialog was opened for; its user id is matched against
     * chatActivity.memberBeanList.
     */
    private MessageProto$GroupUserProto memberBean;

    public MemberManageByOccupantDialogClickListener(
            MqGroupChatActivity chatActivity,MessageProto$GroupUserProto memberBean) {
        this.chatActivity = chatActivity;
        this.memberBean = memberBean;
    }

    @Override
    public void onClick(View view) {
        boolean isHave = false;
        // Membership is decided by user id alone, so a member object taken from an earlier list
        // still matches if the same id is present.
        for (MessageProto$GroupUserProto bean : this.chatActivity.memberBeanList){
            if (bean.getUserId() == memberBean.getUserId()){
                isHave = true;
            }
        }
        // A member who left after the dialog opened gets a toast instead of an action.
        if (!isHave){
            this.chatActivity.memberManageByOccupantDialog.dismiss();
            CustomToast.showMessage(this.chatActivity.res.getString(R.string.member_has_leave_room));
            return;
        }
        switch (view.getId()) {
            default:
                return;
            case R.id.room_send_gift:
                AppUtils.reportEvent("chengyuanliebiaosongli");
                this.chatActivity.memberManageByOccupantDialog.dismiss();
                ActivityLauncher.openSendGiftGroupUser(this.chatActivity.activity,memberBean);
                return;
            case R.id.tv_report_user:
                this.chatActivity.memberManageByOccupantDialog.dismiss();
                if (this.chatActivity.memberBeanList.size() > 0) {
                    // The report screen receives the member's user id under the key account_id.
                    Long ogrId = memberBean.getUserId();
                    AppUtils.reportEvent("click_report_member");
                    Bundle bundle = new Bundle();
                    bundle.putLong("account_id", ogrId);
                    Navigator.startActivity(this.chatActivity.activity, PublishReportUser.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    return;
                }
                break;
        }
    }
}
