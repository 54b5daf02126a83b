/*
 * Carries an integer reply code and a nested data object holding one integer field, contain.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class CheckAvatarResponse implements Serializable{
	public int code;
	public CheckAvatarData data;
	public class CheckAvatarData{

		public int contain;
		
	}
}
