/*
 * Serializable, immutable snapshot of one linked third-party account: the consumer and account
 * ids, the user's code, name, head and link strings, a gender code, the provider name and an
 * expiry flag. Every field is final and set only by the constructor.
 */
package com.l99.entity;

import java.io.Serializable;

public class Oauth implements Serializable{
	private static final long serialVersionUID = -7058404987508864334L;
	
	public final long consumer_id;
	public final long account_id;
	public final String usercode;
	public final String username;
	public final String userhead;
	public final String userlink;
	public final int usergender;
	public final String provider;
	public final boolean expire;
	
	public Oauth(long consumer_id, long account_id, String usercode,
				 String username, String userhead, String userlink,
				 int usergender, String provider, boolean expire){
		this.consumer_id = consumer_id;
		this.account_id = account_id;
		this.usercode = usercode;
		this.username = username;
		this.userhead = userhead;
		this.userlink = userlink;
		this.usergender = usergender;
		this.provider = provider;
		this.expire = expire;
	}
}
