/*
 * Question payload on MessageBody, with public fields and accessors; it carries a question string
 * and an AdRespone.Player.
 */
package com.l99.im_mqtt.body;

import com.l99.im_mqtt.bean.AdRespone;

/**
 * 真心话大冒险的出题消息：消息类型、题目和答题的人
 */
public class AdQuestionMessageBody extends MessageBody {
	public int type;
	public String question;
	/**
	 * The setter stores the given Player reference as it is.
	 */
	public AdRespone.Player player;

	public AdQuestionMessageBody() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public AdRespone.Player getPlayer() {
		return player;
	}

	public void setPlayer(AdRespone.Player player) {
		this.player = player;
	}
}
