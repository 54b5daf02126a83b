/*
 * Result of one game: the FingerStart and FinderEnd bodies, a winner long, a percent,
 * account_money and target_money, money_type and gameId. The single constructor stores each field
 * unchanged.
 */
package com.l99.im_mqtt.bean;

import com.l99.im_mqtt.body.FinderEnd;
import com.l99.im_mqtt.body.FingerStart;

public class ResponseFingerResult {
    public FingerStart start;
    public FinderEnd end;
    public long winner;
    public int percent;
    public int account_money;
    public int target_money;
    public int money_type;
    public int gameId;

    public ResponseFingerResult(FingerStart start, FinderEnd end, long winner, int percent, int account_money,
            int target_money, int money_type, int gameId) {
        this.start = start;
        this.end = end;
        this.winner = winner;
        this.percent = percent;
        this.account_money = account_money;
        this.target_money = target_money;
        this.money_type = money_type;
        this.gameId = gameId;
    }
}
