/*
 * Holds the partner setup in static and singleton fields that init fills and later calls read.
 * mActivity is the Context for starting the room, sending broadcasts and saving credentials. A
 * partner login sends a signed POST whose reply comes back through CoopLoginHandler on the main
 * looper to onCoopLogin. That method saves the credentials, tells the LoginAndLogoutCallBack and
 * opens RoomActivity whatever the outcome. Logout is reported to the same callback; room
 * lifecycle, follow and recharge changes go out as broadcasts once init has run.
 */
package cn.v6.sdk.sixrooms.coop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.common.ActivityStack;
import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sdk.sixrooms.manager.ActivityCollector;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.Md5Utils;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 合作方调用 SDK 的入口: init 设置合作方和接口地址, inRoomWithCoopLogin 用合作方的账号登录并进入房间,
 * closeAll 关闭 SDK 的所有页面。房间生命周期、关注变化和充值结果以广播告诉合作方
 * (ACTION_ROOM_LIFECYCLE, ACTION_FOLLOW_STATE, ACTION_RECHARGE_RESULT)。
 */
public class V6Coop {
	private static final String TAG = "V6Coop";

	public static final String ACTION_ROOM_LIFECYCLE = "cn.v6.sdk.sixrooms.coop.ROOM_LIFECYCLE";
	public static final String ACTION_FOLLOW_STATE = "cn.v6.sdk.sixrooms.coop.FOLLOW_STATE";
	public static final String ACTION_RECHARGE_RESULT = "cn.v6.sdk.sixrooms.coop.RECHARGE_RESULT";
	/**
	 * 合作方自带充值页时, 该页声明的 action。
	 */
	public static final String COOP_PAY_ACTION = "cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity";

	private static final String COOP_LOGIN_PATH = "coop-mobile-coopLogin.php";

	private static V6Coop instance;

	/**
	 * init 传入的页面; 各工具类由它取 Context。
	 */
	public static Activity mActivity;
	/**
	 * 合作方标识, 用于渠道前缀 "xcsdk_" + mCoop + "_"。
	 */
	public static String mCoop;
	/**
	 * 合作方应用的版本名。
	 */
	public static String mReleaseNum;

	private String appId;
	private String appSecret;
	private LoginAndLogoutCallBack loginCallBack;
	/**
	 * Last value passed to roomLifecycleChanged; null until the first call.
	 */
	private String lastRoomState;

	private V6Coop() {
	}

	public static synchronized V6Coop getInstance() {
		if (instance == null) {
			instance = new V6Coop();
		}
		return instance;
	}

	/**
	 * Must run before inRoomWithCoopLogin, which throws while mActivity is null. Calling init
	 * again replaces the partner, keys and activity for every later request.
	 */
	public void init(Activity activity, String coop, String appId, String appSecret) {
		mActivity = activity;
		mCoop = coop;
		this.appId = appId;
		this.appSecret = appSecret;
		try {
			// Reads the host app's own version name; any failure, such as an unknown package,
			// leaves an empty string rather than null.
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			mReleaseNum = info.versionName;
		} catch (Exception e) {
			mReleaseNum = "";
		}
		ApiConfig.load(activity.getApplicationContext());
	}

	public void setLoginAndLogoutCallBack(LoginAndLogoutCallBack callBack) {
		this.loginCallBack = callBack;
	}

	public LoginAndLogoutCallBack getLoginAndLogoutCallBack() {
		return loginCallBack;
	}

	/**
	 * 用合作方的用户登录后进入房间 rid。openId 为空时不登录, 以游客进入。
	 * 登录请求: POST API_URL?padapi=coop-mobile-coopLogin.php, 参数 coop, appid, openid, nickname,
	 * extra, time, sign = md5(coop + appid + openid + time + appSecret); 成功的回复为
	 * {"flag":"001","content":{"uid":..,"encpass":..}}。登录失败时仍以游客进入房间。
	 */
	public void inRoomWithCoopLogin(final String rid, String openId, String nickname, String extra) {
		if (mActivity == null) {
			throw new IllegalStateException("V6Coop.init must be called first");
		}
		// A null or empty openId skips the request and opens the room as a guest; loginCallBack is
		// not called on this path.
		if (TextUtils.isEmpty(openId)) {
			startRoom(rid);
			return;
		}
		// Whole seconds as text, for example 12345678 ms gives "12345". The same string goes into
		// both the time field and the signature, so the two always match.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("coop", mCoop));
		list.add(new BasicNameValuePair("appid", appId));
		list.add(new BasicNameValuePair("openid", openId));
		// A null nickname or extra becomes "", so the POST always carries all seven fields.
		list.add(new BasicNameValuePair("nickname", nickname == null ? "" : nickname));
		list.add(new BasicNameValuePair("extra", extra == null ? "" : extra));
		list.add(new BasicNameValuePair("time", time));
		// The signed string is coop, appid, openid, time and the secret joined with no separators,
		// in that order; nickname and extra are not signed, and appSecret is never sent as a
		// field.
		list.add(new BasicNameValuePair("sign", Md5Utils.md5(mCoop + appId + openId + time + appSecret)));
		// The handler is tied to the main looper, so onCoopLogin and the room start run on the UI
		// thread whichever thread delivers the reply.
		new HttpRequester().post(new CoopLoginHandler(this, rid), UrlUtils.getUrl(ApiConfig.API_URL, COOP_LOGIN_PATH), list);
	}

