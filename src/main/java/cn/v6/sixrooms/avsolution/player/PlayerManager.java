/*
 * Wraps one PLMediaPlayer for one stream. The constructor checks that AVSolution is open,
 * registers a PlayerEvents for every callback, reports OPENING, sets the source and display, and
 * starts async preparation. Callbacks then come back through PlayerEvents and become Event objects
 * for the IPlayerManager. closePlayer stops and releases the player, and later calls do nothing.
 */
package cn.v6.sixrooms.avsolution.player;

import java.io.IOException;

import com.pili.pldroid.player.PLMediaPlayer;

import cn.v6.sixrooms.avsolution.common.AVSolution;
import cn.v6.sixrooms.avsolution.common.Event;

/**
 * 直播播放器: 创建即开始播放 address 的流, 画面输出到 renderer。address 可在地址后以空格带
 * librtmp 的 key=value 选项(live=1 swfUrl=... pageUrl=...), 交给播放器的只有地址本身。
 * 事件经 IPlayerManager 报告, 类型见下列常量。
 */
public class PlayerManager {
	public static final int EVENT_STOPPED = 0;
	public static final int EVENT_OPENING = 1;
	public static final int EVENT_PLAYING = 2;
	public static final int EVENT_PLAYING_END = 3;
	public static final int EVENT_STOPPING = 4;
	public static final int EVENT_BUFFERING = 9;
	public static final int EVENT_BUFFERING_END = 10;
	public static final int EVENT_DISPLAYING = 13;

	private final IPlayerManager listener;
	private final GLESYUVRenderer renderer;
	private PLMediaPlayer player;

	public PlayerManager(IPlayerManager listener, GLESYUVRenderer renderer, String address) throws IOException {
		// Some AVSolution instance must have been opened first; otherwise construction fails
		// before any event is reported.
		if (!AVSolution.isOpen()) {
			throw new IllegalStateException("AVSolution not open");
		}
		if (address == null || address.trim().length() == 0) {
			throw new IllegalArgumentException("empty address");
		}
		this.listener = listener;
		this.renderer = renderer;
		// Only the first space-separated token is used: "A live=1 swfUrl=B" gives "A".
		String url = address.trim().split(" ")[0];
		player = new PLMediaPlayer();
		PlayerEvents events = new PlayerEvents(this);
		player.setOnPreparedListener(events);
		player.setOnCompletionListener(events);
		player.setOnErrorListener(events);
		player.setOnInfoListener(events);
		player.setOnBufferingUpdateListener(events);
		// OPENING is reported before the source is set, so a failing source yields OPENING and
		// then the thrown IOException, with no STOPPED.
		report(EVENT_OPENING, 0);
		try {
			player.setDataSource(url);
		} catch (IOException e) {
			player.release();
			player = null;
			throw e;
		}
		// With no renderer, no display is attached.
		if (renderer != null) {
			player.setDisplay(renderer.getHolder());
		}
		// Returns at once; playback starts later in onPrepared.
		player.prepareAsync();
	}

	final void onPrepared() {
		// The field is null if closePlayer ran before preparation finished, so a late prepare does
		// not restart a closed stream.
		if (player != null) {
			player.start();
			report(EVENT_PLAYING, 0);
		}
	}

	final void onInfo(int what, int extra) {
		if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			report(EVENT_DISPLAYING, 0);
		} else if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			report(EVENT_BUFFERING, 0);
		} else if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_END) {
			report(EVENT_BUFFERING_END, 0);
		}
	}

	final void onBuffering(int percent) {
		// 100 percent is not forwarded; the end of buffering arrives as BUFFERING_END through
		// onInfo.
		if (percent < 100) {
			report(EVENT_BUFFERING, percent);
		}
	}

	final void onCompletion() {
		report(EVENT_PLAYING_END, 0);
	}

	final void onError(int what) {
		if (listener != null) {
			// Errors use type -1 with the player's code in i32, and go to reportError instead of
			// reportEvent.
			listener.reportError(new Event(-1, what));
		}
	}

	private void report(int type, int value) {
		if (listener != null) {
			listener.reportEvent(new Event(type, value));
		}
	}

	public void closePlayer() {
		if (player != null) {
			report(EVENT_STOPPING, 0);
			// Clear the field first, so callbacks arriving during stop and release see null and a
			// second call does nothing.
			PLMediaPlayer p = player;
			player = null;
			try {
				p.stop();
			} catch (IllegalStateException e) {
				// 尚未开始播放
			}
			// Released whether or not stop succeeded.
			p.release();
			report(EVENT_STOPPED, 0);
		}
	}

	public GLESYUVRenderer getRenderer() {
		return renderer;
	}
}
