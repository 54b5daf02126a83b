/*
 * Holds one grid image's address along with its file size, modification time and index; the
 * one-argument constructor sets those three extra values to zero.
 */
package com.l99.ninegridview;

public class ImageInfo {

	private int index;
	private long fileSize;
	private long lastModified;

	public ImageInfo(String url) {
		this(url, 0L, 0L, 0);
	}

	public ImageInfo(String url, long fileSize, long lastModified, int position) {
		this.url = url;
		this.fileSize = fileSize;
		this.lastModified = lastModified;
		this.index = position;
	}

	public int getIndex() {
		return index;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getLastModified() {
		return lastModified;
	}

	protected int width;
	protected int height;
	protected String url;

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "image---->>" + "url=" + url + "width=" + width + "height"
				+ height;
	}
}
