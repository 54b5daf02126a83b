/*
 * Response with a code and a Data holding name and avatar strings.
 */
package com.l99.im_mqtt.bean;

public class AnonymousResponseBean {
    public int code;
    public Data data;

    public class Data {
        public String name;
        public String avatar;
    }
}
