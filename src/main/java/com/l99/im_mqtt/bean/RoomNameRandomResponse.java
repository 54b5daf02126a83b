/*
 * Response with a code and a Data holding one roomName string.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;

public class RoomNameRandomResponse implements Serializable {
    public Data data;
    public int code;

    public class Data {
        public String roomName;
    }
}
