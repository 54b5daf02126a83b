/*
 * Shows group-chat rooms, each a MessageProto$GroupInfoProto, as rows of item_room_info with a
 * logo, a name, an optional subject and an occupancy count. updateRoomInfoList stores the caller's
 * list and notifies the list view, which then calls getCount and getView for the visible
 * positions. getView recycles rows through the inner ViewHolder tag and rewrites the margin, logo,
 * background, name, subject and count on each bind, so values from a reused row do not carry over.
 * The room's status flag chooses between two pairs of background and text colour.
 */
package com.l99.im_mqtt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.im_mqtt.bean.CSConditionResponse;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;

import java.util.List;

public class MqGroupListAdapter extends BaseAdapter {
    private Context ctx;
    private Resources res;
    /**
     * Null until updateRoomInfoList is first called; getCount treats that as an empty list.
     */
    private List<MessageProto$GroupInfoProto> groupInfoProtoList;

    public MqGroupListAdapter(Context ctx) {
        this.ctx = ctx;
        res = ctx.getResources();
    }

    @Override
    public int getCount() {
        return groupInfoProtoList == null ? 0 : groupInfoProtoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the room proto; callers that need the room must index
        // the list they passed to updateRoomInfoList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_room_info, null, false);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_room_info);
            holder.ownerImg = (ImageView) convertView.findViewById(R.id.iv_owner);
            holder.passwordImg = (ImageView) convertView.findViewById(R.id.hasPasswordImg);
            holder.isVipImg = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            holder.roomNameText = (AutoScrollTextView) convertView.findViewById(R.id.tv_room_name);
            holder.roomSubjectText = (AutoScrollTextView) convertView.findViewById(R.id.tv_room_subject);
            holder.roomCountText = (TextView) convertView.findViewById(R.id.tv_room_occupant_count);
            holder.logo = (SimpleDraweeView)convertView.findViewById(R.id.logo);
            holder.itemRl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row gets an 8 dp top gap; the else branch resets it to 0 because a
        // recycled first row can come back at another position.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemRl.getLayoutParams();

        if (position == 0) {
            layoutParams.topMargin = DoveboxApp.getInstance().dpToPx(8.0F);
        } else {
            layoutParams.topMargin = 0;
        }

        MessageProto$GroupInfoProto bean = groupInfoProtoList.get(position);

        String condition = bean.getCondition();
        try {
            if (!TextUtils.isEmpty(condition)) {
                CSConditionResponse cdBean = JsonUtils.fromJson(condition, CSConditionResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MediaUrls.sourceUrl turns the logo path into a full URL, which is loaded into the drawee
        // view.
        holder.logo.setImageURI(Uri.parse(MediaUrls.sourceUrl(bean.getLogo())));
        // A false status gives the normal list-item background and the titlebar_btn_text colour;
        // true switches to group_chat_cant_join_background and the create_my_tag colour.
        if (!bean.getStatus()) {
            holder.itemLayout.setBackgroundResource(R.drawable.group_chat_list_item_background);
            holder.roomCountText.setTextColor(ActivityCompat.getColor(ctx, R.color.titlebar_btn_text));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.group_chat_cant_join_background);
            holder.roomCountText.setTextColor(ActivityCompat.getColor(ctx, R.color.create_my_tag));
        }
        holder.roomNameText.setText(bean.getName());
        // An empty or null subject hides the line with GONE so the row collapses; a non-empty one
        // makes it visible again on a reused row.
        if (TextUtils.isEmpty(bean.getSubject())) {
            holder.roomSubjectText.setVisibility(View.GONE);
        } else {
            holder.roomSubjectText.setVisibility(View.VISIBLE);
            holder.roomSubjectText.setText(bean.getSubject());
        }

        // Occupancy shows as current/max, so 12 members of 50 renders as 12/50.
        String currentCount = bean.getCurrentCount() + "";
        String maxCount = bean.getMaxCount() + "";
        holder.roomCountText.setText(currentCount + "/" + maxCount);

        return convertView;
    }

    /**
     * Keeps the caller's list by reference, not a copy, and notifies so the visible rows rebind.
     */
    public void updateRoomInfoList(List<MessageProto$GroupInfoProto> roomInfoList) {
        this.groupInfoProtoList = roomInfoList;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views found once per inflated row, so later binds skip findViewById.
     */
    class ViewHolder {
        public LinearLayout itemLayout;
        public ImageView ownerImg;
        public ImageView passwordImg;
        public ImageView isVipImg;
        public AutoScrollTextView roomNameText;
        public AutoScrollTextView roomSubjectText;
        public TextView roomCountText;
        public SimpleDraweeView logo;
        public RelativeLayout itemRl;

    }
}
