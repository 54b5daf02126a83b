/*
 * Builds Volley requests whose JSON replies are parsed with Gson into the caller's class and
 * handed to a listener. Each constructor stores the caller's parameter list and appends shared
 * client parameters to it. getMethod then picks GET or POST from the api type, and the parameters
 * travel either as a UTF-8 query string built in getUrl or as a form body built in getParams.
 * getHeaders adds a user agent and, for api auth code 2 with a signed-in user, a Basic
 * authorization header. Replies are cached for fixed windows whatever cache headers the server
 * sends.
 */
package com.l99.nyx.httpclient.Volley;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.client.ApiParam;
import com.l99.client.IApi;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.httpclient.uploader.PhotoPostClient;
import com.l99.encryption.Cipher;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * volley get or post
 */
public class GsonRequest<T> extends Request<T> {
	private final Gson gson = new Gson();
	private final Class<T> clazz;
	private List<ApiParam<?>> params;
	private Map<String, String> headers;
	private static String AUTH_ENCRYPT_KEY = "AUTH_ENCRYPT_KEY_PLACEHOLDER";
	/**
	 * Shared by all instances; getHeaders uses it to encrypt the user's password before it goes
	 * into the authorization header.
	 */
	private static Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);
	private final Response.Listener<T> listener;
	private final Response.ErrorListener errorListener;
	private final int apiCode;
	private IApi api;
	private String VERSION = "1.0";

	/**
	 * Constructor the method is POST
	 * 
	 * @param clazz
	 * @param headers
	 * @param params
	 * @param apiCode
	 * @param api
	 * @param listener
	 * @param errorListener
	 */
	public GsonRequest(Class<T> clazz, Map<String, String> headers, List<ApiParam<?>> params, int apiCode, IApi api,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The POST given here is only a starting value, because getMethod is overridden and
		// decides from api.type. The URL passes through replaceApi so builds other than
		// distribution 1 can point at another host.
		super(Method.POST, replaceApi(api.url(apiCode), api), errorListener);
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		this.apiCode = apiCode;
		this.api = api;
		// Runs last so the params field is already set; it appends to the list the caller passed
		// in, or creates one when that list is null.
		addCommonParams();
	}

	/**
	 * Constructor the method is POST
	 * 
	 * @param clazz
	 * @param headers
	 * @param params
	 * @param apiCode
	 * @param api
	 * @param api_url
	 * @param listener
	 * @param errorListener
	 */
	public GsonRequest(Class<T> clazz, Map<String, String> headers, List<ApiParam<?>> params, int apiCode, IApi api,
			String api_url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Uses the caller's URL as given, without replaceApi, so no host substitution happens for
		// this constructor.
		super(Method.POST, api_url, errorListener);
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		this.apiCode = apiCode;
		this.api = api;
		addCommonParams();
	}

	/**
	 * 是否允许重试
	 * 
	 * @param isResetry
	 * @param clazz
	 * @param headers
	 * @param params
	 * @param apiCode
	 * @param api
	 * @param listener
	 * @param errorListener
	 */
	public GsonRequest(boolean isResetry, Class<T> clazz, Map<String, String> headers, List<ApiParam<?>> params,
			int apiCode, IApi api, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, replaceApi(api.url(apiCode), api), errorListener);
		// 5000 ms initial timeout, either Volley's default retry count or none, and a backoff
		// multiplier of 1 so the timeout does not grow between attempts.
		setRetryPolicy(new DefaultRetryPolicy(5000, isResetry ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, 1));
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		this.apiCode = apiCode;
		this.api = api;
		addCommonParams();
	}

	/**
	 * Returns the URL unchanged when getDistribute returns 1 or the api is not an NYXApi.
	 * Otherwise the URL is split on '/', and the first two pieces (the scheme and the empty piece
	 * after it) are skipped. The host piece is swapped for IpConfigUtil.getCsApis(), and the rest
	 * are rejoined with '/'. For pieces scheme, empty, host, a and b, the result is the configured
	 * value followed by /a/b.
	 */
	private static String replaceApi(String api, IApi mApi) {
		StringBuilder url_ = new StringBuilder();
		DoveboxApp.getInstance();
		int testIndex = DoveboxApp.getDistribute();
		if (testIndex != 1)// 非正式版
		{
			if (mApi instanceof NYXApi) {
				// replace the host part with the configured server
				if (api.startsWith("http:") || api.startsWith("https:")) {
					String[] url = api.split("[/]");
					for (int i = 2; i < url.length; i++) {
						if (i == 2) {
							url[i] = IpConfigUtil.getCsApis();
							url_.append(url[i] + "/");
						} else if (i == url.length - 1) {
							url_.append(url[i]);
						} else {
							url_.append(url[i] + "/");
						}
					}
				}
				api = url_.toString();
			}
		}
		return api;
	}
	
	/**
	 * Parameters are appended, never replaced, so a name the caller already supplied appears
	 * twice; getParams keeps the later one because it fills a map in list order.
	 */
	private void addCommonParams(){
		if (null == params) { // 新增公共参数
			params = new ArrayList<ApiParam<?>>();
		}
		// machine_code is sent only when a device id is available.
		if (null != BaseApplication.getDeviceId_2()) { // 新增machine_code
			params.add(new ApiParam<String>("machine_code", BaseApplication.getDeviceId_2()));
		}
		params.add(new ApiParam<String>("client", "key:BedForAndroid"));
		params.add(new ApiParam<String>("market", PhotoPostClient.MARKET));
		params.add(new ApiParam<String>("version", VERSION));
		params.add(new ApiParam<String>("format", "json"));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (null == headers) {
			headers = new HashMap<String, String>();
		}
		// The map is kept on the request and reused, so repeated calls overwrite User-Agent and
		// authorization instead of piling up entries.
		headers.put("User-Agent", DoveboxApp.getInstance().userAgent);
		
		// Only auth code 2 gets credentials; any other code returns the map holding just
		// User-Agent and any caller headers.
		Integer auth = Integer.valueOf(api.auth(apiCode));
		if (auth != 2) {
			return headers == null ? super.getHeaders() : headers;
		}
		UserFull user = DoveboxApp.getInstance().getCurrentUser();
		if (null == user) {
			// Without a signed-in user the base class map is returned instead of the one filled
			// above.
			return super.getHeaders();
		}
		String username = String.valueOf(user.long_no);
		// Date.getDate gives the day of the month (1 to 31), so the encrypted value changes daily:
		// password p on the 7th is encrypted as "p:7".
		int date = new Date().getDate();
		String password = mCipher.encryptToBase64(String.format("%s:%s", user.password, date));
		String usernamePassword = String.format("%s:%s", username, password);
		// The header value is Basic plus Base64 of "long_no:encryptedPassword"; NO_WRAP keeps it
		// on one line, since a line break would break the header.
		String auth2 = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP);
		headers.put("authorization", "Basic " + auth2);
		return headers == null ? super.getHeaders() : headers;
	}

	@Override
	public String getUrl() {
		StringBuilder buffer;
		String get;
		// Api type 1 means GET (see getMethod), so the parameters must ride in the URL;
		// URLEncodedUtils.format encodes each name=value pair as UTF-8 and joins them with &.
		if (null != params && !params.isEmpty() && api.type(apiCode) == 1) {
			buffer = new StringBuilder(super.getUrl());
			List<ApiParam<?>> nvps = new ArrayList<ApiParam<?>>();
			nvps.addAll(params);
			get = buffer.append("?").append(URLEncodedUtils.format(nvps, "UTF-8")).toString();
			Log.d("l99", get);
			return get;
		} else {
			// For POST the bare URL is returned because the parameters go in the form body from
			// getParams; the query-string form is built only for the log line.
			get = super.getUrl();
			Log.d("l99", get);
			
			buffer = new StringBuilder(super.getUrl());
			if (null != params && !params.isEmpty() ) {
				List<ApiParam<?>> nvps = new ArrayList<ApiParam<?>>();
				nvps.addAll(params);
				Log.d("l99_post", buffer.append("?").append(URLEncodedUtils.format(nvps, "UTF-8")).toString());
			}else
				Log.d("l99_post", get);
			
			return get;
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params_map = new HashMap<String, String>();
		// Volley calls this when building a request body, that is for POST here, and encodes the
		// map as a form using getParamsEncoding. A HashMap does not keep list order, and a
		// repeated name keeps its last value.
		for (ApiParam<?> mParam : params) {
			params_map.put(mParam.getName(), mParam.getValue());
		}
		return params_map == null ? super.getParams() : params_map;
	}

	@Override
	protected String getParamsEncoding() {
		return super.getParamsEncoding();
	}

	@Override
	public int getMethod() {
		// Overrides the method passed to the constructor: type 1 is GET, and every other type is
		// POST.
		Integer apiType = Integer.valueOf(api.type(apiCode));
		return apiType == 1 ? Method.GET : Method.POST;
	}

	@Override
	public Cache.Entry getCacheEntry() {
		return super.getCacheEntry();
	}

	@Override
	public String getCacheKey() {
		// The base key does not include POST bodies, so the encoded parameters are appended to
		// keep POSTs with different parameters in separate cache entries. GET keys need nothing
		// extra because getUrl already carries the query string.
		if (getMethod() == Method.POST && null != params && !params.isEmpty()) {
			return super.getCacheKey() + "?" + URLEncodedUtils.format(new ArrayList<ApiParam<?>>(params), "UTF-8");
		}
		return super.getCacheKey();
	}

	@Override
	protected void deliverResponse(T response) {
			// Unlike deliverError there is no null check, so the listener must be non-null.
			listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// The body is decoded with the charset from Content-Type, which HttpHeaderParser
			// defaults to ISO-8859-1. The cache entry comes from parseIgnoreCacheHeaders rather
			// than from the server's headers.
			return Response.success(gson.fromJson(json, clazz), parseIgnoreCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (IOException e) {
			// An IOException other than the encoding case falls through to return null, not to an
			// error response.
			e.printStackTrace();
		}
		return null;
	}

	// in 3 minutes cache will be hit, but also refreshed
	private static final long CACHE_HIT_BUT_REFRESHED = 3 * 60 * 1000;
	// in 24 hours cache will be hit, but also refreshed on background
	private static final long CACHE_EXPIRED_BUT_USED_IF_NETWORK_FAILS = 24 * 60 * 60 * 1000;

	/**
	 * Builds the cache entry from the current time; only Date and ETag are read from the response,
	 * and Cache-Control and Expires are not consulted. With now = 0, softTtl is 180000 and ttl is
	 * 86400000. Volley serves the entry alone before softTtl, serves it and refetches between the
	 * two, and goes to the network after ttl.
	 */
	public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
		long now = System.currentTimeMillis();

		Map<String, String> headers = response.headers;
		long serverDate = 0;
		String serverEtag = null;
		String headerValue;

		headerValue = headers.get("Date");
		if (headerValue != null) {
			serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
		}

		// The ETag lets Volley send If-None-Match on a refetch, so a 304 reply can reuse the
		// stored data.
		serverEtag = headers.get("ETag");

		final long cacheHitButRefreshed = CACHE_HIT_BUT_REFRESHED; 
		final long cacheExpired = CACHE_EXPIRED_BUT_USED_IF_NETWORK_FAILS; 
		final long softExpire = now + cacheHitButRefreshed;
		final long ttl = now + cacheExpired;

		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.etag = serverEtag;
		entry.softTtl = softExpire;
		entry.ttl = ttl;
		entry.serverDate = serverDate;
		entry.responseHeaders = headers;

		return entry;
	}

}
