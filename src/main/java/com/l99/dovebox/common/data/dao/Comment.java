/*
 * Serializable comment or vote record with author, target, text, image, location and counters. A
 * reply can also carry a nested SecondComments holding second-level comments.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;

public class Comment implements Serializable {
    public long comment_id;
    public String time;
    public int type;//1：顶，2：踩，3：回复真元，4：回复时空评论
    public String content;
    public String image;
    public double lng;
    public double lat;
    public UserFull account;
    public int target_id;//type为3:真元id，4:时空评论id，1、2：时空id
    public String target_name;//真元名或时空描述
    public int num;//顶、踩、留言数目
    public int pos;
    public int status;
    public SecondComments comments;//type为3时有二级评论
    public long account_id;
    public long floor;
    public String source;

    /**
     * Starts at 0, which is none of the listed positions, so an unmarked comment has no ad-slot
     * flag.
     */
    public int flag=0;// 1第二条切换广告，2后面，3中间，4第一条

}
