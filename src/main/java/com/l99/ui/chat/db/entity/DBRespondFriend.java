package com.l99.ui.chat.db.entity;

import com.l99.dovebox.common.afinal.sqlite.Id;
import com.l99.dovebox.common.afinal.sqlite.Table;

/**
 * Entity stored in table_respond_friend: a user (account_id) who answered the current account
 * (app_accout_id), recorded once per message id.
 */
@Table(name = "table_respond_friend")
public class DBRespondFriend {
	@Id
	private long id;
	private long account_id;//对方id
	private long app_accout_id;//当前登录用户id
	private String msg_id;//消息id

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getAccount_id() {
		return account_id;
	}
	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}
	public long getApp_accout_id() {
		return app_accout_id;
	}
	public void setApp_accout_id(long app_accout_id) {
		this.app_accout_id = app_accout_id;
	}
	public String getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}
}
