package com.l99.dovebox.common.httpclient.uploader;

import android.os.Binder;

public class UploadBinder extends Binder {

    final Uploader service;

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
}
