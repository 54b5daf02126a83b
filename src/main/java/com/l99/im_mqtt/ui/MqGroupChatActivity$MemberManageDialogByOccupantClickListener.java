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
class MqGroupChatActivity$MemberManageDialogByOccupantClickListener implements
        View.OnClickListener {
    final/* synthetic */MqGroupChatActivity this$0;
    private MessageProto$GroupUserProto memberBean;

    public MqGroupChatActivity$MemberManageDialogByOccupantClickListener(
            MqGroupChatActivity paramMqGroupChatActivity,MessageProto$GroupUserProto memberBean) {
        this.this$0 = paramMqGroupChatActivity;
        this.memberBean = memberBean;
    }

    @Override
    public void onClick(View view) {
        // The member may have left since the dialog opened, so the current list is matched by user
        // id; if absent, close the dialog and show a toast instead of acting.
        boolean isHave = false;
        for (MessageProto$GroupUserProto bean : this.this$0.memberBeanList){
            if (bean.getUserId() == memberBean.getUserId()){
                isHave = true;
            }
        }
        if (!isHave){
            this.this$0.memberManageByOccupantDialog.dismiss();
            CustomToast.showMessage(this.this$0.res.getString(R.string.member_has_leave_room));
            return;
        }
        switch (view.getId()) {
            // Unhandled view ids do nothing.
            default:
                return;
            // Gift: close the dialog first, then open the gift screen for this member.
            case R.id.room_send_gift:
                AppUtils.reportEvent("chengyuanliebiaosongli");
                this.this$0.memberManageByOccupantDialog.dismiss();
                ActivityLauncher.openSendGiftGroupUser(this.this$0.activity,memberBean);
                return;
            case R.id.tv_report_user:
                this.this$0.memberManageByOccupantDialog.dismiss();
                if (this.this$0.memberBeanList.size() > 0) {
                    // The member's user id goes to the report screen under "account_id", which
                    // slides in from the right.
                    Long ogrId = memberBean.getUserId();
                    AppUtils.reportEvent("click_report_member");
                    Bundle localBundle = new Bundle();
                    localBundle.putLong("account_id", ogrId);
                    Navigator.startActivity(this.this$0.activity, PublishReportUser.class, localBundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    return;
                }
                break;
        }
    }
}
