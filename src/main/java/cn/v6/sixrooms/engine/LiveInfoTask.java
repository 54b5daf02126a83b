/*
 * Parses live info off the main thread and reports the outcome back on it. doInBackground reads
 * the start time and title from content.liveinfo and passes them to roomEngine.onLiveInfo.
 * onPostExecute then reports through the listener and removes this task from roomEngine.tasks.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

class LiveInfoTask extends AsyncTask<JSONObject, Void, String> {
	final RoomManager roomEngine;
	LiveInfoTask(RoomManager roomEngine) {
		this.roomEngine = roomEngine;
	}
	protected String doInBackground(JSONObject... params) {
		return parseLiveInfo(params);
	}
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
	protected String parseLiveInfo(JSONObject... params) {
		try {
			JSONObject content = params[0].getJSONObject("content");
			JSONObject liveinfo = content.getJSONObject("liveinfo");
			String time = "";
			if (liveinfo.has("starttime"))
				time = liveinfo.getString("starttime");
			String title = "";
			// The title is taken only when the nested entry keyed "1" is an object that has
			// flvtitle.
			Object obj = liveinfo.getJSONObject("content").get("1");
			if (obj instanceof JSONObject) {
				JSONObject obj1 = (JSONObject) obj;
				if (obj1.has("flvtitle"))
					title = obj1.getString("flvtitle");
			}
			// The start time is returned only when liveinfo has an empty top-level flvtitle. Every
			// other path, including exceptions, returns null, which deliverResult reports as 1007.
			if (liveinfo.has("flvtitle")) {
				if(TextUtils.isEmpty(liveinfo.getString("flvtitle"))) {
					return time;
				}
				roomEngine.onLiveInfo(title, time);
			}
			else {
				roomEngine.onLiveInfo(title, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	protected void deliverResult(String result) {
		if (result != null)
			roomEngine.listener.onPlayInfo("", result);
		else
			roomEngine.listener.onError(1007);
		roomEngine.tasks.remove(this);
	}
}
