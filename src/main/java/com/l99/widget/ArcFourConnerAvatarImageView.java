package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class ArcFourConnerAvatarImageView extends ArcAvatarImageView {

	public ArcFourConnerAvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmapRoundConer(bm);
	}

}
