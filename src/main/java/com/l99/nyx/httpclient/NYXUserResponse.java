/*
 * User reply with a code, a message, a first-login flag and a data payload; isSuccess tests the
 * code.
 */
package com.l99.nyx.httpclient;

import com.l99.utils.ResponseCode;

import java.io.Serializable;

public class NYXUserResponse implements Serializable{
    
	public int code;
	public String message;
	public NYXResponseData data;
	public boolean first_login;
	/**
	 * Not set by the constructor, so it is null until it is assigned.
	 */
	public String update_time;
	/**
	 * first_login is a Boolean that gets unboxed into a boolean field, so passing null throws a
	 * NullPointerException.
	 */
	public NYXUserResponse(int code, String message,Boolean first_login ,NYXResponseData data) {
		super();
		this.code = code;
		this.message = message;
		this.data = data;
		this.first_login = first_login;
	}
    public boolean isSuccess()
    {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
