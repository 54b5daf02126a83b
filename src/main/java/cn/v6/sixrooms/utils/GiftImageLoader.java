/*
 * Finds a locally cached gift image or, if none is known, starts a background download on a new
 * thread. The path is chosen once, at construction, from whether external storage is mounted.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.net.NetworkUtils;

public class GiftImageLoader {
	private static GiftImageLoader instance;

	String filePath;
	String dirPath;
	GiftDownloadCallback listener;
	long lastRequestTime;
	Runnable downloadTask = new DownloadTask(this);
	private Context context;

	public GiftImageLoader(Context context){
		this.context = context;
		initPaths(context);
	}

	public void setListener(GiftDownloadCallback listener){
		this.listener = listener;
	}

	private void initPaths(Context context){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/6rooms/gift/";
			filePath = dirPath + "gift.jpg";
		}
		else{
			filePath = context.getCacheDir() + "/gift.jpg";
		}
	}
	
	/**
	 * Not synchronized, and the first context passed is the one that is kept.
	 */
	public static GiftImageLoader getInstance(Context context){
		if (instance == null){
			instance = new GiftImageLoader(context);
		}
		return instance;
	}

	public void load(){
		// With a cached file, the listener is called synchronously on the caller's thread, so it
		// must be set first; offline with no file, nothing is reported.
		if (UserManager.giftLastModified > 0 && new File(filePath).exists()){
			listener.onDownloaded(filePath, UserManager.giftLastModified);
		}
		else {
			if (NetworkUtils.isNetworkAvailable(context)){
				new Thread(downloadTask).start();
			}
		}
	}
}
