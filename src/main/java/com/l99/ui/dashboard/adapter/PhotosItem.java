/*
 * A single photo tile for multi-photo layouts. It inflates multi_photo_item into itself during
 * construction and keeps the image view and the play icon. bindPhoto scales the image to the
 * app-wide DoveboxApp.photoWidth while keeping the given aspect ratio, and shows or hides the play
 * icon. It then loads the URL as an animated GIF or a plain image URI. A null or empty URL leaves
 * every view as it was. Subclasses supply the PhotoSelectable behaviour.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bed.R;
import com.l99.widget.PhotoSelectable;

public abstract class PhotosItem extends RelativeLayout implements PhotoSelectable {
	
    public SimpleDraweeView photo;  
    protected ImageView playVideoIcon;
    public boolean isSelected;
	
	public PhotosItem(Context context) {
		this(context, null);
	}

	public PhotosItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs during construction, so photo and playVideoIcon exist before any bindPhoto call.
		initViews();
	}

	protected void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.multi_photo_item, this);
		photo = (SimpleDraweeView) findViewById(R.id.photo);
		playVideoIcon = (ImageView)findViewById(R.id.play_vedio_img);
	}

	/**
	 * Same as the five-argument form with the play icon hidden.
	 */
	public void bindPhoto(int width, int height, String url,boolean isDraweeView) {
		bindPhoto(width, height, url, false, isDraweeView);
	}

	public void bindPhoto(int width, int height, String url, boolean showPlayIcon,boolean isDraweeView) {
		if (!TextUtils.isEmpty(url)) {
			//根据参数传入的宽高，设置图片大小
			if (height!=0&&width!=0) {
				// Integer math keeps the aspect ratio, e.g. photoWidth 300 and a 600x400 image
				// give height 300*400/600 = 200.
				int newheight=(DoveboxApp.photoWidth*height)/width;
				RelativeLayout.LayoutParams relative=new RelativeLayout.LayoutParams(DoveboxApp.photoWidth, newheight);
				relative.addRule(RelativeLayout.CENTER_IN_PARENT);
				photo.setLayoutParams(relative);
				
			}else {
				// If either dimension is zero the tile falls back to a photoWidth square.
				RelativeLayout.LayoutParams relative=new RelativeLayout.LayoutParams(DoveboxApp.photoWidth, DoveboxApp.photoWidth);
				relative.addRule(RelativeLayout.CENTER_IN_PARENT);
				photo.setLayoutParams(relative);
			}
			

			if (showPlayIcon){
				playVideoIcon.setVisibility(View.VISIBLE);
			}else{
				playVideoIcon.setVisibility(View.GONE);
			}

			// The match is case-sensitive on the URL's end, so only a lowercase "gif" ending goes
			// to the GIF loader.
			if (url.endsWith("gif")) {
				ImageLoader2.loadGif(photo, url);
			} else {
				photo.setImageURI(Uri.parse(url));
			}

		}
	}


}
