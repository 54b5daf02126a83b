package com.l99.api.javabean;

import java.io.Serializable;

/**
 * 私聊限制：status 是双方的礼物请求状态（-3..-1、4 需要送礼，0 等待对方接受，2、3、10 可以聊天），
 * present 是要求的礼物，user 是发起请求的人。Callers compare getCode() with 1000 themselves.
 */
public class BeanSingleChatLimit implements Serializable {

    private int code;
    public String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int status;
        private int num;
        private String content;
        private PresentEntity present;
        private UserEntity user;

        public int getStatus() {
            return status;
        }

        public int getNum() {
            return num;
        }

        public String getContent() {
            return content;
        }

        public PresentEntity getPresent() {
            return present;
        }

        public UserEntity getUser() {
            return user;
        }
    }

    /**
     * Also parsed from the body of a gift chat message, so the names are those of the message json.
     */
    public static class PresentEntity implements Serializable {
        public long present_id;
        public String present_name;
        public String present_photoPath;
        public int present_price;
        public int points;
        public String content;
    }

    public static class UserEntity implements Serializable {
        public long account_id;
        public String name;
        public String photo_path;
    }
}
