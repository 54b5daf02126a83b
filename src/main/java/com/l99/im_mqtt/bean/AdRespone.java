package com.l99.im_mqtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper with code, text fields msg and message, and payload data.
 */
public class AdRespone implements Serializable {
    public String msg;
    public int code;
    public AdData data;
    public String message;

    /**
     * Inner, non-static class, so instances are tied to an enclosing AdRespone.
     */
    public class AdData {
        public boolean op_flag;
        public String question;
        public List<Question> questions;

        public List<Player> players;
        public Player luckyGuy;
        public String tip;
        public long startId;
        public int number;
    }

    /**
     * Static nested class, so it can be built without an AdRespone instance.
     */
    public static class Player {
        public long account_id;
        public String name;
        public String charm_level;
        public String wealth_level;
        public String vip_level;
        public String photo_path;
    }

    public class Question {
        public String question;
    }
}
