package com.l99.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.l99.Styleable;
import com.l99.cache.BitmapUtils;
import com.l99.imageloader.ImageLoaderUtil;

public class ArcAvatarImageView extends WebLimitImageView {
	boolean loading = false;
	boolean clickToLoad = false;
	private final int loadingResId;
	final int backgroundResId;

	public ArcAvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a=context.obtainStyledAttributes(attrs, Styleable.WebLimitImageView);
		backgroundResId = a.getResourceId(Styleable.WebLimitImageView_limit_background, android.R.drawable.ic_dialog_info);
		loadingResId = a.getResourceId(Styleable.WebLimitImageView_limit_background_loading, android.R.drawable.ic_dialog_alert);
        a.recycle();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		 super.setImageBitmap( BitmapUtils.toRoundBitmap( bm) );
	}

	
    public void setImageBitmapRoundConer( Bitmap bm ) {
        super.setImageBitmap( BitmapUtils.toRoundCornerBitmap(bm, 5 ) );
   }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clickToLoad && !loading) {
			if (imageUrl!=null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					ImageLoaderUtil.loadImage(imageUrl, new AvatarLoadListener(this));
					setImageResource(loadingResId);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return false;
				}
			}
		}
		
		return super.onTouchEvent(event);
	}
	
}
