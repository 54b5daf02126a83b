/*
 * Lists the members of a group chat, each a MessageProto$GroupUserProto, as rows of
 * group_member_list showing an avatar, a decoded nickname and an owner badge. reflashData copies
 * the given members into a new list and notifies the list view, which then calls getView; rows are
 * recycled through an MqGroupUserListViewHolder tag. Each bind also attaches a new
 * MqGroupUserListEnterPersonSpaceListener to the avatar that carries that row's member, so a tap
 * on a non-anonymous member opens EditUserInfoActivity.
 */
package com.l99.im_mqtt.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.text.UrlDecoder;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;

import java.util.ArrayList;
import java.util.List;

public class MqGroupUserListAdapter extends BaseAdapter {

    /**
     * Package-visible because the click listener reads it and casts it to Activity to start a
     * screen.
     */
    Context mContext;
    private LayoutInflater mInflater;
    private List<MessageProto$GroupUserProto> memberBeanList;

    public MqGroupUserListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The field is always null at this point, so the adapter starts with an empty list;
        // reflashData only ever assigns a non-null one.
        if (memberBeanList == null) memberBeanList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return memberBeanList == null ? 0 : memberBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the member.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageProto$GroupUserProto member = memberBeanList.get(position);
        MqGroupUserListViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new MqGroupUserListViewHolder(this);
            convertView = mInflater.inflate(R.layout.group_member_list, null);
            viewHolder.memberAvatar = (SimpleDraweeView) convertView.findViewById(R.id.group_member_avatar);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.group_member_name);
            viewHolder.ownerFlag = (ImageView) convertView.findViewById(R.id.group_owner_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MqGroupUserListViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row showing whatever it held before.
        if (member != null) {
            // If decoding throws, the raw nickname is shown. An empty result clears the name text
            // because rows are reused.
            String nickname = null;
            try {
                nickname = UrlDecoder.getInstance().decode(member.getNickName());
            } catch (Exception e) {
                nickname = member.getNickName();
            }
            viewHolder.memberName.setText(nickname);

            // The signed-in user's own row is coloured bg_header and everyone else gets darkgray;
            // both branches set it because rows are reused.
            if (member.getUserId() == DoveboxApp.getInstance().getAccount().account_id) {
                viewHolder.memberName.setTextColor(mContext.getResources().getColor(R.color.bg_header));
            } else {
                viewHolder.memberName.setTextColor(mContext.getResources().getColor(R.color.darkgray));
            }

            // A null photo skips the avatar update, so a reused row keeps its previous image.
            if (member.getPhoto() != null) {
                String url = member.getPhoto();
                // For anonymous members (isAnonymous equal to 1) the photo value is used as the
                // URL as-is; for others AvatarUrls.avatar50Url builds the avatar URL from it.
                if (member.getIsAnonymous() == 1) {
                    viewHolder.memberAvatar.setImageURI(Uri.parse(url));
                } else {
                    viewHolder.memberAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(url)));
                }
            }
            // Only the role equal to MqParamsUtil.GROUP_ROLE_TYPE_OWNER shows the badge; any other
            // role hides it with GONE.
            if (member.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_OWNER) {
                viewHolder.ownerFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ownerFlag.setVisibility(View.GONE);
            }
            // A new listener on each bind keeps the click tied to the member shown now, not the
            // member the row held before.
            viewHolder.memberAvatar.setOnClickListener(new MqGroupUserListEnterPersonSpaceListener(this, member));
        }
        return convertView;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not alter what the adapter
     * shows; a null argument keeps the current list but still triggers a rebind.
     */
    public void reflashData(List<MessageProto$GroupUserProto> tmpMemberList) {
        if (tmpMemberList != null) {
            List<MessageProto$GroupUserProto> olds = new ArrayList<>();
            olds.addAll(tmpMemberList);
            memberBeanList = olds;
        }
        notifyDataSetChanged();
    }
}
