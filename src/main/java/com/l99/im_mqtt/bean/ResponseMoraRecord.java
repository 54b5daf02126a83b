/*
 * Wraps a MoraRecord under a result code as its data field.
 */
package com.l99.im_mqtt.bean;

public class ResponseMoraRecord {
    public int code;
    public MoraRecord data;

    public ResponseMoraRecord(int code, MoraRecord data) {
        this.code = code;
        this.data = data;
    }
}
