/*
 * Holds one prize as three strings, an id, a name and a value, set by the constructor.
 */
package com.l99.ui.personal;

public class PrizeItemInfo {
	public String id;
	public String prize_name;
	public String prize_value;

	public PrizeItemInfo(String id, String prize_name, String prize_value) {
		this.id = id;
		this.prize_name = prize_name;
		this.prize_value = prize_value;
	}
}
