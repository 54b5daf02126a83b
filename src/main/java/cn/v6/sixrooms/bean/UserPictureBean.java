/*
 * One personal album picture: id and source path as plain strings, like NetPic but without title
 * or time.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 个人相册里的一张图片。
 */
public class UserPictureBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String sourcepath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSourcepath() {
		return sourcepath;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}

}
