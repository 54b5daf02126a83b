/*
 * Serializable, immutable photo record; every field is final and set once by the constructor, with
 * width and height kept as ints beside the name, description and big_path strings.
 */
package com.l99.entity;

import java.io.Serializable;

public class Photo implements Serializable{

	private static final long serialVersionUID = -7915610059220860642L;
	public final long photo_id;
	public final String photo_name;
	public final String photo_desc;
	public final String big_path;
	public final int width;
	public final int height;
	
	public Photo(long photo_id, String photo_name, String photo_desc,
			String big_path, int width, int height) {
		this.photo_id = photo_id;
		this.photo_name = photo_name;
		this.photo_desc = photo_desc;
		this.big_path = big_path;
		this.width = width;
		this.height = height;
	}
}
