/*
 * Downloads an APK from the URL passed in the start intent to external storage, shows progress in
 * a custom notification, and then opens the system installer on it. onStartCommand builds the
 * notification and a handler bound to the calling thread's looper, then downFile streams the
 * response on a worker thread. The worker reports only through MyHandler messages: percent updates
 * in steps of at least five points, a finished message carrying the file, or an error string. The
 * handler updates or cancels the notification, launches installation or shows a toast, and stops
 * the service after finishing or failing.
 */
package com.l99.ui.chat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.BedToast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

    /**
     * One id is used for both notify and cancel, so each progress update replaces the same
     * notification and both ending paths remove it.
     */
    private final int NOTIFICATIONID = 1234;
    /**
     * Message codes posted by the download thread and dispatched in MyHandler.handleMessage.
     */
    private final int DOWNLOAD_FINISHED = 2;
    private final int DOWNLOAD_PERCENT = 3;
    private final int DOWNLOAD_EXCEPTION = 4;

    private NotificationManager mNotificationManager;
    private Notification mNotification;

    private RemoteViews mViews;

    private MyHandler myHandler;

    /**
     * Set by the download thread; the finished message carries it to the installer, and it is
     * deleted when the loop ends by cancellation.
     */
    private File mTempFile;

    /**
     * 用来记录下载进度
     */
    private volatile int mDownloadPrecent;

    /**
     * 取消更新
     */
    private boolean mCancelUpdate;

    /**
     * The service is only started, never bound, so binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the service running without doing anything.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // With no url there is nothing to download, so the service stops immediately.
            if (url == null) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            // For a url ending in "/files/foo.apk", start points after the last slash and end at
            // ".apk", giving "foo"; with no ".apk", end is -1, start < end fails and appname stays
            // empty.
            int start = url.lastIndexOf("/") + 1;
            int end = url.lastIndexOf(".apk");
            String appname = "";
            if (start < end) {
                appname = url.substring(start, end);
            }
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotification = new Notification();
            mNotification.icon = android.R.drawable.stat_sys_download;
            // An empty appname falls back to the app name followed by the update text.
            if (TextUtils.isEmpty(appname)) {
                mNotification.tickerText = getString(R.string.app_name)
                        + getString(R.string.soft_update_update);
            } else {
                mNotification.tickerText = appname;
            }
            mNotification.when = System.currentTimeMillis();
            mNotification.defaults = Notification.DEFAULT_LIGHTS;

            mViews = new RemoteViews(getPackageName(), R.layout.app_upgrade);
            mNotification.contentView = mViews;
            // Tapping the notification opens IndexTabHostActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, IndexTabHostActivity.class), 0);
            mNotification.setLatestEventInfo(this, "", "", contentIntent);
            mNotificationManager.notify(NOTIFICATIONID, mNotification);

            // onStartCommand runs on the main thread, so the handler delivers the worker's
            // messages there, where notifications, toasts and activity starts happen.
            myHandler = new MyHandler(Looper.myLooper(), UpdateService.this);
            // Shows the progress layout before the first byte arrives; the handler reads
            // mDownloadPrecent, which is 0 before any download or after a reset, not the message
            // payload.
            Message message = myHandler.obtainMessage(DOWNLOAD_PERCENT,
                    Integer.valueOf(0));
            myHandler.sendMessage(message);
            downFile(intent.getStringExtra("url"));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // 下载文件
    private void downFile(final String url) {
        // Network and disk work run on a new thread so the main thread is not blocked.
        new Thread() {
        	public void run() {
                HttpClient client = null;
                try {
                    client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // 文件的总长度
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    if (is != null) {
                        // 创建一个目录与文件
                        File rootFile = new File(
                                Environment.getExternalStorageDirectory(),
                                "/download");
                        // 判断该目录是否存在，如果没有就创建一个
                        if (!rootFile.exists() && !rootFile.isDirectory()) {
                            rootFile.mkdir();
                        }
                        // The file is named after the last URL segment, so "…/foo.apk" becomes
                        // download/foo.apk under external storage.
                        mTempFile = new File(
                                Environment.getExternalStorageDirectory(),
                                "/download/"
                                        + url.substring(url.lastIndexOf("/") + 1));
                        // 判断这个文件是否存在，如果存在就删除
                        if (mTempFile.exists()) {
                            // An earlier copy is removed so the download always starts from a
                            // fresh empty file.
                            mTempFile.delete();
                        }
                        mTempFile.createNewFile();
                        // 输入流
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // 输出流
                        FileOutputStream fos = new FileOutputStream(mTempFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);

                        try {
                            long count = 0;
                            byte[] b = new byte[1024];
                            int c;
                            // 循环写入文件
                            while ((c = bis.read(b)) != -1 && !mCancelUpdate) {

                                // c 为读进的数据 下出只起到计数的作用
                                bos.write(b, 0, c);
                                // count accumulates bytes written and is the numerator of the
                                // percentage.
                                count += c;
                                // 更新进度条
                                int precent = (int) (((double) count / length) * 100);
                                // Only rises of at least 5 points post a message, e.g. length
                                // 200000 and count 10240 gives 5, which is 5 above 0, so it is
                                // sent; 6 would then wait until 10.
                                if ((precent - mDownloadPrecent) >= 5) {
                                    mDownloadPrecent = precent;
                                    Message message = myHandler.obtainMessage(
                                            DOWNLOAD_PERCENT, Integer.valueOf(precent));
                                    myHandler.sendMessage(message);
                                }
                            }
                            bos.flush();
                            fos.flush();
                        } finally {
                            bos.close();
                            fos.close();
                            is.close();
                            bis.close();
                        }
                    }
                    // 下载完成
                    if (!mCancelUpdate) {
                        // Only a download that was not cancelled is passed to the handler for
                        // installation.
                        Message message = myHandler.obtainMessage(
                                DOWNLOAD_FINISHED, mTempFile);
                        myHandler.sendMessage(message);
                    } else {
                        // When cancelled, the partial file is discarded instead of being
                        // installed.
                        mTempFile.delete();
                    }
                } catch (ClientProtocolException e) {
                    // Every failure path sends the same localized failure text, which the handler
                    // shows as a toast before stopping the service.
                    Message message = myHandler.obtainMessage(
                            DOWNLOAD_EXCEPTION,
                            getString(R.string.download_update_fail));
                    myHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = myHandler.obtainMessage(
                            DOWNLOAD_EXCEPTION,
                            getString(R.string.download_update_fail));
                    myHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = myHandler.obtainMessage(
                            DOWNLOAD_EXCEPTION,
                            getString(R.string.download_update_fail));
                    myHandler.sendMessage(message);
                } finally {
                    // Shutting the client down releases the response stream, on failure as well as
                    // on success.
                    if (client != null) client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    private void instanllApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, because there
        // is no calling activity task to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 文件作为数据源
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    class MyHandler extends Handler {

        private Context context;

        public MyHandler(Looper looper, Context c) {
            super(looper);
            this.context = c;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case DOWNLOAD_PERCENT:
                    // Text and bar both come from the volatile field shared with the download
                    // thread, so the latest percentage is shown even if messages pile up.
                    String rate = context.getString(R.string.already_download,
                            mDownloadPrecent);
                    mViews.setTextViewText(R.id.tvProcess, rate);
                    mViews.setProgressBar(R.id.pbDownload, 100,
                            mDownloadPrecent, false);
                    // Reattaches mViews before each notify so the posted notification shows the
                    // custom progress layout.
                    mNotification.contentView = mViews;
                    mNotificationManager.notify(NOTIFICATIONID, mNotification);
                    break;
                case DOWNLOAD_FINISHED:
                    // Resetting the shared percentage lets a later download report from zero
                    // again.
                    mDownloadPrecent = 0;
                    mNotificationManager.cancel(NOTIFICATIONID);
                    // msg.obj is the mTempFile sent by the download thread.
                    File file = (File) msg.obj;
                    instanllApk(file, context);
                    UpdateService.this.stopSelf();
                    break;
                case DOWNLOAD_EXCEPTION:
                    mDownloadPrecent = 0;
                    mNotificationManager.cancel(NOTIFICATIONID);
                    BedToast.makeText(DoveboxApp.getInstance(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    UpdateService.this.stopSelf();
                    break;
                // A message with what 0 only shows msg.obj as a toast and keeps the service
                // running.
                case 0:
                    BedToast.makeText(DoveboxApp.getInstance(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
