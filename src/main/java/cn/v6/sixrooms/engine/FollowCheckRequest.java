/*
 * Asks whether one user follows another by posting two form fields to coop-mobile-isFollow.php
 * under ApiConfig.API_URL. The two methods differ only in naming the first field rid or ruid, and
 * in which handler, built around this request, takes the reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FollowCheckRequest {
	/**
	 * The callback field is package-private, so same-package code holding this request, such as
	 * the handlers built with this, can read it.
	 */
	FollowCheckCallback callback;

	public FollowCheckRequest(FollowCheckCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each call builds its own parameter list and HttpRequester, so separate calls share only the
	 * callback.
	 */
	public void checkFollow(String ruid, String logiuid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair rid = new BasicNameValuePair("rid", ruid);
		NameValuePair uid = new BasicNameValuePair("uid", logiuid);
		list.add(rid);
		list.add(uid);

		String path = UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-isFollow.php");
		HttpRequester requester = new HttpRequester();
		requester.post(new IsFollowHandler(this), path, list);
	}
	
	/**
	 * This uses the same endpoint and uid field as checkFollow, but sends the target as ruid and
	 * passes the reply to a FollowStatusHandler.
	 */
	public void checkFollowByRuid(String ruid, String logiuid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair rid = new BasicNameValuePair("ruid", ruid);
		NameValuePair uid = new BasicNameValuePair("uid", logiuid);
		list.add(rid);
		list.add(uid);

		String path = UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-isFollow.php");
		HttpRequester requester = new HttpRequester();
		requester.post(new FollowStatusHandler(this), path, list);
	}
}
