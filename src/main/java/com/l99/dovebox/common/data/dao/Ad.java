package com.l99.dovebox.common.data.dao;

/**
 * Ad entry. type holds a numeric code but is stored as a String.
 */
public class Ad
{

    public int id;
    /**String type : activity类型，0 dove推荐话题；1.网页；2.操作（删除 upload push)*/
    public String type;
    public int order;
    public String title;
    public String ad_image;
    public String web_url;
    public int topicid;
}
