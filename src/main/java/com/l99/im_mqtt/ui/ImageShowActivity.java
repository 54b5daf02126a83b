/*
 * Maps the chat screen's image extras onto the keys PhotoesViewer reads, then lets PhotoesViewer
 * build the screen.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;

import com.l99.ui.image.activity.PhotoesViewer;

import java.util.ArrayList;

/**
 * 聊天图片浏览：从聊天消息打开，"imgurlarray" 是整个会话的图片地址，"imgindex" 是点中的那张。
 * 浏览、翻页和下载由 PhotoesViewer 完成（下载模式）。
 */
public class ImageShowActivity extends PhotoesViewer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("imgurlarray")) {
            ArrayList<String> urls = extras.getStringArrayList("imgurlarray");
            // A missing list becomes an empty one, and the index defaults to 0 when imgindex is
            // absent.
            extras.putStringArrayList("photoes", urls != null ? urls : new ArrayList<String>());
            extras.putInt("position", extras.getInt("imgindex", 0));
            extras.putInt("operate", 1);
            // 只有一张图时不显示页码
            extras.putBoolean("key_show_indicator", urls != null && urls.size() > 1);
            // getExtras returns a copy, so the edited bundle is written back before super.onCreate
            // reads it.
            getIntent().replaceExtras(extras);
        }
        super.onCreate(savedInstanceState);
    }
}
