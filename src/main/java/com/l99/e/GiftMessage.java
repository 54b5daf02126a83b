package com.l99.e;

import java.io.Serializable;

/**
 * num is stored as a string, not as a number.
 */
public class GiftMessage implements Serializable {
    private String gift_id;
    /** The large picture of a gift that plays a full-screen animation. */
    private String big_icon;
    private String name;
    private String icon;
    private String num;
    private int gif_flag;
    private int repeat_send;
    /**
     * isRepeatSend() reads this boolean, not repeat_send. setRepeatSend never changes it.
     */
    boolean isRepeatSend;

    public int getGifFlag() {
        return gif_flag;
    }

    public void setGifFlag(int gif_flag) {
        this.gif_flag = gif_flag;
    }

    public boolean isRepeatSend() {
        return isRepeatSend;
    }

    public int getRepeatSend() {
        return repeat_send;
    }

    public void setRepeatSend(int repeat_send) {
        this.repeat_send = repeat_send;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGiftId() {
        return gift_id;
    }

    public String getGiftName() {
        return name;
    }

    /** The gift picture's name; GiftUrls makes the url from it. */
    public String getImageName() {
        return icon;
    }

    public String getImage() {
        return icon;
    }

    public String getPhotoUrl() {
        return icon;
    }

    public String getBigIcon() {
        return big_icon;
    }

    /** 1 for an animated (GIF) gift. */
    public int getGiftType() {
        return gif_flag;
    }

    public int getRepeatNum() {
        return repeat_send;
    }

    public int getRepeatCount() {
        return repeat_send;
    }

    /** num as a number; 1 when it is missing or not a number. */
    public int getCount() {
        try {
            return num == null ? 1 : Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
