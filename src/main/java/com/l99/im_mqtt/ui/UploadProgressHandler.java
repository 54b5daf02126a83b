/*
 * Receives upload progress for an image message and forwards each value through
 * ProgressUpdateRunnable to that row's percentage label.
 */
package com.l99.im_mqtt.ui;

import com.l99.bedutils.executor.MainHandler;
import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressHandler implements UpProgressHandler{
    final MqTeamMsgAdapter adapter;
    final MqTeamImgHolder holder;

    UploadProgressHandler(MqTeamMsgAdapter mqTeamMsgAdapter, MqTeamImgHolder mqTeamImgHolder) {
        this.adapter = mqTeamMsgAdapter;
        this.holder = mqTeamImgHolder;
    }

    @Override
    public void progress(String key, final double percent) {
        // Views are not touched here; each value is posted to MainHandler as its own runnable, so
        // label updates run on that handler's thread in posting order.
        MainHandler.getInstance().post(new ProgressUpdateRunnable(this, percent));
    }
}
