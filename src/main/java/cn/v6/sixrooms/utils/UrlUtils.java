package cn.v6.sixrooms.utils;

/**
 * 接口地址: 入口地址加上 "?padapi=接口名", 例如 getUrl(API_URL, "coop-mobile-isFollow.php")。
 */
public class UrlUtils {

	public static String getUrl(String baseUrl, String padapi) {
		return baseUrl + (baseUrl.indexOf('?') >= 0 ? "&" : "?") + "padapi=" + padapi;
	}
}
