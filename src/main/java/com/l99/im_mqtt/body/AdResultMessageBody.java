/*
 * Carries the result of a draw among viewers: the players who took part, the chosen player and a
 * number. setPlayers keeps the caller's list itself, so later changes to that list show through
 * getPlayers.
 */
package com.l99.im_mqtt.body;

import com.l99.im_mqtt.bean.AdRespone.Player;

import java.util.List;

public class AdResultMessageBody extends MessageBody {
	//第几位幸运观众
	private int number;
	//参加抽奖的观众
	private List<Player> players;
	//幸运观众
	private Player luckyGuy;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public void setPlayers(List<Player> players) {
		this.players = players;
	}

	public Player getLuckyGuy() {
		return luckyGuy;
	}

	public void setLuckyGuy(Player luckyGuy) {
		this.luckyGuy = luckyGuy;
	}
}
