/*
 * Base of the chat-room messages: a type string and a UserInfo2, both settable and null until set.
 * LiveMessage adds the payloads.
 */
package com.l99.e;

import java.io.Serializable;

public class MessageBase implements Serializable {
    private String type;
    private UserInfo2 userInfo;
    public MessageBase() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }
}
