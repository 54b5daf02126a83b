/*
 * Binder that Uploader returns from onBind. A client installs one callback, and each notify call
 * reads the service's current ids and forwards them to it, doing nothing when no callback is set.
 */
package com.l99.dovebox.common.httpclient.uploader;

import android.os.Binder;

public class UploadBinder extends Binder implements Uploader.PublishResultBinder {

    final Uploader service;

    /**
     * Only one callback is held; setting a new one, directly or through setResultListener,
     * replaces the previous one.
     */
    private UploadCallback callback;

    public UploadBinder(Uploader service) {
        this.service = service;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void notifyFailure() {
        if (null != callback) {
            callback.onSendFailed(service.dashboardId);
        }
    }

    public void notifySuccess() {
        if (null != callback) {
            callback.onSent(service.dashboardId, service.publishedDashboardId);
        }
    }

    /**
     * Forwards the service's results to a publish result listener.
     */
    @Override
    public void setResultListener(final Uploader.IPublishResultListener listener) {
        // Adapts the listener to UploadCallback, mapping success and failure one to one.
        setCallback(new UploadCallback() {
            @Override
            public void onSent(long dashboardId, long publishedDashboardId) {
                listener.onPublishResultSuccess(dashboardId, publishedDashboardId);
            }

            @Override
            public void onSendFailed(long dashboardId) {
                listener.onPublishResultFailed(dashboardId);
            }
        });
    }
}
