/*
 * Starts the Uploader service for the pending publish held by the application and reports its
 * outcome with toasts. send() runs on a five-thread pool, copies the publish data into an intent,
 * then starts and binds the service. The connection registers this controller on the returned
 * UploadBinder, so the service's results arrive in onSent or onSendFailed. Access to the
 * application's pending publish is serialized on the class lock in both send() and onSent.
 */
package com.l99.dovebox.common.httpclient.uploader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.event.StubInfo;
import com.l99.widget.CustomToast;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadController implements UploadCallback {

    private static UploadController instance;
    /**
     * Static and replaced on every getInstance call, so toasts and service calls use the most
     * recently passed context.
     */
    static Context context;
    Intent intent;
    protected int key = this.hashCode();
    private static ExecutorService executor;

    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the bound service to return an UploadBinder, as Uploader.onBind
            // does.
            UploadBinder binder = (UploadBinder) service;
            binder.setCallback(UploadController.this);
        }
    };

    public static synchronized UploadController getInstance(Context context) {
        UploadController.context = context;
        if (instance == null)
            instance = new UploadController();

        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        return instance;
    }

    @Override
    public void onSent(long dashboardId, long publishedDashboardId) {
        showToast(context.getString(R.string.msg_sent));
        synchronized (UploadController.class) {
            // Clearing the dump makes later send() calls return early until a new publish is
            // stored.
            DoveboxApp.getInstance().publishDump = null;
        }
        EventBus.getDefault().post(new StubInfo());
    }

    private void showToast(String message) {
        CustomToast.showMessage(message);
    }

    @Override
    public void onSendFailed(long dashboardId) {
        showToast(context.getString(R.string.msg_sent_failed));
    }

    public void send() {
        if (executor != null) {
            executor.execute(new Runnable() {
                public void run() {
                    synchronized (UploadController.class) {
                    if (DoveboxApp.getInstance().publishDump == null)
                        return;
                    if (DoveboxApp.getInstance().publishDump == null)
                        return;
                    // The intent is created once and reused, so extras from an earlier send are
                    // overwritten key by key.
                    if (intent == null)
                        intent = new Intent(context, Uploader.class);
                    intent.putExtra("dashboard_id", DoveboxApp.getInstance().publishDump.randomId);
                    intent.putStringArrayListExtra("com.l99.dovebox.business.uploader.files",
                            DoveboxApp.getInstance().publishDump.labels);
                    intent.putExtra("com.l99.dovebox.business.uploader.params.photo.upload",
                            DoveboxApp.getInstance().publishDump.mediaItems);
                    intent.putExtra("com.l99.dovebox.business.uploader.params.photo.save",
                            DoveboxApp.getInstance().publishDump.pendingItems);
                    context.startService(intent);
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    }
                    // Reached only when a dump existed, since the early returns leave run() before
                    // this toast.
                    showToast(context.getString(R.string.sending));
                }
            });
        }
    }
}
