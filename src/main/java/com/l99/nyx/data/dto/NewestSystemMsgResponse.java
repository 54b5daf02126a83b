/*
 * Carries an integer reply code and a nested data object with one string field, system.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class NewestSystemMsgResponse implements Serializable{

	public int code;
	public SystemData data;
	public class SystemData{
		public String system ;
	}
}
