package com.l99.dovebox.common.httpclient.uploader;

public interface UploadCallback {

    /**
     * 发送之后
     * 
     * @param dashboardId
     * @param publishedDashboardId
     */
    void onSent(final long dashboardId, final long publishedDashboardId);

    /**
     * 发送失败
     * 
     * @param dashboardId
     */
    void onSendFailed(final long dashboardId);
}
