/*
 * Downloads an APK from a URL in the background while showing a download notification, and reports
 * the outcome through a handler. startUpdate checks the network and starts the service with the
 * URL. onStartCommand derives a ticker title from the URL, posts the notification, creates a
 * DownloadHandler on the calling thread's looper and launches the download thread. That thread
 * streams the body into the external download folder and sends progress, done or failed messages
 * that carry a percentage, the file or an error text. installApk opens a file with the APK MIME
 * type.
 */
package com.l99;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.l99.bed.R;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.widget.CustomToast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	/** id for notification */
	private final int notificationId = 1234;

	/** handle done task */
	private final int messageDone = 0x2;

	/** handle progress update */
	private final int messageProgress = 0x3;

	/** handle failed task */
	private final int messageFailed = 0x4;

	/** notification manager */
	NotificationManager notificationManager;

	/** notification for download task */
	Notification notification;

	/** notification content view */
	RemoteViews remoteViews;

	/** handler for download progress */
	DownloadHandler handler;

	/** downloaded apk file */
	File apkFile;

	/** download cancelled */
	boolean cancelled;

	/** last progress */
	volatile int lastProgress;

	/**
	 * start update service
	 * @param context context the app
	 * @param url url string of apk source
	 */
	public static void startUpdate(Context context, String url) {
		// Connectivity is checked before the service starts, so an offline call shows a toast and
		// creates no notification or thread.
		if (!ClickGuard.isNetworkAvailable()) {
			CustomToast.showMessage("网络不可用,请检查");
			return;
		}
		// The URL travels as the url extra; titleId is also put, but onStartCommand reads only
		// url.
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("titleId", R.string.app_name);
		intent.putExtra("url", url);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips all work, and only the default start result is returned.
		if (intent != null) {
			String url = intent.getStringExtra("url");
			if (url == null) {
				// Without a URL there is nothing to download, so the service stops itself at once.
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			int index = url.lastIndexOf("/") + 1;
			int lastIndex = url.lastIndexOf(".apk");
			String title="";
			if(index<lastIndex){
				title = url.substring(index, lastIndex);
			}
			// Builds a notification with the download icon, the current time, default lights and
			// the app_upgrade layout as its content view, then posts it under notificationId.
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification.Builder(DoveboxApp.getInstance()).getNotification();
			notification.icon = android.R.drawable.stat_sys_download;
			if (TextUtils.isEmpty(title))
				notification.tickerText = getString(R.string.app_name) + getString(R.string.soft_update_update);
			else
				notification.tickerText = title;

			notification.when = System.currentTimeMillis();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			remoteViews = new RemoteViews(getPackageName(), R.layout.app_upgrade);
			notification.contentView = remoteViews;
			notificationManager.notify(notificationId, notification);
			// onStartCommand runs on the main thread, so this looper is the main one and messages
			// sent from the download thread are handled there.
			handler = new DownloadHandler(this,Looper.myLooper(),this);
			// An initial progress message of 0 is queued before any byte is read.
			Message message = handler.obtainMessage(messageProgress, 0);
	    	handler.sendMessage(message);
			startDownload(intent.getStringExtra("url"));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * start async download task
	 */
	private void startDownload(final String url) {
		// Network and file I/O run on a new plain thread for each call, and every such thread
		// shares the apkFile, cancelled and lastProgress fields.
		new Thread() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream stream = null;
				FileOutputStream fileOutput = null;
				try {
					URL mUrl = new URL(url);
					conn = (HttpURLConnection) mUrl.openConnection();
					// The connect timeout is 15 s and each read may wait 10 s; a timeout arrives
					// as an IOException and ends in the failure message.
					conn.setReadTimeout(10 * 1000);
					conn.setConnectTimeout(15 * 1000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					// get size
					long size = conn.getContentLength();
					stream = conn.getInputStream();
					if (stream != null) {
						// download folder
						File rootFolder = new File(Environment.getExternalStorageDirectory(), "/download");
						// Creates the folder with a single mkdir, and only when nothing exists at
						// that path.
						if (!rootFolder.exists() && !rootFolder.isDirectory()) {
							rootFolder.mkdir();
						}
						// The file name is everything after the URL's last slash, so ".../app.apk"
						// becomes download/app.apk. An existing file with that name is deleted and
						// recreated so writing starts from an empty file.
						apkFile = new File(Environment.getExternalStorageDirectory(), "/download/" + url.substring(url.lastIndexOf("/")+1));
						if (apkFile.exists()) {
							apkFile.delete();
						}
						apkFile.createNewFile();
						BufferedInputStream bufferInput = new BufferedInputStream(stream);
						fileOutput = new FileOutputStream(apkFile);
						BufferedOutputStream bufferOutput = new BufferedOutputStream(fileOutput);
						long offset = 0;
						byte[] buffer = new byte[1024];
						int bufferLength = 0;
						// Reads 1 KB at a time until the end of the stream, or until cancelled is
						// seen true; the flag is checked after each read.
						while ((bufferLength = bufferInput.read(buffer)) != -1 && !cancelled) {
							bufferOutput.write(buffer, 0, bufferLength);
							offset += bufferLength;
							// Percentage is the bytes written over the declared length; 262144 of
							// 1048576 gives 25. A message goes out only when it is at least 5
							// above the last one sent, giving steps such as 5, 10, 15.
							int proc = (int) (((double) offset / (double) size) * 100);
							if (proc - lastProgress >= 5) {
								lastProgress = proc;
								Message message = handler.obtainMessage(messageProgress, proc);
								handler.sendMessage(message);
							}
						}
						bufferOutput.flush();
						bufferOutput.close();
						fileOutput.flush();
						fileOutput.close();
						stream.close();
						bufferInput.close();
					}
					// An uncancelled download sends the file with the done message; a cancelled
					// one deletes the partial file instead.
					if (!cancelled) {
						Message message = handler.obtainMessage(messageDone, apkFile);
						handler.sendMessage(message);
					}else{
						apkFile.delete();
					}

				} catch (IOException e) {
					// Every exception, whether I/O or any other, sends the same failure message
					// with the download_update_fail text.
					Message message = handler.obtainMessage(messageFailed, getString(R.string.download_update_fail));
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message = handler.obtainMessage(messageFailed, getString(R.string.download_update_fail));
					handler.sendMessage(message);
				} finally {
					// These closes cover the paths that threw before the normal closes; closing a
					// stream that is already closed has no effect.
					if (fileOutput != null) {
						try {
							fileOutput.close();
						} catch (IOException e) {
						}
					}
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}



	/**
	 * launch an intent to install apk file
	 */
	void installApk(File file,Context context) {
		// Opens the file through an ACTION_VIEW intent typed as an APK; FLAG_ACTIVITY_NEW_TASK
		// lets a context that is not an activity, such as a service, start it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
