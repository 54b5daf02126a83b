/*
 * Pairs a result code with one ResponseFingerResult as its data.
 */
package com.l99.im_mqtt.bean;

public class MoraPlayResponse {
    public int code;
    public ResponseFingerResult data;

    public MoraPlayResponse(int code, ResponseFingerResult data) {
        this.code = code;
        this.data = data;
    }
}
