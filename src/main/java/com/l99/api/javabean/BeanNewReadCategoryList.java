package com.l99.api.javabean;

/**
 * One article of a reading category. id is the server's string id and the paging cursor of the
 * list; dashboardId is the dashboard the article is published as.
 */
public class BeanNewReadCategoryList {

    public String id;
    private long dashboardId;
    private int comment_num;
    private String title;
    private String cover;
    private int like_num;
    private int view_num;

    public long getDashboardId() {
        return dashboardId;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getTitle() {
        return title;
    }

    /** the cover image: a full url, or a path on the image host */
    public String getCover() {
        return cover;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getView_num() {
        return view_num;
    }
}
