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

    public AdRespone() {
    }

    /**
     * A reply made on the device, for example when a round ends without the server.
     */
    public AdRespone(int code, AdData data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Static nested class, so a reply's data can also be built on the device.
     */
    public static class AdData {
        public boolean op_flag;
        public String question;
        public List<Question> questions;

        public List<Player> players;
        public Player luckyGuy;
        public String tip;
        public long startId;
        public int number;

        public AdData() {
        }

        public AdData(List<Player> players, String tip) {
            this.players = players;
            this.tip = tip;
        }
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

    /**
     * Answer of truth/prepare: the id of the round being prepared, at the top level.
     */
    public static class PrepareAdventureData implements Serializable {
        public long prepareId;
    }

    /**
     * Parameters of truth/respond: the room and the answer (1 joins, 0 ignores).
     */
    public static class RespondAdventureParam {
        private String roomId;
        private int respond;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getRespond() {
            return respond;
        }

        public void setRespond(int respond) {
            this.respond = respond;
        }
    }
}
