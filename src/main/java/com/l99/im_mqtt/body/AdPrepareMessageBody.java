/*
 * Game preparation payload on MessageBody, with public fields and matching accessors. prepareId is
 * a long carried alongside gameType and type.
 */
package com.l99.im_mqtt.body;

/**
 * 真心话大冒险的准备消息：游戏类型和消息类型
 */
public class AdPrepareMessageBody extends MessageBody {
	public int gameType;
	public int type;
	/**
	 * Defaults to 0 until setPrepareId is called.
	 */
	public long prepareId;

	public AdPrepareMessageBody() {
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getPrepareId() {
		return prepareId;
	}

	public void setPrepareId(long prepareId) {
		this.prepareId = prepareId;
	}
}
