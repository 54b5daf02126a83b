/*
 * Message body for a game entry: game id, money, money type, finger way and description. Each
 * value is reachable both as a public field and through getters and setters.
 */
package com.l99.im_mqtt.body;

public class MoraMessageBody extends MessageBody {
	public long game_id = 0;
	public int money = 0;
	public int money_type = 0;
	public int finger_way = 0;
	/**
	 * desc starts empty rather than null, and the numeric fields start at zero, so a body that was
	 * never set still has defined values.
	 */
	public String desc = "";

	public long getGame_id() {
		return game_id;
	}

	public void setGame_id(long game_id) {
		this.game_id = game_id;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getMoney_type() {
		return money_type;
	}

	public void setMoney_type(int money_type) {
		this.money_type = money_type;
	}

	public int getFinger_way() {
		return finger_way;
	}

	public void setFinger_way(int finger_way) {
		this.finger_way = finger_way;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
