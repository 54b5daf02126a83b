/*
 * One smiley: resource id and type as ints, file name and face text as strings, all stored as
 * given.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 一个表情: 资源号、类型、文件名和表情文字(如 "/微笑")。
 */
public class SmileyVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Being ints, resID and type default to 0 when unset, rather than null like the string fields.
	 */
	private int resID;
	private int type;
	private String fileName;
	private String faceName;

	public int getResID() {
		return resID;
	}

	public void setResID(int resID) {
		this.resID = resID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

}
