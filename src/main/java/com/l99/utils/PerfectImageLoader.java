/*
 * A singleton ImageLoader whose three-argument displayImage attaches a shared listener. When such
 * a load fails, the listener asks the app to refresh photo server information, at most once per
 * 60-second window. canCheckPhotoServer is the shared gate: the listener clears it, and resetTask
 * sets it again.
 */
package com.l99.utils;

import android.view.View;
import android.widget.ImageView;

import com.l99.DoveboxApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PerfectImageLoader extends ImageLoader {
	private static PerfectImageLoader instance = new PerfectImageLoader();
	private static boolean canCheckPhotoServer = true;

	private static SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			synchronized (PerfectImageLoader.class) {
				// Example: failures at 0 s and 30 s trigger one call, and after the reset posted
				// for 60 s, a failure at 61 s triggers another. If mHandler is null, no reset is
				// posted and the gate stays closed.
				if (canCheckPhotoServer) {
					DoveboxApp.getInstance().getFromGsonRequest();
					canCheckPhotoServer = false;
					if (DoveboxApp.mHandler != null)
						DoveboxApp.mHandler.postDelayed(resetTask, 60 * 1000);
				}
			}
		}
	};

	private static Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			canCheckPhotoServer = true;
		}
	};

	public static PerfectImageLoader getInstance() {
		return instance;
	}

	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options, listener);
	}

	/**
	 * Calls that pass an explicit listener bypass the shared one, so their failures do not trigger
	 * the server check.
	 */
	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		super.displayImage(uri, imageView, options, listener);
	}

}
