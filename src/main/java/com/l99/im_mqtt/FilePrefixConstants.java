/*
 * Fixed base addresses for the audio, image and video chat file servers.
 */
package com.l99.im_mqtt;

public class FilePrefixConstants {
	public final static String AUDIOFILESERVER = "http://audiochat.example/";
	public final static String IMAGEFILESERVER = "http://imagechat.example/";
	public final static String VIDEOFILESERVER = "http://videochat.example/";
}
