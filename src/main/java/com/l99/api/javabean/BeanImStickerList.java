package com.l99.api.javabean;

import com.l99.utils.ResponseCode;

import java.io.Serializable;
import java.util.List;

/**
 * 表情商店与已购表情列表。The shop list comes in gif_list with ad_list beside it, the record list
 * directly in expression_gifs; startId is the next cursor (0 or less ends paging).
 */
public class BeanImStickerList {

    public int code;
    public String msg;
    public DataBean data;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        public long startId;
        public List<ExpressionGifsBean> expression_gifs;
        public DataBean gif_list;
        public AdList ad_list;

        /**
         * One sticker set. download_status and progress are local download state, kept with the
         * set in the local database; index is its place in the user's own list.
         */
        public static class ExpressionGifsBean implements Serializable {
            public int id;
            public String title;
            public String lable;
            public String s_desc;
            public String b_desc;
            public String cover_url;
            public String back_url;
            public String icon_url;
            public String download_url;
            public String create_time;
            public int price;
            public boolean vip_flag;
            public boolean buy_flag;
            public int index;
            public int download_status;
            public int progress;
        }
    }

    public static class AdList {
        public List<Advert> adverts;

        public static class Advert implements Serializable {
            public long advert_id;
            public String picture;
            public String link;
            public String advert_desc;
        }
    }
}
