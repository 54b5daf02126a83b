/*
 * Groups the values for a game start in public fields: game id, money, money type, account name,
 * start finger and slogan. The constructor sets them all once and checks none of them.
 */
package com.l99.im_mqtt.body;

public class FingerStartData {

	public int game_id;
	public int money;
	public int money_type;
	public String account_name;
	public int start_finger;
	public String slogan;
	

	public FingerStartData(int game_id, int money, int money_type,
			String account_name, int start_finger, String slogan) {
		this.game_id = game_id;
		this.money = money;
		this.money_type = money_type;
		this.account_name = account_name;
		this.start_finger = start_finger;
		this.slogan = slogan;
	}

}
