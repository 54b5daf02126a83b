// Stand-in for the Youzan mall SDK (com.youzan.sdk.YouzanShareData), which no registry serves: the share data a
// Youzan page hands over through the JS bridge.
package com.youzan.sdk;

/**
 * Holds share fields (title, link, image URL and size, description, timeline title); each setter
 * stores its argument unchecked and each getter returns it.
 */
public class YouzanShareData {
    private String title;
    private String link;
    private String imgUrl;
    private String desc;
    private int imgWidth;
    private int imgHeight;
    private String timeLineTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getTimeLineTitle() {
        return timeLineTitle;
    }

    public void setTimeLineTitle(String timeLineTitle) {
        this.timeLineTitle = timeLineTitle;
    }
}
