/*
 * Holder for one picture: path, local path, and width and height as strings.
 */
package com.l99.ui.post.dao;

public class Photo {
	public String path;
	public String localPath;

	public String w;// 宽
	public String h;// 高
}
