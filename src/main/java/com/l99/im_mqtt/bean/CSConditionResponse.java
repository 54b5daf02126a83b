/*
 * Holds four int settings, caifuzhi, meilizhi, sendpicinterval and timedelay, each behind a plain
 * getter and setter. It is Serializable, and every field is a primitive int, so it serializes
 * without further work.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;

public class CSConditionResponse implements Serializable {
    private int caifuzhi;
    private int meilizhi;
    private int sendpicinterval;
    private int timedelay;

    public int getTimedelay() {
        return timedelay;
    }

    public void setTimedelay(int timedelay) {
        this.timedelay = timedelay;
    }

    public int getSendpicinterval() {
        return sendpicinterval;
    }

    public void setSendpicinterval(int sendpicinterval) {
        this.sendpicinterval = sendpicinterval;
    }

    public int getCaifuzhi() {
        return caifuzhi;
    }

    public void setCaifuzhi(int caifuzhi) {
        this.caifuzhi = caifuzhi;
    }

    public int getMeilizhi() {
        return meilizhi;
    }

    public void setMeilizhi(int meilizhi) {
        this.meilizhi = meilizhi;
    }
}
