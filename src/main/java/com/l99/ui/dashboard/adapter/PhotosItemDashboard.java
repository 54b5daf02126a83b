/*
 * Shows one dashboard photo whose tap either follows a link or opens a full-screen viewer over a
 * list of photo URLs. The owner sets the link, the video flag, the URL list and the index into
 * that list, and onClick reads all four at tap time. The PhotoInfo overload sizes the photo view
 * and centres it in its parent, while the Dashboard overload only keeps the dashboard.
 */
package com.l99.ui.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.LinkOpener;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.Dimens;
import com.l99.e.PhotoInfo;
import com.l99.nyx.navigation.NyxNavigator;
import com.l99.ui.image.activity.PhotoesViewer;

import java.util.ArrayList;

public class PhotosItemDashboard extends PhotosItem implements
        View.OnClickListener {
	/**
	 * This is cast to Activity on each tap, so the view needs an Activity context.
	 */
	private Context context;
	protected int position;
	protected ArrayList<String> photoUrls;
	private String link;
	private boolean isVideo;
	
	public boolean getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public PhotosItemDashboard(Context context) {
		this(context, null);
	}
	
	public PhotosItemDashboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setThumbnails(ArrayList<String> urls) {
		this.photoUrls = urls;
	}

	private Dashboard dashboard;

	@Override
	protected void initViews() {
		// The parent setup runs first because photo and playVideoIcon must exist before listeners
		// are attached to them.
		super.initViews();
		photo.setOnClickListener(this);
		playVideoIcon.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
		case R.id.play_vedio_img:
			// A non-empty link takes priority over the photo list. It is trimmed before use, and
			// isVideo chooses the video player over the generic link opener.
			if(!TextUtils.isEmpty(link)){
				if(isVideo){
					NyxNavigator.openVideo((Activity)context, link.trim(),false);
				}else{
					LinkOpener.open((Activity) context, link.trim());
				}
			}else{
				String url = String.valueOf(photoUrls.get(position));
				EventTracker.trackEvent(context, "articleP_pic_click");
				// With no link, photoUrls must be non-null and position a valid index, or the read
				// just above throws. The viewer opens at that index.
				PhotoesViewer.start((Activity) getContext(), position, 1, photoUrls,false);
			}
			break;
		default:
			break;
		}
	}

	public void setPhotosUrl(ArrayList<String> photosUrl) {
		this.photoUrls = photosUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setLayoutParams(Dashboard dashboard) {
		this.dashboard = dashboard;
		// The computed size is not applied to the view.
		int width, height;
		if (dashboard.width == 0 || dashboard.height == 0) {
			width = height = Dimens.imageSize;
		} else {
			width = dashboard.width > dashboard.height ? 0 : Dimens.imageSize;
			height = dashboard.width > dashboard.height ? Dimens.imageSize : 0;
			if (width == 0) {
				width = height * dashboard.width / dashboard.height;
			} else if (height == 0) {
				height = width * dashboard.height / dashboard.width;
			}
		}
	}

	public void setLayoutParams(PhotoInfo dashboard) {
		int width, height;
		// The shorter side gets Dimens.imageSize and the longer side is scaled with integer
		// division. For example, 400x200 gives height S and width S*400/200 = 2S, a square takes
		// the height branch and gives S by S, and a zero side gives an S by S square.
		if (dashboard.width == 0 || dashboard.height == 0) {
			width = height = Dimens.imageSize;
		} else {
			width = dashboard.width > dashboard.height ? 0 : Dimens.imageSize;
			height = dashboard.width > dashboard.height ? Dimens.imageSize : 0;
			if (width == 0) {
				width = height * dashboard.width / dashboard.height;
			} else if (height == 0) {
				height = width * dashboard.height / dashboard.width;
			}
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		photo.setLayoutParams(layoutParams);
	}
	
	public void setDashboard(Dashboard mDashboard) {
		this.dashboard = mDashboard;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
}
