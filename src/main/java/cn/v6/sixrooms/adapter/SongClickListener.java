/*
 * Click handler bound to one row position; on click it looks up that position's song in the
 * adapter's current list and sends the song's uid and name through the adapter's callback.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.SubLiveListBean;

/**
 * 歌单一行的"点歌"按钮: 以这一行的歌点歌。
 */
class SongClickListener implements View.OnClickListener {
	final SongMenuAdapter adapter;
	private final int position;

	SongClickListener(SongMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Callback and list are read at click time, not bind time; if the list has shrunk since
		// binding (position 5, three songs), the click does nothing.
		if (adapter.callback == null || adapter.songs == null || position >= adapter.songs.size()) {
			return;
		}
		SubLiveListBean song = adapter.songs.get(position);
		adapter.callback.sendSongRequest(song.getUid(), song.getMscName());
	}
}
