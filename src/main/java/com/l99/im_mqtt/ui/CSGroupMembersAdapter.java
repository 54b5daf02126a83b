/*
 * Renders each group member as a grid cell with avatar and name, and handles taps on them. The
 * list it shows is the same object the owning activity fills, and it only reads it. Cell margins
 * are worked out per column so that outer cells get fixed side margins and inner gaps are split
 * evenly. Tapping an avatar opens that member's profile unless the member is anonymous; tapping
 * another member's name opens a management dialog whose buttons send a gift or report the user
 * after checking the member is still present.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.UrlDecoder;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.l99.widget.CustomToast;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;

import java.util.ArrayList;
import java.util.List;

public class CSGroupMembersAdapter extends RecyclerView.Adapter<MemberHolder> {

    Activity mContext;
    /**
     * One field serves every cell, so it holds the dialog opened most recently, and that is the
     * dialog the click listener dismisses.
     */
    Dialog memberManageByOccupantDialog;

    /**
     * This empty list is replaced by the constructor argument.
     */
    List<MessageProto$GroupUserProto> groupMembers = new ArrayList<MessageProto$GroupUserProto>();
    int mColumn = 4;
    /**
     * Half of the gap between neighbouring cells: the screen width minus two 12dp outer margins
     * and four 60dp cells, split over three gaps of two halves each. Example: at 1080px wide and
     * 3px per dp, (1080 - 72 - 720) / 6 = 48px, giving 96px between cells. It is computed once
     * from the starting column count of 4, and setmColumn does not change it.
     */
    int itemDeviderWidth = (DoveboxApp.screenWidth - CommonUtils.dpToPx(12.0F) * 2 - CommonUtils.dpToPx(60.0F) * mColumn) / ((mColumn - 1) * 2);
    int marginTop = CommonUtils.dpToPx(20.0F);
    int marginLeft = CommonUtils.dpToPx(12.0F);
    int marginRight = CommonUtils.dpToPx(12.0F);

    public int getmColumn() {
        return mColumn;
    }

    public void setmColumn(int mColumn) {
        this.mColumn = mColumn;
    }

    public CSGroupMembersAdapter(Activity mContext, List<MessageProto$GroupUserProto> groupMembers) {
        super();
        this.mContext = mContext;
        this.groupMembers = groupMembers;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(final MemberHolder holder, final int position) {
        if (groupMembers.size() < 1) {
            return;
        }
        final MessageProto$GroupUserProto proto = groupMembers.get(position);
        // Keeps the modulo below from dividing by zero.
        if (mColumn <= 0) {
            mColumn = 1;
        }
        // The column index picks the margins: the first column gets the outer left margin and a
        // half gap on the right, the last column the reverse, and middle columns a half gap on
        // both sides. With mColumn 4, position 5 is column 1, a middle cell.
        if (position % mColumn == 0) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(marginLeft, 0, itemDeviderWidth, 0);
            holder.itemView.requestLayout();
        } else if (position % mColumn == mColumn - 1) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(itemDeviderWidth, 0, marginRight, 0);
            holder.itemView.requestLayout();
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(itemDeviderWidth, 0, itemDeviderWidth, 0);
            holder.itemView.requestLayout();
        }
        if (null != proto) {
            String memberName;
            try {
                // Nicknames are URL-decoded; if decoding throws, the raw nickname is shown
                // instead.
                memberName = UrlDecoder.getInstance().decode(proto.getNickName());
            } catch (Exception e) {
                memberName = proto.getNickName();
            }
            // An empty name leaves the reused holder's previous text and colour in place.
            if (!TextUtils.isEmpty(memberName)) {
                holder.mName.setText(memberName);
                if (proto.getVipLevel()!=0) {
                    holder.mName.setTextColor(ActivityCompat.getColor(mContext, R.color.vip_text_color));
                }
                else
                    holder.mName.setTextColor(ActivityCompat.getColor(mContext, R.color.common_text_color));
            }
            if (proto.getPhoto() != null) {
                String photoUrl = proto.getPhoto();
                // An anonymous member's photo value is parsed as the URI unchanged; other photos
                // go through AvatarUrls.avatar50Url first.
                if (proto.getIsAnonymous() == 1) // 匿名
                    holder.mAvatar.setImageURI(Uri.parse(photoUrl));
                else
                    holder.mAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(photoUrl)));
            }
            //进入个人中心
            holder.mAvatar.setOnClickListener(new EnterPersonSpaceListener(proto));
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own name does nothing.
                    if (proto.getUserId() != DoveboxApp.getInstance().getAccount().account_id) // 成员管理对话框
                    {
                            memberManageByOccupantDialog = MqDialogForGroupChat.createMemberManageByOccupantDialog(mContext,proto,
                                    new MemberManageDialogByOccupantClickListener(proto));
                            memberManageByOccupantDialog.show();
                    }
                }
            });
        }
    }

    //进入个人空间
    class EnterPersonSpaceListener implements View.OnClickListener {
        private MessageProto$GroupUserProto groupMemberBean;

        public EnterPersonSpaceListener(MessageProto$GroupUserProto groupMemberBean) {
            this.groupMemberBean = groupMemberBean;
        }

        @Override
        public void onClick(View v) {
            // Members with any nonzero anonymous flag have no profile to open.
            if (groupMemberBean == null ||
                    (groupMemberBean != null && groupMemberBean.getIsAnonymous() != 0)) //匿名头像不能点击
                return;
            Bundle bundle = new Bundle();
            bundle.putLong("account_id", groupMemberBean.getUserId());
            bundle.putString("photoes", groupMemberBean.getPhoto());
            bundle.putString("to_name", groupMemberBean.getNickName());
            bundle.putBoolean("is_from_group_chat", true);
            bundle.putBoolean("isMyselfSpace", false);
            // The whole member record is also passed as JSON, alongside the separate fields.
            bundle.putString(MqParamsUtil.GROUP_USER_PROTO,new Gson().toJson(groupMemberBean));
            Navigator.startActivity(mContext, EditUserInfoActivity.class, bundle);
        }
    }

    class MemberManageDialogByOccupantClickListener implements View.OnClickListener {

        private MessageProto$GroupUserProto memberBean;

        public MemberManageDialogByOccupantClickListener(MessageProto$GroupUserProto proto) {
            super();
            this.memberBean = proto;
        }

        @Override
        public void onClick(View v) {
            // The list may have been rebuilt since the dialog opened, so the member is looked up
            // again by user id; if it is gone, the dialog closes with a message and no action
            // runs.
            boolean has_member = false;
            for (MessageProto$GroupUserProto userProto : groupMembers) {
                if (userProto.getUserId() == memberBean.getUserId()) {
                    has_member = true;
                }
            }
            if (!has_member) {
                memberManageByOccupantDialog.dismiss();
                CustomToast.showMessage(mContext.getString(R.string.member_has_leave_room));
                return;
            }
            // Clicks from any other view id fall through and leave the dialog open.
            switch (v.getId()) {
                case R.id.room_send_gift:
                    AppUtils.reportEvent("chengyuanliebiaosongli");
                    memberManageByOccupantDialog.dismiss();
                    ActivityLauncher.openSendGiftGroupUser(mContext,memberBean);
                    break;
                case R.id.tv_report_user:
                    memberManageByOccupantDialog.dismiss();
                    if (groupMembers.size() > 0) {
                        Long account_id = memberBean.getUserId();
                        AppUtils.reportEvent("click_report_member");
                        Bundle bundle = new Bundle();
                        bundle.putLong("account_id", account_id);
                        Navigator.startActivity(mContext, PublishReportUser.class, bundle, R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                    }
                  break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return groupMembers == null ? 0 : groupMembers.size();
    }

}
