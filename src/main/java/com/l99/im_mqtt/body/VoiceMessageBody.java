/*
 * Voice message body with duration, file length, remote url and local url in public fields. Both
 * constructors start the urls empty and the file length at zero.
 */
package com.l99.im_mqtt.body;

/**
 * 语音
 */
public class VoiceMessageBody extends MessageBody {
	public int duration;
	public long fileLength;
	public String url;
	public String local_url;

	/**
	 * length is stored as duration, while the no-argument constructor sets duration to zero.
	 */
	public VoiceMessageBody(int length) {
		super();
		this.duration = length;
		url = "";
		fileLength = 0;
		local_url = "";
	}

	public VoiceMessageBody() {
		this.duration = 0;
		url = "";
		fileLength = 0;
		local_url = "";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * getLength and setLength map to the duration field.
	 */
	public int getLength() {
		return duration;
	}

	public void setLength(int length) {
		this.duration = length;
	}

	public long getFile_length() {
		return fileLength;
	}

	public void setFile_length(long file_length) {
		this.fileLength = file_length;
	}

	public String getUrl() {
		return url;
	}

	public String getLocal_Url() {
		return local_url;
	}

	public void setLocal_Url(String Url) {
		this.local_url = Url;
	}

}
