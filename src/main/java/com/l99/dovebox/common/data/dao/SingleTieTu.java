/*
 * Serializable placement of one image: group, id, path, and its scale, x, y and rotation, all kept
 * as strings.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;

public class SingleTieTu implements Serializable{
	private static final long serialVersionUID = 5234682895785908663L;
		
	public int groupId;
	public String pinupId;
	public String pinupPath;
	public String scale;
	public String pointX;
	public String pointY;
	public String rotate;
	
	/**
	 * The argument order differs from the field order: scale comes first and path last, so
	 * positional calls must follow this signature.
	 */
	public SingleTieTu(String scale, int groupId, String x, String y,  String id, String rotate,String path) {
		this.groupId = groupId;
		this.scale = scale;
		this.pointX = x;
		this.pointY = y;
		this.pinupId = id;
		this.rotate = rotate;
		this.pinupPath = path;
	}
}