	/**
	 * A reply of "fail" means the request failed. Otherwise the flag decides: "001" reads uid and
	 * encpass from content, and any other flag uses content as the message. Missing keys or bad
	 * JSON give the parse error. Example: {"flag":"002","content":"bad sign"} gives ok false and
	 * errmsg "bad sign".
	 */
	final void onCoopLogin(String rid, String result) {
		String uid = "";
		String encpass = "";
		String errmsg = "";
		boolean ok = false;
		if ("fail".equals(result)) {
			errmsg = "网络连接失败";
		} else {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					uid = content.getString("uid");
					encpass = content.getString("encpass");
					ok = true;
				} else {
					errmsg = json.optString("content");
				}
			} catch (JSONException e) {
				errmsg = "数据解析失败";
			}
		}
		if (ok) {
			// 换了用户: 旧的用户资料作废, 房间页用新凭据重新读取
			UserManager.clearUser();
			DeviceUtils.saveToken(mActivity, encpass);
			DeviceUtils.saveUid(mActivity, uid);
		}
		Logger2.info(TAG, "coop login " + ok + " " + errmsg);
		if (loginCallBack != null) {
			loginCallBack.loginResult(ok, uid, encpass, errmsg);
		}
		// Runs after the callback on both success and failure, so a failed login still opens the
		// room, with no saved credentials.
		startRoom(rid);
	}

	/**
	 * Relies on mActivity being set; the room id travels in the "rid" extra.
	 */
	private void startRoom(String rid) {
		Intent intent = new Intent(mActivity, RoomActivity.class);
		intent.putExtra("rid", rid);
		mActivity.startActivity(intent);
	}

	/**
	 * SDK 自己的登录页登录成功后调用, 把结果告诉合作方。
	 */
	public void coopLoginResult(boolean flag) {
		// Reads the uid from the cached user and the token from device storage at call time.
		// errmsg is empty only when flag is true.
		if (loginCallBack != null) {
			String uid = UserManager.getUser() == null ? "" : UserManager.getUser().getId();
			String pwd = mActivity == null ? "" : DeviceUtils.getToken(mActivity);
			loginCallBack.loginResult(flag, uid, pwd, flag ? "" : "登录失败");
		}
	}

	/**
	 * 清除登录信息(退出登录), 并告诉合作方。
	 */
	public static void clearLoginData(Context context) {
		// The uid and token are read before clearing, so logoutResult gets the values of the user
		// who just left; with no cached user the uid is "".
		String uid = UserManager.getUser() == null ? "" : UserManager.getUser().getId();
		String pwd = DeviceUtils.getToken(context);
		UserManager.clearUser();
		DeviceUtils.clear(context);
		V6Coop coop = getInstance();
		if (coop.loginCallBack != null) {
			coop.loginCallBack.logoutResult(uid, pwd, "");
		}
	}

	/**
	 * 合作方是否有自己的充值页(声明了 COOP_PAY_ACTION)。
	 */
	public static boolean getUserCoopPaySDK() {
		if (mActivity == null) {
			return false;
		}
		// Any activity matching the action counts, including one in another installed app; before
		// init the answer is always false.
		return !mActivity.getPackageManager().queryIntentActivities(new Intent(COOP_PAY_ACTION), 0).isEmpty();
	}

	/**
	 * 关闭 SDK 打开的所有页面。
	 */
	public static void closeAll() {
		// Rooms go first, then every other registered page; a page that is already finishing is
		// skipped by the second call's isFinishing check.
		ActivityStack.getInstance().finishAll();
		ActivityCollector.getInstance().finishAll();
	}

	/**
	 * 房间页的生命周期("onResume"、"onPause"、"onStop"、"onDestroy")。
	 */
	public void roomLifecycleChanged(String state) {
		// The state is stored even when no broadcast can be sent, so getLastRoomState still
		// reflects it before init.
		lastRoomState = state;
		if (mActivity != null) {
			Intent intent = new Intent(ACTION_ROOM_LIFECYCLE);
			intent.putExtra("state", state);
			mActivity.sendBroadcast(intent);
		}
	}

	public String getLastRoomState() {
		return lastRoomState;
	}

	/**
	 * 离开房间时关注状态有变。
	 */
	public void refreshCoopFollowState(String roomId, String userId, boolean isFollowing, boolean byUser) {
		// Nothing is broadcast before init; receivers read rid, uid, isFollowing and byUser.
		if (mActivity != null) {
			Intent intent = new Intent(ACTION_FOLLOW_STATE);
			intent.putExtra("rid", roomId);
			intent.putExtra("uid", userId);
			intent.putExtra("isFollowing", isFollowing);
			intent.putExtra("byUser", byUser);
			mActivity.sendBroadcast(intent);
		}
	}

	/**
	 * 充值结果。
	 */
	public void rechargeResult(int amount, String message, String flag) {
		// The log line is written even when mActivity is null and no broadcast follows.
		Logger2.info(TAG, "recharge " + flag + " " + amount + " " + message);
		if (mActivity != null) {
			Intent intent = new Intent(ACTION_RECHARGE_RESULT);
			intent.putExtra("amount", amount);
			intent.putExtra("msg", message);
			intent.putExtra("flag", flag);
			mActivity.sendBroadcast(intent);
		}
	}

	/**
	 * Static nested class with an explicit reference, one instance per request, so each reply is
	 * matched with the rid of its own request.
	 */
	private static class CoopLoginHandler extends Handler {
		private final V6Coop coop;
		private final String rid;

		CoopLoginHandler(V6Coop coop, String rid) {
			super(Looper.getMainLooper());
			this.coop = coop;
			this.rid = rid;
		}

		@Override
		public void handleMessage(Message msg) {
			// Reads the reply text under the "result" key of the message data.
			coop.onCoopLogin(rid, msg.getData().getString("result"));
		}
	}
}
