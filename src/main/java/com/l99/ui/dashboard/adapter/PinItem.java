/*
 * Avatar pin for one UserFull. setUser loads the avatar from the user's photo path and makes the
 * whole pin clickable, and every tap passes through a double-click guard.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.click.ClickGuard;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.httpclient.UrlBuilder;

public class PinItem extends RelativeLayout implements View.OnClickListener {
	private UserFull user;
	private SimpleDraweeView avatarView;

	public PinItem(Context context) {
		this(context, null);
	}

	public PinItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This must run after inflation and before setUser, because setUser writes to avatarView.
	 */
	public void initAvatar() {
		avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
	}

	public void setUser(UserFull user) {
		this.user = user;
		// With a null user or an empty photo_path, the avatar is cleared.
		if (this.user != null && !TextUtils.isEmpty(this.user.photo_path)) {
			avatarView.setImageURI(Uri.parse(UrlBuilder.avatarUrl(this.user.photo_path)));
		} else {
			avatarView.setImageURI((Uri) null);
		}
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap that follows the previous one too quickly is dropped here.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
	}
}
