/*
 * Object returned by the service's onBind, through which clients reach the service itself.
 */
package com.l99.music;

import android.os.Binder;

public class PlayBinder extends MusicBinder {
	
	final CSMusicPlayService service;
	
	public PlayBinder(CSMusicPlayService service) {
		this.service = service;
	}
	
	public CSMusicPlayService getService() {
		return service;
	}
}
