/*
 * Image message body holding a remote url, a local url and size data. toString serializes the
 * whole object to JSON through Gson.
 */
package com.l99.im_mqtt.body;

import com.google.gson.Gson;

public class ImageMessageBody extends MessageBody {
	public long height;
	public long width;
	/**
	 * ImageInfo is an inner, non-static class, so each instance needs an enclosing
	 * ImageMessageBody.
	 */
	public class ImageInfo {
        public long height;
		public long width;
	}

	public String url = "";
	public String local_url = "";
	public ImageInfo size = new ImageInfo();
	public ImageMessageBody() {
		super();
		size.height = 0;
		size.width = 0;
	}
	public String getLocal_Url() {
		return local_url;
	}
	public void setLocal_Url(String url) {
		this.local_url = url;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public ImageInfo getSize() {
		// If setSize was given null, getSize creates a fresh empty ImageInfo, so callers never
		// receive null.
		if (null == size) {
			size = new ImageInfo();
		}
		return size;
	}
	public void setSize(ImageInfo size) {
		this.size = size;
	}
	@Override
	public String toString() {
		// A new Gson is built on each call.
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
