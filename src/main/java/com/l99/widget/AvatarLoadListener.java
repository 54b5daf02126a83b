/*
 * Image-loader callback for an ArcAvatarImageView that applies a loaded bitmap only while its URL
 * still matches the view's avatarUrl, and shows the default resource when that URL is limited.
 */
package com.l99.widget;

import android.graphics.Bitmap;

import com.l99.cache.BitmapUtils;
import com.l99.imageloader.ImageLoadHandler;

class AvatarLoadListener extends ImageLoadHandler {

	final ArcAvatarImageView avatarView;

	AvatarLoadListener(ArcAvatarImageView avatarView) {
		this.avatarView = avatarView;
	}

	@Override
	protected boolean onImageLoaded(String url, Bitmap bmp) {
		boolean handled = false;
		// The case-insensitive match skips bitmaps for earlier requests, and returning true marks
		// this image as handled.
		if (url.equalsIgnoreCase(avatarView.avatarUrl) && bmp != null) {   // 加载完成
			handled = true;
			bmp = BitmapUtils.roundCorners(bmp, 5);   // 圆角处理
			 avatarView.setImageBitmap(bmp);
			avatarView.requestLayout();
			avatarView.invalidate();     // 重画view
			avatarView.loading = true;
		}
		return handled;
	}

	@Override
	protected boolean onUrlLimited(String url) {
		// Sets click-to-load on the matching view, and returning false leaves the event unhandled.
		if (url.equalsIgnoreCase(avatarView.avatarUrl)) {
	    	avatarView.clickToLoad=true;
			// 设置为默认图片
			avatarView.setImageResource(avatarView.backgroundResId);
		}
		return false;
	}

	@Override
	protected boolean onProgress(int percent) {
		return false;
	}

}
