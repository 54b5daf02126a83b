/*
 * Mutable pair of width and height, both set by the constructor.
 */
package com.l99.dovebox.common.data.dao;

public class ImageFileInfo{
	public int width;
	public int height;
	
	public ImageFileInfo(int width,int height){
		this.width = width;
		this.height = height;
	}
}
