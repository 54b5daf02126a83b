/*
 * Serializable source image description with a path; width and height are kept as strings. The
 * constructor order is w, path, h.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;

public class SrcInfo implements Serializable{
	private static final long serialVersionUID = 687835205925519608L;
	public String w;
	public String path;
	public String h;
	
	public SrcInfo(String w, String path, String h) {
		this.w = w;
		this.path = path;
		this.h = h;
	}
}
