package com.l99.music;

/**
 * Listener of the home page player: state changes with the title, and whether a previous or next
 * album exists. It is a PlayListener, so the service notifies it with the others.
 */
public abstract class PlayCallback implements PlayListener {

	public abstract void onPlayStateChanged(String title, PlayState playState);

	public abstract void onLastAlbumChecked(boolean hasLast);

	public abstract void onNextAlbumChecked(boolean hasNext);

	@Override
	public void onTrackChanged(String title, PlayState playState) {
		onPlayStateChanged(title, playState);
	}

	@Override
	public void onHasPrevious(boolean previous) {
		onLastAlbumChecked(previous);
	}

	@Override
	public void onHasNext(boolean next) {
		onNextAlbumChecked(next);
	}
}
