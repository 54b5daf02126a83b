/*
 * A serializable record of a file path with its width and height, where width and height are kept
 * as strings.
 */
package com.l99.ui.chat.beans;

import java.io.Serializable;

public class UploadFile implements Serializable{
	private static final long serialVersionUID = -5319712900672601284L;
	public String file_path;
	public String width;
	public String height;
	public UploadFile(String file_path, String width, String height){
		this.file_path = file_path;
		this.width = width;
		this.height = height;
	}
}
