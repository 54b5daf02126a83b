/*
 * Plain holder of a video's id, title, duration, file path and size.
 */
package com.l99.ui.im.domain;

public class VideoEntity {
	public int ID;
	public String title;
	public int duration;
	public String filePath;
	public int size;
}
