/*
 * Serializable result holder that pairs a numeric topic and a command type with a status code, an
 * error message and a boolean result. Status starts at STATUS_START unless the constructor is
 * given one. Each is* check compares status to a single constant, so exactly one check is true for
 * the four known codes and none is true for any other value.
 */
package com.calmeto.mqttsdk.core;

import java.io.Serializable;

public class MQTTEvent implements Serializable {
	public MQTTCommandType mMQTTCommandType;
	public static final int STATUS_FAIL = -1;
	public static final int STATUS_START = 0;
	public static final int STATUS_SUCCESS = 1;/**数据返回成功,交给业务方自己确认是否业务成功*/
	public static final int STATUS_BUSSINESS_SUCCESS = 2;/**数据返回成功,且业务方是否成功*/
	
	protected int topic;
	protected int status;
	protected byte type;
	public String errorMsg;
	/**
	 * Kept apart from status: result() reads it, and nothing here ties it to the status code.
	 */
	public boolean result;
	
	public MQTTEvent(int topic) {
		super();
		this.topic = topic;
		this.status = STATUS_START;
	}

	public MQTTEvent(int topic, int status) {
		super();
		this.topic = topic;
		this.status = status;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getTopic() {
		return topic;
	}

	public int getStatus() {
		return status;
	}

	public void setTopic(int topic) {
		this.topic = topic;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
	
	public void setErrorMsg(String errorMsg){
		this.errorMsg = errorMsg;
	}
	
	public boolean result(){
		return result;
	}
	
	public void setResult(boolean result){
		this.result = result;
	}

	public MQTTCommandType getMQTTCommandType() {
		return mMQTTCommandType;
	}

	public void setMQTTCommandType(MQTTCommandType type) {
		this.mMQTTCommandType = type;
	}
	
	public boolean isStart(){
		if(this.status != STATUS_START){
			return false;
		}
		return true;
	}
	
	/**
	 * Exact match only. A status of STATUS_BUSSINESS_SUCCESS (2) makes this false, so a caller
	 * that accepts either success must test both.
	 */
	public boolean isSuccess(){
		if(STATUS_SUCCESS != this.status){
			return false;
		}
		return true;
	}

	public boolean isBussinessSuccess(){
		if(STATUS_BUSSINESS_SUCCESS != this.status){
			return false;
		}
		return true;
	}
	
	public boolean isFail(){
		if(STATUS_FAIL != this.status){
			return false;
		}
		return true;
	}
}
