/*
 * Base for room socket message beans: subclasses inherit the message type and the long timestamp,
 * which NoticeTmBean and UserListTmBean return as their time.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 房间socket消息的基类: 消息类型(typeID)和时间戳(tm)。
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int typeID;
	private long tm;

	public int getTypeId() {
		return typeID;
	}

	public void setTypeId(int typeID) {
		this.typeID = typeID;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

}
