/*
 * Serializable post record that combines text, media (photos, video, image sizes), counters,
 * author and location with client-side publishing state. A post being published locally carries a
 * placeholder id. onPublishResultSuccess and onPublishResultFailed act only when the id they are
 * given matches that placeholder, and then set the server id or the sending status. Equality and
 * hashing both use dashboard_id, so a post whose id is still 0 equals nothing, not even itself.
 */
package com.l99.dovebox.common.data.dao;

import android.graphics.Bitmap;

import com.l99.e.PhotoInfo;
import com.l99.nyx.data.dto.NYXUser;

import java.io.Serializable;
import java.util.List;

public class Dashboard implements Serializable {
    private static final long serialVersionUID = 5813855887678776340L;
    public long dashboard_id;
    public String dashboard_time;
    public String dashboard_content;
    public long dashboard_data;
    public String big_path;
    public String local_name;
    public String dashboard_image;
    public int dashboard_type;//1图片，2语音，3视频，4列表
    public String array_content;//图片和列表的json格式（author字段不存在）
    public String photo_name;
    public String photo_desc;
    public String video_name;
    public String video_desc;
    public String dashboard_desc;
    public String dashboard_title;
    public String text_title;
    public String text_content;//为语音途记或时空备注
    public boolean like_flag;//当前用户是否喜欢
    public boolean rebolg_flag;
    public int like_num;
    public int comment_num;
    public int notes_num;
    public long account_id;
    public NYXUser account;// 用户简单信息
    public List<PhotoInfo> photos;
    public Video video;
    public List<String> text_images;
    public List<String> hrefs;
    public List<SizeImage> size_images;
    public int width, height;
    /**
     * 0、图片正在上传中；1、第一张上传中；2、第一张已经发送本地化图片正在上传
     */
    public int sendingStatus;
    /**
     * Transient, so Java serialization skips the bitmap; after deserialization it is null and has
     * to be rebuilt.
     */
    public transient Bitmap dashboardFirstPicBitmap;
    /**
     * cs_content_type: 0 带大头针的，1不带大头针的
     */
    public int cs_content_type;
    /**
     * 10 为匿名发布
     */
    public int permission_type;
    /**
     * 本地发布中的占位 id，发布成功后换成服务器的 dashboard_id
     */
    public long local_dashboard_id;
    public double lat;
    public double lng;

    /**
     * 第一张图片的 id，没有图片时为 0
     */
    public long getPhotoId() {
        // Checks for a null list, an empty list and a null first element, in that order, and
        // returns 0 for each. Otherwise it returns the first photo's photo_id.
        return photos != null && !photos.isEmpty() && photos.get(0) != null ? photos.get(0).photo_id : 0;
    }

    /**
     * 本地发布的占位在服务器发布成功后：换成服务器的 id，发送状态改为 0
     */
    public void onPublishResultSuccess(long id, long trueId) {
        // Does nothing unless id equals local_dashboard_id, so results for other placeholders
        // leave this post untouched. With local id 5, a call (5, 900) sets dashboard_id to 900 and
        // sendingStatus to 0.
        if (local_dashboard_id == id) {
            dashboard_id = trueId;
            sendingStatus = 0;
        }
    }

    /**
     * 本地发布失败：发送状态改为 2
     */
    public void onPublishResultFailed(long id) {
        // Uses the same id check as the success path and leaves dashboard_id unchanged.
        if (local_dashboard_id == id) {
            sendingStatus = 2;
        }
    }

    /**
     * Matches hashCode: equal posts share a dashboard_id and so get the same hash.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Dashboard) {
            // A zero id counts as unsaved and never matches, not even the same object.
            if (dashboard_id != 0 && dashboard_id == ((Dashboard) o).dashboard_id)
                return true;
        }
        return false;
    }

    /**
     * Keeps the low 32 bits of dashboard_id. For example, id 7 gives 7.
     */
    @Override
    public int hashCode() {
        return (int) dashboard_id;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing Dashboard.
     */
    public static class SizeImage implements Serializable {
        public int h;
        public int w;
    }

    /**
     * Inner, non-static class: each Video keeps a hidden reference to the Dashboard that created
     * it, and serializing a Video also serializes that Dashboard.
     */
    public class Video implements Serializable {
        public String url;
        public Image img;

        // preview image of the video
        public class Image implements Serializable {
            public String path;
            public int w;
            public int h;
        }
    }
}
