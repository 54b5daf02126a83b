/*
 * Loads a room's details and, when the room is live, its play address. Every public entry funnels
 * into the five-argument requestRoomInfo, which posts the form and gives a main-looper
 * RoomInfoHandler the same arguments. The package-private handle methods take a parsed reply,
 * reset retryCount, report through listener, and may start a LiveInfoTask that is kept in tasks.
 * onLiveInfo then asks for a watch server, and that handler also gets this manager. parseRoomInfo
 * builds a WrapRoomInfo, with defaults for every optional section.
 */
package cn.v6.sixrooms.engine;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoomParamInfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 房间信息: POST coop-mobile-roomInfo.php(type, rid, ruid, encpass, logiuid), type 为 common(进房)
 * 或 priv(私聊)。回复的 content:
 * {"roominfo":{"id","rid","alias","picuser","wealthrank"},
 *  "liveinfo":{"starttime","flvtitle","allgetnum","content":{"1":{"flvtitle":流名}}},
 *  "userlist":{"num","all":[..],"adm":[..]}, "roomParam":{"privnote","pubchat"},
 *  "roommsg":[..], "isUserSafe":".."}。
 * 正在直播时再取观看服务器(coop-mobile-getWatchIp.php&stream=流名, 回复含 &lt;watchip&gt;host:port&lt;/watchip&gt;),
 * 播放地址为 rtmp://host:port/liverepeater/流名。
 */
public class RoomManager {
	private static final String PATH = "coop-mobile-roomInfo.php";

	RoomInfoEngineCallback listener;
	/**
	 * Set back to 0 whenever one of the handle methods processes a reply.
	 */
	int retryCount = 0;
	/**
	 * Holds each LiveInfoTask started here: one is added per common or other reply that arrives
	 * while the activity is not finishing.
	 */
	final List<LiveInfoTask> tasks = new ArrayList<LiveInfoTask>();
	private final String roomId;
	private final String userId;
	private final Activity activity;

	public RoomManager(RoomInfoEngineCallback listener, String roomId, String userId, Activity activity) {
		this.listener = listener;
		this.roomId = roomId;
		this.userId = userId;
		this.activity = activity;
	}

	/**
	 * 以房间号取房间信息(个人页)。
	 */
	public void load() {
		// Sent as a common request with empty ruid and token; a null userId becomes "".
		requestRoomInfo("common", roomId, "", "", userId == null ? "" : userId);
	}

	/**
	 * 以房间号取房间信息; loginUid 为登录用户, 未登录为 ""。
	 */
	public void requestRoomInfo(String type, String token, String loginUid) {
		requestRoomInfo(type, roomId, "", token, loginUid);
	}

	/**
	 * 以主播 uid 取房间信息。
	 */
	public void requestRoomInfoWithUid(String type, String token, String loginUid, String anchorUid, String extra) {
		// anchorUid goes out as ruid, while rid is still this manager's roomId.
		requestRoomInfo(type, roomId, anchorUid, token, loginUid);
	}

