/*
 * Starts each prepared track unless the service was paused meanwhile, after notifying listeners
 * and applying a one-shot pending seek taken from the service.
 */
package com.l99.music;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
		
		final CSMusicPlayService service;
		
		public PreparedListener(CSMusicPlayService service) {
			this.service = service;
		}
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			if (service.playState == PlayState.PAUSING) {
				return;
			}
			service.notifyListeners();
			if (service.seekOnPrepare) {
				service.seekOnPrepare = false;
				service.seekTo(service.pendingSeek);
			}
			mp.start();
		}
	}
