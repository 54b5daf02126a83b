/*
 * setLike shows a default avatar, replaces it with the account's picture when a photo path exists,
 * and stores the account id as the view tag. onClick reads that tag back. For that reason
 * initAvatar must run before setLike, and setLike before the first tap.
 */
package com.l99.ui.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.click.ClickGuard;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.navigation.ActivityNavigator;
import com.l99.nyx.data.dto.Guide;
import com.l99.ui.login.Login;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.widget.ArcAvatarImageView;

/**
 * Avatar pin for a Guide.Like. A tap opens that account's user space, or the login screen when
 * signed out.
 */
public class PinNewItem extends RelativeLayout implements View.OnClickListener {
	private Guide.Like like;
	private ArcAvatarImageView avatarView;
	/**
	 * This is cast to Activity when the user is signed out and to BaseAct when signed in, so the
	 * view needs a BaseAct context to work in both cases.
	 */
	private Context context;
	
	public PinNewItem(Context context) {
		this(context, null);
	}

	public PinNewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initAvatar() {
		avatarView = (ArcAvatarImageView) findViewById(R.id.avatar);
	}

	public void setLike(Guide.Like like) {
		this.like = like;
		// The default is set first so a reused view never keeps the previous account's picture
		// while the new one loads or when the path is empty.
		avatarView.setImageResource(R.drawable.default_round_avatar3);
		if (this.like != null && !TextUtils.isEmpty(this.like.photo_path)) {
			ImageLoader2.getInstance().displayImage(
					UrlBuilder.avatarUrl(this.like.photo_path), avatarView,
					ImageOptions.avatarOptions());
		}
		setTag(like.account_id);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		if(DoveboxApp.getInstance().getCurrentUser() == null){
			// Login is started for a result with request code 360, which the host activity can
			// match when login returns.
			ActivityNavigator.startForResult((Activity) context, Login.class, 360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		}else{
			Bundle bundle = new Bundle();
			// The tag written by setLike is read back here as a Long.
			bundle.putLong("account_id", (Long) v.getTag());
			ActivityNavigator.start((BaseAct)context, CSUserSpaceAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}
}