	void requestRoomInfo(String type, String rid, String ruid, String token, String loginUid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("type", type));
		// Each null field is sent as "", so the encoded form carries every key. The handler
		// receives the raw values, nulls included.
		list.add(new BasicNameValuePair("rid", rid == null ? "" : rid));
		list.add(new BasicNameValuePair("ruid", ruid == null ? "" : ruid));
		list.add(new BasicNameValuePair("encpass", token == null ? "" : token));
		list.add(new BasicNameValuePair("logiuid", loginUid == null ? "" : loginUid));
		RoomInfoHandler handler = new RoomInfoHandler(this, Looper.getMainLooper(), type, rid, ruid, token, loginUid);
		new HttpRequester().post(handler, UrlUtils.getUrl(ApiConfig.API_URL, PATH), list);
	}

	final void handleCommonInfo(JSONObject json) throws JSONException {
		retryCount = 0;
		JSONObject content = json.getJSONObject("content");
		listener.onRoomInfo(parseRoomInfo(content));
		// Unlike the priv path, onUserSafe fires here only when the key exists.
		if (content.has("isUserSafe")) {
			listener.onUserSafe(content.getString("isUserSafe"));
		}
		// A null activity counts as alive. The live lookup is skipped only once the activity is
		// finishing, so no lookup starts for a closing screen.
		if (activity == null || !activity.isFinishing()) {
			LiveInfoTask task = new LiveInfoTask(this);
			tasks.add(task);
			task.execute(json);
		}
	}

	final void handlePrivInfo(JSONObject json) throws JSONException {
		retryCount = 0;
		JSONObject content = json.getJSONObject("content");
		// optString turns a missing key into "", so every priv reply produces an onUserSafe call.
		listener.onUserSafe(content.optString("isUserSafe"));
	}

	/**
	 * 其他类型(开播时的 "rtmp"): 只重新取播放地址, 不再回调房间信息。
	 */
	final void handleOtherInfo(JSONObject json) throws JSONException {
		retryCount = 0;
		if (activity == null || !activity.isFinishing()) {
			LiveInfoTask task = new LiveInfoTask(this);
			tasks.add(task);
			task.execute(json);
		}
	}

	/**
	 * 正在直播: 取观看服务器, 再以播放地址和开播时间回调 onPlayInfo。
	 */
	final void onLiveInfo(String streamName, String startTime) {
		// The stream name is appended as is; for stream "abc" the query gains "&stream=abc".
		String url = UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getWatchIp.php") + "&stream=" + streamName;
		new HttpRequester().get(new WatchIpHandler(this, Looper.getMainLooper(), streamName, startTime), url);
	}

	static WrapRoomInfo parseRoomInfo(JSONObject content) throws JSONException {
		WrapRoomInfo wrap = new WrapRoomInfo();
		// roominfo is mandatory: getJSONObject throws when it is absent and fails the whole parse.
		// Every section below is optional.
		wrap.setRoominfoBean(JsonUtils2.fromJson(content.getJSONObject("roominfo").toString(), RoominfoBean.class));
		JSONObject live = content.optJSONObject("liveinfo");
		LiveinfoBean liveinfo = new LiveinfoBean();
		if (live != null) {
			liveinfo.setStarttime(live.optString("starttime"));
			liveinfo.setFlvtitle(live.optString("flvtitle"));
			// The viewer count defaults to "0" both when liveinfo lacks allgetnum and when
			// liveinfo itself is absent.
			liveinfo.setAllgetnum(live.optString("allgetnum", "0"));
		} else {
			liveinfo.setAllgetnum("0");
		}
		wrap.setLiveinfoBean(liveinfo);
		WrapUserInfo users = new WrapUserInfo();
		JSONObject userlist = content.optJSONObject("userlist");
		// Without a userlist the count is "0", and parseUsers receives null, which yields empty
		// lists rather than null.
		users.setNum(userlist == null ? "0" : userlist.optString("num", "0"));
		users.setAllList(UserListRequest.parseUsers(userlist == null ? null : userlist.optJSONArray("all")));
		users.setAdmList(UserListRequest.parseUsers(userlist == null ? null : userlist.optJSONArray("adm")));
		wrap.setWrapUserInfo(users);
		RoomParamInfoBean param = new RoomParamInfoBean();
		JSONObject roomParam = content.optJSONObject("roomParam");
		if (roomParam != null) {
			param.setPrivnote(roomParam.optString("privnote"));
			param.setPubchat(roomParam.optString("pubchat"));
		}
		wrap.setRoomParamInfoBean(param);
		ArrayList<RoommsgBean> msgs = new ArrayList<RoommsgBean>();
		JSONArray array = content.optJSONArray("roommsg");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Each message is mapped by JsonUtils2 from its text form; a non-object entry
				// throws and ends the parse.
				msgs.add(JsonUtils2.fromJson(array.getJSONObject(i).toString(), RoommsgBean.class));
			}
		}
		wrap.setRoommsgBeans(msgs);
		return wrap;
	}
}
