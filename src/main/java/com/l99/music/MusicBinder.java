package com.l99.music;

import android.os.Binder;

/**
 * Binder handed to clients of the music service; getService gives the running service.
 */
public abstract class MusicBinder extends Binder {

	public abstract CSMusicPlayService getService();
}
