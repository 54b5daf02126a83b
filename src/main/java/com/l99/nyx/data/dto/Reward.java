/*
 * Reward record with charm, coins, a number and a description. The empty constructor leaves the
 * counts at zero and the description null, and toString lists all four fields.
 */
package com.l99.nyx.data.dto;

public class Reward {

	public int charm, coins, number;
	public String reward_desc;

	public Reward(int charm, int coins, int number, String reward_desc) {
		this.charm = charm;
		this.coins = coins;
		this.number = number;
		this.reward_desc = reward_desc;
	}

	public Reward() {
	}

	@Override
	public String toString() {
		return "Reward [charm=" + charm + ", coins=" + coins + ", number="
				+ number + ", reward_desc=" + reward_desc + "]";
	}

}
