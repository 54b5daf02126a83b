/*
 * Pairs a result code with a UserCharmOrMoneyInfo as its data.
 */
package com.l99.im_mqtt.bean;

public class UserCharmOrMoneyResponse {
    public int code;
    public UserCharmOrMoneyInfo data;

    public UserCharmOrMoneyResponse(int code, UserCharmOrMoneyInfo data) {
        this.code = code;
        this.data = data;
    }
}
