/*
 * Wraps a result code and its NewerTaskResponseData; isSuccess compares the code with the success
 * constant, and msg is left null by the constructor.
 */
package com.l99.dovebox.common.data.dto;

import com.l99.utils.ResponseCode;

public class NewerTaskResponse {
	public int code;
	public NewerTaskResponseData data;
	public String msg;
	
	public NewerTaskResponse(int code, NewerTaskResponseData data) {
	    this.code = code;
	    this.data = data;
	}

	/**
	 * Only code 1000 is success.
	 */
	public boolean isSuccess() {
	    return code == ResponseCode.NYX_CODE_SUCCESS;
	}

	public String getMsg() {
	    return msg;
	}
}
