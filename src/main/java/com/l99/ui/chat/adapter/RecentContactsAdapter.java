package com.l99.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.l99.DoveboxApp;
import com.l99.R;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.support.Start;
import com.l99.ui.chat.beans.ChatMessage;
import com.l99.ui.chat.beans.TextMessage;
import com.l99.ui.personal.UserActivity;
import com.l99.utils.CommonUtils;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.Utility;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.l99.widget.MarqueeTextView;

import java.util.Date;
import java.util.List;

public class RecentContactsAdapter extends BaseAdapter {
    private  Context context = DoveboxApp.getInstance();
    private LayoutInflater inflater;
    private List<NYXUser> filteredData;
	private boolean member;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!CommonUtils.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putLong("account_id", ((NYXUser)v.getTag()).account_id);
                bundle.putSerializable("user", (NYXUser)v.getTag());
                Start.start((Activity) context, UserActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
    };

	public RecentContactsAdapter(Context context, List<NYXUser> listData,boolean member) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		filteredData = listData;
		this.member=member;
	}

	public void setData(List<NYXUser> listData) {
		filteredData = listData;
	}

	@Override
	public int getCount() {
		return filteredData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return filteredData.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return filteredData.hashCode();
	}
	public static RecentContactsAdapter getInstane()
	{
		return null;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		NYXUser friendAccount = filteredData.get(position);
		if (null == convertView) {
			convertView = inflater.inflate(com.l99.bed.R.layout.item_recents, null);
			holder = new ViewHolder();
			holder.username = (MarqueeTextView) convertView.findViewById(com.l99.bed.R.id.latest_contactname1);
			holder.userPhoto = (ArcFourConnerAvatarImageView) convertView.findViewById(com.l99.bed.R.id.latest_contactphoto1);
			holder.userVip = (ImageView) convertView.findViewById(com.l99.bed.R.id.latest_contactphoto1_vip);
			holder.userLongNo = (MarqueeTextView) convertView.findViewById(com.l99.bed.R.id.contact_long_no1);
			holder.lastContactTime = (TextView) convertView.findViewById(com.l99.bed.R.id.last_contact_time1);
			holder.divider_line = (ImageView) convertView.findViewById(com.l99.bed.R.id.divider_line);
			holder.presentIv = (ImageView) convertView.findViewById(com.l99.bed.R.id.iv_present);
			convertView.setTag(holder);
			holder.tvUnreadTag =(TextView)convertView.findViewById(com.l99.bed.R.id.tag_unread_indicate);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(null!=friendAccount.photo_path||!"null".equals(friendAccount.photo_path)) {
			PerfectImageLoader.getInstance().displayImage(DoveboxAvatar.avatar90(friendAccount.photo_path),
					holder.userPhoto, ImageLoaderUtils.getDefaultCircleAvatarOptions());
            holder.userPhoto.setTag(friendAccount);
            holder.userPhoto.setOnClickListener(mClickListener);
		}

		if (0 == friendAccount.vip_flag) {
			holder.username.setTextColor(Color.rgb(102, 102, 102));
		} else {
			holder.username.setTextColor(Color.rgb(238, 64, 86));
		}
		Utility.setVipIcon(holder.userVip, friendAccount.vip_flag, friendAccount.vip_type,
				com.l99.bed.R.drawable.icon_vip_2, com.l99.bed.R.drawable.icon_super_vip_2);
		String userName = friendAccount.name;
		if (friendAccount.orga == true) {
			userName += this.context.getResources().getString(com.l99.bed.R.string.text_orga);
		}
		holder.username.setText(userName);

		// Special message types are sent as JSON; plain text fails to parse and is shown as is
		TextMessage textMessage = null;
		try{
			Gson gson = new Gson();
			textMessage = gson.fromJson(friendAccount.message,TextMessage.class);
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		if(textMessage != null){
			if(textMessage.getMessageType() == 0){
				holder.userLongNo.setText("[礼物]");
			}else if (textMessage.getMessageType() == 1){
				holder.userLongNo.setText("[抛媚眼]");
			}else if (textMessage.getMessageType() == 2){
				holder.userLongNo.setText("[求福利]");
			}else if (textMessage.getMessageType() == 3){
				holder.userLongNo.setText("[求礼物]");
			}else {
				holder.userLongNo.setText(friendAccount.message);
			}
		}else{
			holder.userLongNo.setText(friendAccount.message);
		}

		long last_contact_time = friendAccount.last_contact_time;
		Date last_contact_date = new Date(last_contact_time);
		if (!member) {
			if (friendAccount.last_contact_time != 0) {
				holder.lastContactTime.setText(ChatMessage.dateDIYFormat(last_contact_date) + " "
						+ String.format("%tR", last_contact_time));
			} else {
				if (0 == position || (position > 0 && filteredData.get(position - 1).last_contact_time == 0)) {
					holder.lastContactTime.setText("");
				} else {
					holder.lastContactTime.setText("");
				}
			}
		}
		if(friendAccount.isHas_present()){
			holder.presentIv.setVisibility(View.VISIBLE);
		}
		else holder.presentIv.setVisibility(View.GONE);
		 setMessageUnreadCount(friendAccount,holder.tvUnreadTag);
		return convertView;
	}

	public void setMessageUnreadCount(NYXUser user,TextView textview) {
		if (user.un_read_count > 0) {
			textview.setVisibility(View.VISIBLE);
			if(user.un_read_count>99){
			textview.setText("99+");
			}else {
				textview.setText(user.un_read_count+"");
			}
		} else {
			textview.setVisibility(View.INVISIBLE);
		}
	}

	private void setMessageContent(String content, TextView tx) {
		if ("[lxattach_image]".equals(content)) {
			content = "[" + getString(com.l99.bed.R.string.text_add_image) + "]";
		} else if ("[lxattach_card]".equals(content)) {
			content = "[" + getString(com.l99.bed.R.string.text_add_card) + "]";
		} else if ("[lxattach_location]".equals(content)) {
			content = "[" + getString(com.l99.bed.R.string.text_add_location) + "]";
		} else if ("[lxattach_audio]".equals(content)) {
			content = "[" + getString(com.l99.bed.R.string.text_add_audio) + "]";
		} else if ("[lxattach_video]".equals(content)) {
			content = "[" + getString(com.l99.bed.R.string.text_add_video) + "]";
		} else if ("[lxattach_share]".equals(content)) {
			content = "[" + getString(com.l99.bed.R.string.text_add_share) + "]";
		}
		tx.setText(content);
	}

	private String getString(int textID) {
		return context.getResources().getString(textID);
	}

	private static class ViewHolder {
		TextView lastContactTime;
		private ImageView presentIv;
		MarqueeTextView username;
		MarqueeTextView userLongNo;
		ArcFourConnerAvatarImageView userPhoto;
		ImageView userVip;
		ImageView divider_line;
		TextView tvUnreadTag;
	}
}
