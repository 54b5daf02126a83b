/*
 * Card payload on MessageBody. Its fields are public and are set by the four-argument constructor.
 * There are no setters, and the no-argument constructor leaves the strings null and the ids 0.
 */
package com.l99.im_mqtt.body;

/**
 * 名片消息：被推荐用户的昵称、头像、用户id和床号
 */
public class CardMessageBody extends MessageBody {
	public String name;
	public String avatar;
	public long account_id;
	public long long_id;

	public CardMessageBody() {
	}

	public CardMessageBody(String name, String avatar, long account_id, long long_id) {
		this.name = name;
		this.avatar = avatar;
		this.account_id = account_id;
		this.long_id = long_id;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getAccount_id() {
		return account_id;
	}

	public long getLong_id() {
		return long_id;
	}
}
