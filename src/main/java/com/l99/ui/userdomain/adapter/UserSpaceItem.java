package com.l99.ui.userdomain.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.ui.image.activity.PhotoesViewer;

import java.util.ArrayList;

/**
 * Plain RelativeLayout with the inflation constructor. It keeps the context it was built with.
 * One avatar of a user's space: a tap opens all the avatars, in the viewer, at this one.
 */
public class UserSpaceItem extends RelativeLayout {

	private Context context;
	private ImageView avatarView;

	public UserSpaceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/** Builds the avatar view the item shows. */
	public void initResource() {
		avatarView = new ImageView(context);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param index this avatar's place in urls
	 * @param urls  the large pictures of all the avatars
	 */
	public void initData(final int index, final ArrayList<String> urls, UserPhotoAvatar data) {
		ImageLoader2.getInstance().displayImage(DoveboxAvatar.avatar200(data.avatars_path), avatarView,
				ImageOptions.avatarOptions());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoesViewer.start((Activity) context, index, 1, urls, true);
			}
		});
	}
}
