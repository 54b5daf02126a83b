/*
 * One listener object registered for five PLMediaPlayer callbacks. Each callback forwards to the
 * matching package-private method of the PlayerManager it was built with and drops the player
 * argument.
 */
package cn.v6.sixrooms.avsolution.player;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * 把 PLMediaPlayer 的回调转给 PlayerManager。
 */
class PlayerEvents implements PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnCompletionListener,
		PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnBufferingUpdateListener {
	final PlayerManager manager;

	PlayerEvents(PlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPrepared(PLMediaPlayer mp) {
		manager.onPrepared();
	}

	@Override
	public void onCompletion(PLMediaPlayer mp) {
		manager.onCompletion();
	}

	@Override
	public boolean onError(PLMediaPlayer mp, int errorCode) {
		manager.onError(errorCode);
		// Returns true to tell the player this error was handled here.
		return true;
	}

	@Override
	public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
		manager.onInfo(what, extra);
		// Every info code is marked handled, including codes PlayerManager ignores.
		return true;
	}

	@Override
	public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
		manager.onBuffering(percent);
	}
}
