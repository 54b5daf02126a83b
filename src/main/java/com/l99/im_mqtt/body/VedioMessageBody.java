/*
 * Video message body with a file length, a duration, a thumbnail and a video url, plus their local
 * paths. All of them are set and read through accessors.
 */
package com.l99.im_mqtt.body;

public class VedioMessageBody extends MessageBody {

	/**
	 * fileLength is a boxed Long, so after setFile_length(null), getFile_length returns null.
	 */
	private Long fileLength = 0L;
	private int duration = 0;
	private String thumb = "";
	private String url = "";
	/**
	 * thumb and url start empty, but thumb_local and url_local start as null.
	 */
	private String thumb_local;
	private String url_local;

	public Long getFile_length() {
		return fileLength;
	}

	public void setFile_length(Long fileLength) {
		this.fileLength = fileLength;
	}

	/**
	 * getLength and setLength read and write the duration field.
	 */
	public int getLength() {
		return duration;
	}

	public void setLength(int length) {
		this.duration = length;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb_local() {
		return thumb_local;
	}

	public void setThumb_local(String thumb_local) {
		this.thumb_local = thumb_local;
	}

	public String getUrl_local() {
		return url_local;
	}

	public void setUrl_local(String url_local) {
		this.url_local = url_local;
	}
}
