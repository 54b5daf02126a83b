package com.l99.im_mqtt.utils;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 用ImageLoader显示本地图片（SD卡文件、drawable资源）
 */
public class LoadLocalImageUtil {

	private static LoadLocalImageUtil instance;
	private final DisplayImageOptions options;

	private LoadLocalImageUtil() {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.considerExifParams(true)
				.build();
	}

	public static synchronized LoadLocalImageUtil getInstance() {
		if (instance == null) {
			instance = new LoadLocalImageUtil();
		}
		return instance;
	}

	/**
	 * 显示SD卡上的图片
	 */
	public void displayFromSDCard(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
	}

	/**
	 * 显示SD卡上的图片，加载失败时调用listener
	 */
	public void displayFromSDCard(String path, ImageView imageView, final View.OnClickListener failListener) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView, options, new SimpleImageLoadingListener() {
			// Only failure is passed on: the listener gets the view the loader was filling, and a
			// null listener means a failed load is ignored.
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (failListener != null) {
					failListener.onClick(view);
				}
			}
		});
	}

	/**
	 * 显示drawable资源
	 */
	public void displayFromDrawable(int imageId, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView, options);
	}
}
