/*
 * Binds recommended users into RecyclerView rows inflated from friend_recommend_item, filling each
 * FriendRecommendHolder with avatar, name, age and gender badge, level badges, location and
 * shared-temperament tags. Every optional view is set both ways on each bind, because recycled
 * holders keep whatever the previous row left in them. Row taps open the user's space and the
 * hello button opens the gift-accost screen; both cast the stored Context to Activity, so the
 * adapter must be built with an Activity. The list is held by reference, so removeItem changes the
 * caller's list too.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;

import java.util.List;

public class FriendRecommendAdapter extends RecyclerView.Adapter<FriendRecommendHolder> {
	private List<BedUser> users;
	final Context context;
	/**
	 * Compared with each tapped user's account_id in the row click handler; stays 0 unless the
	 * owner assigns it.
	 */
	public int currentAccountId;

	public FriendRecommendAdapter(Context context, List<BedUser> users) {
		this.context = context;
		this.users = users;
	}

	/**
	 * Drops the row at position from both the list and the view, with a removal animation; a null
	 * list or a position at or past the end is ignored.
	 */
	public void removeItem(int position) {
		if (users != null && position < users.size()) {
			users.remove(position);
			notifyItemRemoved(position);
		}
	}

	@Override
	public FriendRecommendHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.friend_recommend_item, parent, false);
		return new FriendRecommendHolder(view);
	}

	@Override
	public void onBindViewHolder(FriendRecommendHolder holder, int position) {
		BedUser user = users.get(position);
		if (user != null) {

			holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar700Url(user.photo_path)));
			holder.name.setText(user.name);
			if (user.vip_flag != 1) {
				holder.name.setTextColor(context.getResources().getColor(
						R.color.text_color_deep));
			} else {
				holder.name.setTextColor(context.getResources().getColor(
						R.color.vip_name_color));
			}
			// Age text: a stored age over 16 is shown as is; otherwise the age computed from the
			// birthday is used when it is all digits and over 16; otherwise the fixed placeholder
			// text. E.g. age 0 with a birthday giving "25" shows 25, while age 15 with a birthday
			// giving "15" shows the placeholder.
			if (user.age > 16) {
				holder.gender.setText(user.age + "");

			} else if (!TextUtils.isEmpty(user.birthday)
					&& TextUtils.isDigitsOnly(CommonUtils.getAgeFromDate(user.birthday))
					&& Integer.valueOf(CommonUtils.getAgeFromDate(user.birthday)) > 16) {
				String age = CommonUtils.getAgeFromDate(user.birthday);
				holder.gender.setText(age);
			} else {
				holder.gender.setText("保密");
			}

			if (user.gender == 0) {// female
				holder.gender
						.setBackgroundResource(R.drawable.universal_female_background);
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.universal_femal);
				// setCompoundDrawables draws with the drawable's existing bounds, so they are
				// first set to its minimum size or the icon would not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.gender.setCompoundDrawables(drawable, null, null, null);
			} else {
				holder.gender
						.setBackgroundResource(R.drawable.universal_male_background);
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.universal_male);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.gender.setCompoundDrawables(drawable, null, null, null);
			}

			// The VIP badge needs both the flag and a level above 0; otherwise its text is cleared
			// and it is removed from layout.
			if (user.vip_flag == 1 && Integer.valueOf(user.vip_level) > 0) {
				holder.vipLevel.setVisibility(View.VISIBLE);
				String vip = "VIP" + user.vip_level;
				holder.vipLevel.setText(vip);
			} else {
				holder.vipLevel.setText("");
				holder.vipLevel.setVisibility(View.GONE);
			}

			if (Integer.valueOf(user.charm_level) > 0) {
				holder.charmLevel.setText(user.charm_level);
				holder.charmLevel.setVisibility(View.VISIBLE);
			} else {
				holder.charmLevel.setVisibility(View.GONE);
			}

			if (Integer.valueOf(user.wealth_level) > 0) {
				holder.wealthLevel.setText(user.wealth_level);
				holder.wealthLevel.setVisibility(View.VISIBLE);
			} else {
				holder.wealthLevel.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(user.local_name)) {
				holder.location.setVisibility(View.GONE);
			} else {
				holder.location.setText(user.local_name);
				holder.location.setVisibility(View.VISIBLE);
			}

			holder.helloButton.setOnClickListener(greetingListener(user));
			// The click handler reads the bound user back from the tapped view's tag.
			holder.itemView.setTag(user);
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BedUser tagObj = (BedUser) v.getTag();
					// Any other user's space can be opened; the current account's own space opens
					// only when AppUtils reports the profile as complete.
					if (currentAccountId != tagObj.account_id || AppUtils.isUserInfoComplete()) {
						AppUtils.reportEvent("recommendP_avatar_click");
						ActivityLauncher.openUserSpace((Activity) context, tagObj.account_id);
					}
				}
			});

			int same_temperament = user.common_temperament;
			// INVISIBLE rather than GONE keeps the tag row's space in the layout when nothing is
			// shared.
			int sameTemperamentVisibility = same_temperament  > 0 
					? View.VISIBLE : View.INVISIBLE;
			holder.containerTag.setVisibility(sameTemperamentVisibility);
			if(sameTemperamentVisibility == View.VISIBLE) {
				StringBuilder sb = new StringBuilder();
				// Each tag is followed by two spaces, so ["a", "b"] becomes "a  b  "; the count
				// shown is common_temperament, not the list size.
				for (String temperament : user.common_temperament_list) {
					sb.append(temperament).append("  ");
				}
				holder.tagsNumText.setText(String.valueOf(same_temperament));
				holder.tagsText.setText(sb.toString());
			}
		}
	}

	/**
	 * Reports the click, records the user's photo path on the app instance, then opens the
	 * gift-accost screen with that user's id, number, photo, name and VIP fields and false as the
	 * last argument.
	 */
	private View.OnClickListener greetingListener(final BedUser userTmp) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.reportEvent("recommendP_greeting_click");
				final NYXUser user = new NYXUser();
				user.name = userTmp.name;
				user.photo_path = userTmp.photo_path;
				user.account_id = userTmp.account_id;
				user.long_no = userTmp.long_no;
				user.vip_flag = userTmp.vip_flag;
				user.vip_type = userTmp.vip_type;
				DoveboxApp.getInstance().setPhotoPath(user.photo_path);
				ActivityLauncher.openSendGiftAccost((Activity) context, userTmp.account_id,
						userTmp.long_no, userTmp.photo_path, userTmp.name,
						userTmp.vip_flag, userTmp.vip_type, false);
			}
		};
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

}
