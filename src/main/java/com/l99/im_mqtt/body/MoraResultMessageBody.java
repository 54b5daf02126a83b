/*
 * Result message body holding a FingerStart part and a FinderEnd part. It also holds the winner, a
 * percent, two money amounts, a money type and a game id. Every field is public and also has
 * accessors. start and end are created along with the object, so they stay non-null until a setter
 * replaces them.
 */
package com.l99.im_mqtt.body;

public class MoraResultMessageBody extends MessageBody {
	/**
	 * Field initializers run before this constructor's body, including those declared below the
	 * methods.
	 */
	public MoraResultMessageBody() {
		super();
	}
	public FingerStart start = new FingerStart();
	public FinderEnd end = new FinderEnd();

	public FingerStart getStart() {
		return start;
	}

	public void setStart(FingerStart start) {
		this.start = start;
	}

	public FinderEnd getEnd() {
		return end;
	}

	public void setEnd(FinderEnd end) {
		this.end = end;
	}

	public Long getWinner() {
		return winner;
	}

	public void setWinner(Long winner) {
		this.winner = winner;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getAccount_money() {
		return account_money;
	}

	public void setAccount_money(int account_money) {
		this.account_money = account_money;
	}

	public int getTarget_money() {
		return target_money;
	}

	public void setTarget_money(int target_money) {
		this.target_money = target_money;
	}

	public int getMoney_type() {
		return money_type;
	}

	public void setMoney_type(int money_type) {
		this.money_type = money_type;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	/**
	 * winner is a boxed Long starting at 0L. After setWinner(null), getWinner returns null, and
	 * unboxing that value throws NullPointerException.
	 */
	public Long winner = 0L;
	public int percent = 0;
	public int account_money = 0;
	public int target_money = 0;
	public int money_type = 0;
	public int game_id = 0;

}
