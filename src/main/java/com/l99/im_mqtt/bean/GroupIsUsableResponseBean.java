/*
 * Response with a code and a Data wrapper holding one ChatRoom: an open flag, start and end
 * strings, and a message.
 */
package com.l99.im_mqtt.bean;

public class GroupIsUsableResponseBean {
    public int code;
    public Data data;

    public class ChatRoom {
        public boolean open;
        public String start;
        public String end;
        public String message;
    }

    public class Data {
        public ChatRoom chatroom;
    }
}
