/*
 * Header view for a comment thread that takes all its data from the host ShowAllSecondComment
 * activity at construction. readArguments copies the author, time, content, floor and the
 * anonymous and host flags, then initViews inflates the layout and fills it once. Nothing is
 * refreshed later, so the activity's fields must be set before this view is inflated. Tapping the
 * avatar leads to login or to the author's space.
 */
package com.l99.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.cache.CommonUtil;
import com.l99.dashboard.activity.ShowAllSecondComment;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;

public class ShowSecondCommentWithAccount extends LinearLayout implements
		View.OnClickListener {

	private Context context;
	private long floor;
	private UserFull user;
	private boolean anonymous;
	private boolean isHost;
	private String time;
	private String content;

	private ImageView vipIcon;
	private TextView positionView;
	private ImageView hostIcon;
	private ImageView avatarView;
	private TextView nameView;
	private ImageView genderIcon;
	private ImageView experienceIcon;
	private TextView timeView;
	private TextView contentTextView;
	private View rootView;

	/**
	 * Only the XML constructor exists, and the context must be a ShowAllSecondComment, or the
	 * casts in readArguments fail.
	 */
	public ShowSecondCommentWithAccount(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// Must come before initViews, which reads every field copied here.
		readArguments();
		initViews();
	}

	private void readArguments() {

		user = ((ShowAllSecondComment) context).user;
		time = ((ShowAllSecondComment) context).time;
		content = ((ShowAllSecondComment) context).content;
		floor = ((ShowAllSecondComment) context).floor;
		anonymous = ((ShowAllSecondComment) context).anonymous;
		isHost = ((ShowAllSecondComment) context).isHost;

	}

	private void initViews() {
		// Inflated without a parent, so the root's own layout attributes are not applied; addView
		// then gives it this layout's default params.
		rootView = (View) LayoutInflater.from(getContext()).inflate(
				R.layout.layout_showsecondcomment_with_account, null);
		vipIcon = (ImageView) rootView.findViewById(R.id.comment_replies_vip);
		positionView = (TextView) rootView
				.findViewById(R.id.comment_replies_position);
		hostIcon = (ImageView) rootView.findViewById(R.id.comment_replies_host);
		avatarView = (ImageView) rootView
				.findViewById(R.id.comment_replies_avotor);
		nameView = (TextView) rootView.findViewById(R.id.comment_replies_name);
		genderIcon = (ImageView) rootView
				.findViewById(R.id.comment_replies_gender);
		experienceIcon = (ImageView) rootView
				.findViewById(R.id.comment_replies_experience);
		timeView = (TextView) rootView.findViewById(R.id.comment_replies_time);
		contentTextView = (TextView) rootView
				.findViewById(R.id.comment_replies_content);

		avatarView.setOnClickListener(this);
		addView(rootView);
		// The host badge shows only for a host who is not anonymous.
		if (isHost == true && anonymous == false) {
			hostIcon.setVisibility(View.VISIBLE);
		} else {
			hostIcon.setVisibility(View.GONE);
		}
		positionView.setText(floor+"楼");
		if (anonymous == false) {
			ImageLoader2
					.getInstance()
					.displayImage(
							AvatarUrls.avatar90Url(user.photo_path),
							avatarView,
							ImageOptions.avatarOptions());
		} else {
			avatarView.setImageResource(R.drawable.default_avatar_fourarc);
		}
		nameView.setText(anonymous == false?user.name:"匿名用户");
		// user is read here and for its level even on anonymous comments, so it must be non-null
		// in every case.
		if(user.vip_flag==1 && anonymous==false){
			nameView.setTextColor((Color.rgb(238,64, 86)));
		}else{
			nameView.setTextColor((Color.rgb(102,102,102)));
		}
		int level = user.level;
		if (anonymous == false) {
			// Gender 1 gets the boy icon; every other value gets the girl icon.
			if (user.gender == 1) {
				genderIcon.setImageResource(R.drawable.icon_nice_boy);

				// Only levels 1 to 9 set a level drawable; other levels leave the icon unchanged.
				if (level > 0 && level < 10) {
					experienceIcon.setImageResource(AppUtils
							.getLevelDrawable(level));
				}

			} else {
				genderIcon.setImageResource(R.drawable.icon_nice_girl);
				if (level > 0 && level < 10) {
					experienceIcon.setImageResource(AppUtils
							.getLevelDrawable(level));
				}
			}
		} else {
			// Anonymous comments hide both the gender and level icons.
			genderIcon.setVisibility(View.GONE);
			experienceIcon.setVisibility(View.GONE);
		}
		// A null time shows fixed placeholder text instead of a formatted timestamp.
		if (time == null) {

			timeView.setText("刚刚");
		} else {
			timeView.setText(CommonUtil.formatTimestamp(time));
		}
		contentTextView.setText(Html.fromHtml(content));

		experienceIcon.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_replies_avotor:
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				showLogin();
			} else {
				// For a signed-in user, tapping an anonymous author's avatar does nothing.
				if (anonymous == false) {
					openProfile();
				}
			}
			break;
		}
	}

	private void openProfile() {
		long account_id = user.account_id;
		ActivityLauncher.openUserSpace(
				(Activity) getContext(), account_id);

	}

	private void showLogin() {
		Navigator.startActivity((Activity) getContext(), Login.class,
				R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}
}
