/*
 * Callback receiving a finished recording's local path and duration.
 */
package com.l99.im_mqtt.audio;

public interface VoiceRecordCallBack {
	
	public void sendVoiceMsg(String localUrl,int during);

}
