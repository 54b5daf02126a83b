/*
 * One record row: a game_id plus four strings for result, description, money text and update time,
 * all set together by the constructor.
 */
package com.l99.im_mqtt.bean;

public class FingerRecord {
    public int game_id;
    public String game_result;
    public String game_desc;
    public String money_desc;
    public String update_time;

    public FingerRecord(int game_id, String game_result, String game_desc, String money_desc, String update_time) {
        this.game_id = game_id;
        this.game_result = game_result;
        this.game_desc = game_desc;
        this.money_desc = money_desc;
        this.update_time = update_time;
    }
}
