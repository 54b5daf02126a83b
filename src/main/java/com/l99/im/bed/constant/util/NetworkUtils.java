/*
 * Checks connectivity through Android's ConnectivityManager and reports device details to a
 * server. uploadDeviceInfo collects the account id, OS release, network subtype, a status value
 * and the phone brand. It URL-encodes them into the query string of a POST request and queues that
 * request through VolleyManager with caching turned off. The response is parsed as JSON to read a
 * code field whose value is not used, and request errors are ignored.
 */
package com.l99.im.bed.constant.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.l99.DoveboxApp;
import com.l99.client.ApiParam;
import com.l99.nyx.httpclient.Volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

	/**
	 * 获取网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected here, unlike getNetworkType,
		// which requires isConnected().
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 获取网络连接类型
	 * 
	 * @param context
	 * @return 已连接时为网络子类型，否则为-1
	 */
	public static int getNetworkType(Context context) {
		// Stays -1 when there is no active network or when it is not fully connected.
		int netType = -1;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			return netType;
		}
		// Returns the subtype, not the network type that getType() gives.
		return networkInfo.getSubtype();
	}

	/**
	 * 上传设备信息
	 * 
	 * @param context
	 * @param status
	 */
	public static void uploadDeviceInfo(Context context, int status) {
		String url = "https://im-admin.example/uploadMachineInfo";
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		// Assumes a user is logged in, because getCurrentUser() is used without a null check.
		params.add(new ApiParam("accountid", DoveboxApp.getInstance()
				.getCurrentUser().account_id));
		// 系统版本
		params.add(new ApiParam("sys_ver", Build.VERSION.RELEASE));
		// 网络类型
		int net_type = NetworkUtils.getNetworkType(context);
		// Sent as -1 when there is no connected network.
		params.add(new ApiParam("net_type", net_type));
		// 在线或离线状态
		params.add(new ApiParam("status", status));
		// 手机型号
		params.add(new ApiParam("phone_type", android.os.Build.BRAND));

		// The parameters travel in the URL even though the method is POST. For example, a status
		// of 1 appears as status=1 in the query.
		StringBuilder buffer = new StringBuilder(url);
		// params was filled with five entries just above, so this branch always runs.
		if (params != null && !params.isEmpty()) {
			List<ApiParam<?>> paramsCopy = new ArrayList<ApiParam<?>>();
			paramsCopy.addAll(params);
			// format encodes each name and value as UTF-8 and joins the pairs with '&', giving a
			// URL like ...uploadMachineInfo?accountid=...&sys_ver=...
			buffer.append("?").append(
					URLEncodedUtils.format(paramsCopy, "UTF-8"));
		}
		StringRequest request = new StringRequest(Request.Method.POST,
				buffer.toString(), strListener(), new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// Turns off Volley's response cache for this request, so each upload goes to the server.
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, context);
	}

	private static Response.Listener<String> strListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					// The value of code is discarded. A missing or non-integer code throws
					// JSONException, which is only printed.
					obj.getInt("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

}
