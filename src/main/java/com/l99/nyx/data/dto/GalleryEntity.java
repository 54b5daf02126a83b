/*
 * Serializable record of one gallery photo: ids, a path, width and height kept as strings, a
 * status, text timestamps and two booleans for selection and success; it can be built empty, from
 * a path alone, or from all ten values.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class GalleryEntity implements Serializable {

	private static final long serialVersionUID = 7160721169804182167L;

	public GalleryEntity(long photoId, long accountId, String path, String width, String height, int status, String createTime, String updateTime, boolean isSelected, boolean isSuccessful) {
		super();
		this.photoId = photoId;
		this.accountId = accountId;
		this.path = path;
		this.width = width;
		this.height = height;
		this.status = status;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.isSelected = isSelected;
		this.isSuccessful = isSuccessful;
	}

	public GalleryEntity() {
		super();
	}

	/**
	 * Sets only path; both ids and status start at 0, the other strings at null and both flags at
	 * false.
	 */
	public GalleryEntity(String path) {
		super();
		this.path = path;
	}

	public long photoId;
	public long accountId;
	public String path;
	public String width;
	public String height;
	public int status;
	public String createTime;
	public String updateTime;
	public boolean isSelected;
	public boolean isSuccessful;
}
