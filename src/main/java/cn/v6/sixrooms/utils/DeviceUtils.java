/*
 * Reads and writes the stored credential and user id in one private preferences file. Every getter
 * that returns the credential goes through getToken(), so they all agree and all return "" before
 * login or after clear().
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * 设备和登录凭据。登录后服务端给出的凭据(encpass)和用户 id 存在 "v6_sdk_user" 设置中;
 * 接口以 encpass 认证用户, 所以 getToken/readToken/getDeviceId/getImei 都读它, 未登录时为 ""。
 */
public class DeviceUtils {

	private static final String PREFS_NAME = "v6_sdk_user";
	private static final String KEY_TOKEN = "encpass";
	private static final String KEY_UID = "uid";

	private static SharedPreferences prefs(Context context) {
		// The application context is used, so the preferences do not depend on which activity is
		// calling.
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, "");
	}

	public static String readToken(Context context) {
		return getToken(context);
	}

	public static String getDeviceId(Context context) {
		return getToken(context);
	}

	/**
	 * 存入凭据; null 或空串即清除。
	 */
	public static void saveToken(Context context, String token) {
		// commit() writes synchronously, so a read right after this call sees the new value.
		prefs(context).edit().putString(KEY_TOKEN, token == null ? "" : token).commit();
	}

	/**
	 * 存入用户 uid 的新凭据(验证后服务端换发的)。
	 */
	public static void saveToken(Context context, String uid, String token) {
		// The uid is saved before the token, and each is written with its own commit.
		saveUid(context, uid);
		saveToken(context, token);
	}

	public static String getUid(Context context) {
		return prefs(context).getString(KEY_UID, "");
	}

	public static void saveUid(Context context, String uid) {
		prefs(context).edit().putString(KEY_UID, uid == null ? "" : uid).commit();
	}

	/**
	 * 清除凭据和用户 id(退出登录)。
	 */
	public static void clear(Context context) {
		prefs(context).edit().remove(KEY_TOKEN).remove(KEY_UID).commit();
	}

	/**
	 * 个人页请求用户资料时作凭据传入, 与 getToken 相同。
	 */
	public static String getImei(Context context) {
		return getToken(context);
	}

	/**
	 * 请求签名: md5(uid + 凭据)。
	 */
	public static String getSign(Context context, String uid) {
		// A null uid counts as empty, so the sign is then the md5 of the credential alone.
		return Md5Utils.md5((uid == null ? "" : uid) + getToken(context));
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
