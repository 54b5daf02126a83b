/*
 * Builds an RTMP play URL from a tagged response and reports it with the stored title to the
 * RoomManager listener.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WatchIpHandler extends Handler {
	final RoomManager roomEngine;
	private final String streamName;
	private final String title;
	WatchIpHandler(RoomManager roomEngine, Looper looper, String streamName, String title) {
		super(looper);
		this.roomEngine = roomEngine;
		this.streamName = streamName;
		this.title = title;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				int start = result.indexOf("<watchip>") + "<watchip>".length();
				int end = result.indexOf("</watchip>");
				String ip = result.substring(start, end);
				if (!ip.contains(":"))
					ip += ":8080";
				String url = "rtmp://" + ip + "/liverepeater/" + streamName;
				roomEngine.listener.onPlayInfo(url, title);
			} catch (Exception e) {
				// A missing closing tag makes substring throw, and that is reported as 1006, like
				// a failed request.
				e.printStackTrace();
				roomEngine.listener.onError(1006);
			}
		} else {
			roomEngine.listener.onError(1006);
		}
	}

}
