/*
 * Starts the Uploader service for the pending publish held in DoveboxApp.publishDump and turns its
 * results into notifications. getInstance keeps one instance and a five-thread pool, and records
 * the latest context for notifications and service calls. sendPublishDove, on a pool thread,
 * copies the dump's fields into an intent under the UploadController.class lock, then starts and
 * binds the service and shows a sending notice. Once bound, this object becomes the service's
 * result listener. Success clears the dump under the same lock and broadcasts "refresh_huodong",
 * and both outcomes reach the listener set with setMyPublishResultListener.
 */
package com.l99.dovebox.common.httpclient.uploader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.ui.chat.utils.NotificationUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendDoveClient implements Uploader.IPublishResultListener {

    private static SendDoveClient instance;

    /**
     * Static and overwritten on every getInstance call, so the most recent context serves all
     * later notifications and service calls.
     */
    private static Context mContext;

    public ArrayList<Dashboard> mData;

    /**
     * Notification id shared by the sending, success and failure notices, so each one replaces the
     * last.
     */
    protected int hashCode;

    public interface MyPublishResultListener {
        void onPublishResultSuccess(long singleId, long dashboard_id);
        void onPublishResultFailed(long singleId);
    }

    /**
     * Created once with five threads and kept afterwards; each sendPublishDove runs on it.
     */
    private static ExecutorService pool;
    private MyPublishResultListener mListener;

    public synchronized static SendDoveClient getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new SendDoveClient();
        }
        if (pool == null) {
            pool = Executors.newFixedThreadPool(5);
        }
        return instance;
    }

    public ServiceConnection getPublishServiceConnection() {
        return conn;
    }

    /**
     * Registers this object with the service's binder as soon as it binds; nothing is done on
     * disconnect.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((Uploader.PublishResultBinder) service).setResultListener(SendDoveClient.this);
        }

    };

    @Override
    public void onPublishResultSuccess(long id, long trueId) {
        NotificationUtil.showNotification(hashCode,
                android.R.drawable.stat_sys_upload, mContext.getString(R.string.msg_sent),
                mContext.getString(R.string.msg_sent));
        // new Handler() uses the calling thread's Looper, so this callback must arrive on a thread
        // that has one. After one second the notice is cleared and a refresh broadcast goes out.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                NotificationUtil.clearNotification(hashCode);
                mContext.sendBroadcast(new Intent("refresh_huodong"));
            }
        }, 1000);
        // The same lock as UploadController, which also reads and clears the dump.
        synchronized (UploadController.class) {
            DoveboxApp.getInstance().publishDump = null;
        }

        if (mListener != null) {
            mListener.onPublishResultSuccess(id, trueId);
        }

    }

    @Override
    public void onPublishResultFailed(long id) {
        NotificationUtil.showNotification(hashCode,
                android.R.drawable.stat_sys_upload, mContext.getString(R.string.msg_sent_failed),
                mContext.getString(R.string.msg_sent_failed));
        // Clears the failure notice after one second; the dump is kept, so a later sendPublishDove
        // sends it again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                NotificationUtil.clearNotification(hashCode);
            }
        }, 1000);

        if (mListener != null) {
            mListener.onPublishResultFailed(id);
        }
    }

    private Intent mServiceintent;

    public void sendPublishDove() {
        if (pool != null) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // Holding this lock keeps a success callback from clearing the dump while its
                    // fields are copied.
                    synchronized (UploadController.class) {
                    if (DoveboxApp.getInstance().publishDump == null || DoveboxApp.getInstance().publishDump == null) {
                        return;
                    }

                    // One intent is reused for every send; each putExtra replaces the earlier
                    // value under the same key.
                    if (mServiceintent == null) {
                        mServiceintent = new Intent(mContext, Uploader.class);
                    }

                    mServiceintent.putExtra("dashboard_id",
                            DoveboxApp.getInstance().publishDump.dumpId);
                    mServiceintent.putStringArrayListExtra("com.l99.dovebox.business.uploader.files",
                            DoveboxApp.getInstance().publishDump.mFiles);
                    mServiceintent.putExtra("com.l99.dovebox.business.uploader.params.photo.upload",
                            DoveboxApp.getInstance().publishDump.mPData);
                    mServiceintent.putExtra("com.l99.dovebox.business.uploader.params.photo.save",
                            DoveboxApp.getInstance().publishDump.mOData);
                    mServiceintent.putExtra("cacaparam",
                            DoveboxApp.getInstance().publishDump.cacaInfo);
                    }
                    // Started as well as bound so the service keeps running when unbound, while
                    // binding lets conn attach this listener.
                    mContext.startService(mServiceintent);
                    mContext.bindService(mServiceintent, conn, Context.BIND_AUTO_CREATE);

                    NotificationUtil.showNotification(hashCode,
                            android.R.drawable.stat_sys_upload, mContext.getString(R.string.sending),
                            mContext.getString(R.string.sending));
                }
            });
        }
    }

    /**
     * Only one outside listener is kept; a new call replaces the old one.
     */
    public void setMyPublishResultListener(MyPublishResultListener l) {
        mListener = l;
    }

}
