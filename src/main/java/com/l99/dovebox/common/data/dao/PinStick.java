/*
 * Immutable record of one stick entry: id, name, large and small image paths, price and count.
 */
package com.l99.dovebox.common.data.dao;

public class PinStick {
    public final long stick_id;
    public final String stick_name;
    public final String bigger_pic;
    public final String small_pic;
    public final float stick_price;//用0.1表示，默认是0.1，如果贴起来为：1,如果非0.1时，贴纸后显示，小数点后第二位有值：1.58
    public final int stick_number;

    /**
     * Stores each argument unchanged; price and number are not checked.
     */
    public PinStick(long stick_id, String stick_name, String bigger_pic, String small_pic, float stick_price, int stick_number) {
        this.stick_id = stick_id;
        this.stick_name = stick_name;
        this.bigger_pic = bigger_pic;
        this.small_pic = small_pic;
        this.stick_price = stick_price;
        this.stick_number = stick_number;
    }
}
