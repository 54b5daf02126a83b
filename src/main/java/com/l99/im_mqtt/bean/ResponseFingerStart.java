/*
 * Pairs a result code with the FingerStartData of a game start.
 */
package com.l99.im_mqtt.bean;

public class ResponseFingerStart {
    public int code;
    public FingerStartData data;

    public ResponseFingerStart(int code, FingerStartData data) {
        this.code = code;
        this.data = data;
    }
}
