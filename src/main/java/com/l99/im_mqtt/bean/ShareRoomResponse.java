/*
 * Pairs a result code with a ShareRoomInfo; both classes are Serializable, so the pair serializes
 * whole.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;

public class ShareRoomResponse implements Serializable {
    public int code;
    public ShareRoomInfo data;

    public ShareRoomResponse(int code, ShareRoomInfo data) {
        this.code = code;
        this.data = data;
    }
}
