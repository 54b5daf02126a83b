/*
 * Loads a room's audience list with a GET and delivers a WrapUserInfo to UserListCallback on the
 * main thread. loadUserList remembers its room and time so that refresh can repeat the last
 * request. RoomManager also uses parseUsers to read the user lists inside room info.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 观众列表: GET coop-mobile-getUserList.php&rid=房间&t=列表时间, 回复
 * {"flag":"001","content":{"num":人数,"all":[{"uid","urid","uname","priv"},..],"adm":[..],"safe":[..守护]}}。
 */
public class UserListRequest {
	UserListCallback callback;

	public UserListRequest(UserListCallback callback) {
		this.callback = callback;
	}

	private String lastRid;
	private String lastTime;

	public void loadUserList(String rid, String time) {
		lastRid = rid;
		lastTime = time;
		// A null time becomes an empty t value. rid is concatenated as given, so a null rid yields
		// "rid=null".
		String url = UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getUserList.php") + "&rid=" + rid + "&t=" + (time == null ? "" : time);
		new HttpRequester().get(new UserListHandler(this), url);
	}

	/**
	 * 以上一次的房间和时间重新取列表; 之前没有取过则什么都不做。
	 */
	public void refresh() {
		if (lastRid != null) {
			loadUserList(lastRid, lastTime);
		}
	}

	/**
	 * Returns an empty list for a null array. uid and uname are required, and a missing one throws
	 * JSONException; urid and priv fall back to "".
	 */
	static ArrayList<UserInfoBean> parseUsers(JSONArray array) throws JSONException {
		ArrayList<UserInfoBean> list = new ArrayList<UserInfoBean>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			UserInfoBean bean = new UserInfoBean();
			bean.setUid(obj.getString("uid"));
			bean.setUrid(obj.optString("urid"));
			bean.setUname(obj.getString("uname"));
			bean.setPriv(obj.optString("priv"));
			bean.analyze();
			list.add(bean);
		}
		return list;
	}

	private static class UserListHandler extends Handler {
		private final UserListRequest owner;

		UserListHandler(UserListRequest owner) {
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			if ("fail".equals(result)) {
				owner.callback.onError(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// 1009 marks a reply with a non-001 flag, separate from transport failure 1006 and
				// parse failure 1007.
				if (!"001".equals(json.getString("flag"))) {
					owner.callback.onError(1009);
					return;
				}
				JSONObject content = json.getJSONObject("content");
				WrapUserInfo info = new WrapUserInfo();
				info.setTypeId(407);
				info.setNum(content.optString("num"));
				ArrayList<UserInfoBean> all = parseUsers(content.optJSONArray("all"));
				ArrayList<UserInfoBean> adm = parseUsers(content.optJSONArray("adm"));
				ArrayList<UserInfoBean> allAdm = new ArrayList<UserInfoBean>();
				for (UserInfoBean bean : all) {
					int identity = bean.getUserIdentity();
					// allAdm starts with the users from "all" whose identity is 7, 8 or 9, then
					// appends every "adm" entry. A user present in both lists appears twice.
					if (identity == 7 || identity == 8 || identity == 9) {
						allAdm.add(bean);
					}
				}
				allAdm.addAll(adm);
				info.setAllList(all);
				info.setAdmList(adm);
				info.setAllAdmList(allAdm);
				info.setSafeList(parseUsers(content.optJSONArray("safe")));
				owner.callback.onUserListLoaded(info);
			} catch (JSONException e) {
				owner.callback.onError(1007);
			}
		}
	}
}
