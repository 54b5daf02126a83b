package com.l99.dovebox.common.data.dto;

/**
 * Pairs a result code with its payload. Both stay public and mutable.
 */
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
	    return code == 1000;
	}

	public String getMsg() {
	    return msg;
	}
}
