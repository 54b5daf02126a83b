/*
 * Holds two ints, type and value, as public fields with no logic.
 */
package com.l99.im_mqtt.bean;

public class ResponseFingerList {
    public int type;
    public int value;
}
