/*
 * Holds a photo's id and path plus width and height kept as strings, which the getters parse to
 * doubles.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class SimplePhoto implements Serializable {
	public long photoId;
	public String path;
	public String width;
	public String height;

	public double getHeight() {
		return Double.valueOf(height);
	}

	public double getWidth() {
		return Double.valueOf(width);
	}
}
