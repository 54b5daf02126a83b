/*
 * Serializable holder of ID, duration, filePath, size and title as public fields.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    public int ID;
    public int duration;
    public String filePath;
    public int size;
    public String title;
}
