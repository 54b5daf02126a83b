/*
 * Message body for a red packet: id, amount, money type, count, packet type and text. The fields
 * are package-private, with getters and setters and no checks.
 */
package com.l99.im_mqtt.body;

public class RedPacketMessageBody extends MessageBody {
	long red_packet_id;
	/**
	 * amount is a long and num is an int. Neither is checked for zero or negative values.
	 */
	long amount;
	int money_type;
	int num;
	int packet_type;
	/**
	 * text has no initial value, so it is null until setText is called.
	 */
	String text;

	public long getRed_packet_id() {
		return red_packet_id;
	}

	public void setRed_packet_id(long red_packet_id) {
		this.red_packet_id = red_packet_id;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public int getMoney_type() {
		return money_type;
	}

	public void setMoney_type(int money_type) {
		this.money_type = money_type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getPacket_type() {
		return packet_type;
	}

	public void setPacket_type(int packet_type) {
		this.packet_type = packet_type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
