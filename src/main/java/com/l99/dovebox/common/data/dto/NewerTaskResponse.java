package com.l99.dovebox.common.data.dto;

/**
 * Pairs a result code with its payload. Both stay public and mutable.
 */
public class NewerTaskResponse {
	public int code;
	public NewerTaskResponseData data;
	
	public NewerTaskResponse(int code, NewerTaskResponseData data) {
	    this.code = code;
	    this.data = data;
	}
}
