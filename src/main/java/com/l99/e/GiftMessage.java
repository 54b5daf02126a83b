package com.l99.e;

import java.io.Serializable;

/**
 * num is stored as a string, not as a number.
 */
public class GiftMessage implements Serializable {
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
}
