/*
 * Carries a reply code and a serializable data object with a list of NYXUser and a count, which is
 * its own field and is not derived from the list size.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class ShakeUserRecommendResponse implements Serializable {

	public int code;
	public DataEntity data;
	public class DataEntity implements Serializable{
		public List<NYXUser> users;
		public  int count;
	}
}
