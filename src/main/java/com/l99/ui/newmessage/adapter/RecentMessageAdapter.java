package com.l99.ui.newmessage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.mqttsdk.dao.RecentUserExt;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.l99.bed.R;
import com.l99.bedutils.notify.ChatNotifier;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.body.TextLinkMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.utils.DateUtil;
import com.l99.im_mqtt.utils.SmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent conversations in titled groups. A group row shows the title, a child row (item_recents)
 * the other side's avatar and name, the last message (summed up as the chat's notifications do),
 * its time and the unread count.
 */
public class RecentMessageAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private List<ChatGroup> groups = new ArrayList<ChatGroup>();

	public RecentMessageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference and redraws. A null list shows nothing.
	 */
	public void setGroups(List<ChatGroup> groups) {
		this.groups = groups != null ? groups : new ArrayList<ChatGroup>();
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<RecentUserExt> users = groups.get(groupPosition).users;
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).users.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView titleView;
		if (convertView instanceof TextView) {
			titleView = (TextView) convertView;
		} else {
			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titleView.setTextColor(Color.rgb(153, 153, 153));
			titleView.setPadding(CommonUtils.dpToPx(12.0F), CommonUtils.dpToPx(6.0F), CommonUtils.dpToPx(12.0F), CommonUtils.dpToPx(6.0F));
		}
		titleView.setText(groups.get(groupPosition).title);
		return titleView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recents, null);
			holder = new ChildHolder();
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.latest_contactphoto1);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.latest_contactphoto1_vip);
			holder.name = (TextView) convertView.findViewById(R.id.latest_contactname1);
			holder.body = (TextView) convertView.findViewById(R.id.contact_long_no1);
			holder.time = (TextView) convertView.findViewById(R.id.last_contact_time1);
			holder.unread = (TextView) convertView.findViewById(R.id.tag_unread_indicate);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		RecentUserExt recent = (RecentUserExt) getChild(groupPosition, childPosition);
		// The other side is stored as the sender json of the conversation.
		SenderInfo sender = TextUtils.isEmpty(recent.getUserInfo()) ? null : SenderInfo.newInstance(recent.getUserInfo());
		if (sender != null) {
			holder.name.setText(sender.getName());
			holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(sender.getPhotopath())));
			holder.vipIcon.setVisibility(sender.getVip_flag() == 1 ? View.VISIBLE : View.GONE);
		} else {
			holder.name.setText("");
			holder.vipIcon.setVisibility(View.GONE);
		}
		holder.body.setText(preview(recent));
		holder.time.setText(DateUtil.getMillon(recent.getSendTime()));
		// More than 99 unread shows "99+"; none hides the badge.
		int unread = recent.getUnReadCount();
		if (unread > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The last message as the chat's notifications sum it up (ChatNotifier.buildPreviewText): a
	 * text as it is (here with its smileys), a link message by its words, any other kind by its
	 * label in brackets.
	 */
	private CharSequence preview(RecentUserExt recent) {
		String body = recent.getBody() == null ? "" : recent.getBody();
		ChatMsgExt.Type type = ChatMsgExt.Type.getType(recent.getSonType());
		if (type == ChatMsgExt.Type.txt) {
			return SmileUtils.getSmiledText(context, body);
		}
		TextLinkMessageBody links = null;
		if (type == ChatMsgExt.Type.txtLinks) {
			try {
				links = new Gson().fromJson(body, TextLinkMessageBody.class);
			} catch (RuntimeException e) {
				// not a link body: the raw text shows
			}
		}
		return ChatNotifier.buildPreviewText(type, links, body, new StringBuffer());
	}

	static class ChildHolder {
		SimpleDraweeView avatar;
		ImageView vipIcon;
		TextView name;
		TextView body;
		TextView time;
		TextView unread;
	}
}
