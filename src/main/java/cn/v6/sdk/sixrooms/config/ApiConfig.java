package cn.v6.sdk.sixrooms.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口地址配置。所有地址都由同一个服务器地址(apiHost)拼出, 例如 apiHost 为
 * "http://127.0.0.1:8080" 时 API_URL 为 "http://127.0.0.1:8080/coop/mobile/index.php",
 * 请求再加上 "?padapi=xxx.php"。
 * <p>apiHost 取自设置: 先读系统属性 "v6.api.host", 再读 SDK 的 SharedPreferences
 * ("v6_sdk_config" 中的 "api_host", V6Coop.init 时读入), 可用 {@link #setApiHost(String)} 随时改写。
 * 房间聊天 socket 的地址表由 API_URL 的 coop-mobile-getAddress.php 给出。
 */
public class ApiConfig {

	public static final String PREFS_NAME = "v6_sdk_config";
	public static final String KEY_API_HOST = "api_host";
	public static final String KEY_ENV = "env";

	/**
	 * 默认的服务器地址: 本机的替身服务器。
	 */
	public static final String DEFAULT_API_HOST = "http://127.0.0.1:8080";

	/**
	 * 当前服务器地址, 不以 "/" 结尾。
	 */
	public static String apiHost;
	/**
	 * 运行环境: "dev" 时地址表以转义的字符串返回(见 ImListHandler), 否则为 "release"。
	 */
	public static String ENV = "release";
	/**
	 * 手机接口入口, 请求形如 API_URL + "?padapi=coop-mobile-isFollow.php"。
	 */
	public static String API_URL;
	/**
	 * 相册等接口的入口, 与 API_URL 相同。
	 */
	public static String URL_API_ADDRESS;
	/**
	 * pad 接口入口(粉丝榜), 与 API_URL 相同。
	 */
	public static String padApiUrl;
	/**
	 * 粉丝列表页, 请求形如 fansUrl + "?id=房间号&t=时间"。
	 */
	public static String fansUrl;
	/**
	 * 用户没有头像时服务端给出的默认头像地址。
	 */
	public static String DEFAULT_PIC_URL;

	static {
		String host = System.getProperty("v6.api.host");
		setApiHost(isEmpty(host) ? DEFAULT_API_HOST : host);
	}

	/**
	 * 改写服务器地址, 所有接口地址随之更新。
	 */
	public static synchronized void setApiHost(String host) {
		if (isEmpty(host)) {
			return;
		}
		while (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		apiHost = host;
		API_URL = host + "/coop/mobile/index.php";
		URL_API_ADDRESS = API_URL;
		padApiUrl = API_URL;
		fansUrl = host + "/coop/mobile/fans.php";
		DEFAULT_PIC_URL = host + "/images/default_pic.png";
	}

	/**
	 * 从 SDK 的设置读入服务器地址和环境; 没有设置时保持当前值。
	 * 系统属性 "v6.api.host" 优先于设置。
	 */
	public static void load(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String host = System.getProperty("v6.api.host");
		if (isEmpty(host)) {
			host = prefs.getString(KEY_API_HOST, null);
		}
		setApiHost(host);
		String env = prefs.getString(KEY_ENV, null);
		if (!isEmpty(env)) {
			ENV = env;
		}
	}

	/**
	 * 把服务器地址存入 SDK 的设置并立即生效。
	 */
	public static void save(Context context, String host) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_API_HOST, host).commit();
		setApiHost(host);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
