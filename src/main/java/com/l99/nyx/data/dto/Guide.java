/*
 * Holds one guide entry as public fields: ids, text fields, counters, a like list, an Account, a
 * Dashboard and an image list. Like, Account and image are inner, non-static classes, so each
 * instance needs an enclosing Guide; getEmptyLike and getEmptyLikeList let callers get a new like
 * or an empty list from an existing guide.
 */
package com.l99.nyx.data.dto;

import com.l99.dovebox.common.data.dao.Dashboard;

import java.util.ArrayList;
import java.util.List;

public class Guide{

    public int id;
    public int type_id;
    public long guide_id;
    public String head;
    public String title;
    public String desc;
    public String image;
    public String time;
    public long dashboard_id;
    public boolean is_choice;
    public String local_name;
    public int top_time;
    public String type_name;
    public String post_address;
    public int likeNum;
    public int commentNum;//评论数量
    public int notes;
    public List<Guide.Like> likes;
    public Guide.Account account;

    public boolean like_flag;

    public Dashboard dashboard;

    public List<Guide.image> images;
    public boolean best_flag;
    public boolean top_flag;
    public int view_num;

    public long account_id;
    public String name;

    /**
     * Because Like is an inner class, outside code can only create one as guide.new Like(); this
     * returns a fresh one with its ids at 0 and photo_path null.
     */
    public Guide.Like getEmptyLike() {
        return new Guide.Like();
    }

    /**
     * Returns a new, empty, mutable ArrayList on each call; the list is not stored in likes.
     */
    public List<Guide.Like> getEmptyLikeList() {
        return new ArrayList<Guide.Like>();
    }

    /**
     * Fills only the 14 given fields, mapping camelCase parameters such as typeId, dashboardId and
     * isChoice to the snake_case fields; likes, account, dashboard, images, the counters and the
     * other flags stay null, 0 or false.
     */
    public Guide(int id, int typeId, long guideId, long account_id, String name, String head,
                 String title, String desc, String image, String time, long dashboardId, boolean isChoice,
                 String localName, int topTime) {
        super();
        this.account_id = account_id;
        this.name = name;
        this.id = id;
        this.type_id = typeId;
        this.guide_id = guideId;
        this.head = head;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.time = time;
        this.dashboard_id = dashboardId;
        this.is_choice = isChoice;
        this.local_name = localName;
        this.top_time = topTime;
    }

    public Guide() {
    }

    public class Like {
        public long account_id;
        public String photo_path;
        public long long_no;
    }

    public class Account {
        public long account_id;
        public String photo_path;
        public String name;
        public String local_name;
        public String level_desc;
        public int gender;
        public int age;
        public boolean block_flag;
        public int vip_type;
        public long long_no;
        public int vip_flag;
        public int level;
        public int vip_level;
    }

    public class image {
        public String path;
        public float h;
        public float w;
    }
}
