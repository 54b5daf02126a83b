/*
 * Sends a multipart POST that uploads up to two files with form fields, and parses the JSON reply
 * with Gson into the caller's class. getBody assembles the body once: it appends shared client
 * fields to the caller's parameter list, adds file parts and then text parts to the entity field,
 * and caches the serialized bytes for later calls. getBodyContentType reads the same entity, so
 * its boundary matches the body. getHeaders adds credentials for api auth code 2, and replies are
 * returned without a cache entry.
 */
package com.l99.nyx.httpclient.Volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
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
import com.l99.utils.Log;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.auth.BasicScheme;

public class MultiRequest<T> extends Request<T> {

	private final Gson gson = new Gson();
	private final Class<T> clazz;
	private List<ApiParam<?>> params;
	private Map<String, String> headers;
	private static String AUTH_ENCRYPT_KEY = "AUTH_ENCRYPT_KEY_PLACEHOLDER";
	/**
	 * Encrypts the password placed in the authorization header by getHeaders.
	 */
	private static Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);

	private final Response.Listener<T> listener;
	private final Response.ErrorListener errorListener;
	private final int apiCode;
	private IApi api;

	private String VERSION = "1.0";

	/** 超时  */
	private final int TIME_OUT = 20;

	/**
	 * File field names and file paths, in pairs; a file part is added only when both members of a
	 * pair are non-empty.
	 */
	private String key,file,key1,file1;
	/**
	 * Constructor the method is POST
	 * 
	 * @param clazz
	 * @param params
	 * @param apiCode
	 * @param api
	 * @param key
	 * @param file
	 * @param listener
	 * @param errorListener
	 */
	public MultiRequest(Class<T> clazz, List<ApiParam<?>> params, int apiCode, IApi api, String key, String file, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, api.url(apiCode), errorListener);
		// 20 s timeout and no retries, so an upload is attempted once.
		setRetryPolicy(new DefaultRetryPolicy(TIME_OUT * 1000, 0, 1));
		this.clazz = clazz;
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		this.apiCode = apiCode;
		this.api = api;
		this.key = key;
		this.file = file;
	}
	public MultiRequest(Class<T> clazz, List<ApiParam<?>> params, int apiCode, IApi api,String key,String file,String key1, String file1, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// No retry policy is set here, so Volley's default policy applies.
		super(Method.POST, api.url(apiCode), errorListener);
		this.clazz = clazz;
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		this.apiCode = apiCode;
		this.api = api;
		this.key = key;
		this.key1=key1;
		this.file = file;
		this.file1=file1;
	}

	/**
	 * Created along with the request so getBody and getBodyContentType use the same boundary.
	 */
	MultipartEntity entity = new MultipartEntity();
	private byte[] body;
	@Override
	public byte[] getBody() throws AuthFailureError {
		// Volley may call getBody more than once; returning the cached bytes keeps the common
		// fields and parts from being added again.
		if (body != null) {
			return body;
		}
		if (null != BaseApplication.getDeviceId_2()) { //新增machine_code
			// These fields go into the caller's list, which getUrl also encodes.
			params.add(new ApiParam<String>("machine_code", BaseApplication.getDeviceId_2()));
		}
		
		params.add(new ApiParam<String>("client", "key:BedForAndroid"));
		params.add(new ApiParam<String>("market", PhotoPostClient.MARKET));
		 params.add(new ApiParam<String>("version", VERSION));
		 params.add(new ApiParam<String>("format", "json"));
		
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(file)) {
			entity.addPart(key,new FileBody(new File(file)));
		}
		if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(file1)) {
			entity.addPart(key1,new FileBody(new File(file1)));
		}
		
		//发送服务器用于验证的信息
		if(params != null && !params.isEmpty()){
			for (ApiParam<?> apiParam : params) {
				try {
					// Each value is sent as a UTF-8 text part built from its toString.
					entity.addPart(apiParam.name, new StringBody(apiParam.value.toString(),Charset.forName("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
		//把封装好的数据写进流里面，在做文件上传
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			entity.writeTo(bos);
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped in AuthFailureError because that is the only checked exception getBody may
			// throw.
			throw new AuthFailureError("Unable to write multipart body", e);
		}
		body = bos.toByteArray();
		return body;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (null == headers) {
			headers = new HashMap<String, String>();
		}
		headers.put("User-Agent", DoveboxApp.getInstance().userAgent);
		
		Integer auth = Integer.valueOf(api.auth(apiCode));
		// Auth code 2 requires a signed-in user; without one the request fails before it is sent.
		if (auth == 2) {
			UserFull user = DoveboxApp.getInstance().getCurrentUser();
			if (user == null) {
				throw new AuthFailureError("No logged-in user");
			}
			String username = String.valueOf(user.long_no);
			// Unlike GsonRequest, the password is paired with VERSION rather than the day of the
			// month, so the encrypted value is the same on every call.
			String password = mCipher.encryptToBase64(String.format("%s:%s", user.password, VERSION));
			String usernamePassword = String.format("%s:%s", username, password);
			// BasicScheme splits the credentials string at its first colon into user and password,
			// then returns an Authorization header of Basic plus Base64 of the UTF-8 bytes; false
			// selects the server header rather than the proxy one.
			Header authenticate = BasicScheme.authenticate(new UsernamePasswordCredentials(usernamePassword), "UTF-8",false);
			// A new map replaces the old one, so for auth code 2 only authorization, client and
			// market are sent and the User-Agent set above is not.
			headers = new HashMap<String, String>();
			headers.put(authenticate.getName(), authenticate.getValue());
			headers.put("client", "key:BedForAndroid");
			headers.put("market", PhotoPostClient.MARKET);
		}
		return headers == null ? super.getHeaders() : headers;
	}

	@Override
	public String getUrl() {
		StringBuilder buffer;
		if (null != params && !params.isEmpty() && api.type(apiCode) == 1) {
			// For api type 1 the parameters also go into the query string, while getMethod always
			// sends POST and getBody puts the same fields in the multipart body.
			buffer = new StringBuilder(super.getUrl()).append("?").append(URLEncodedUtils.format(params, "UTF-8"));
			String canSt = buffer.toString();
			Log.d("l99",canSt);
			return canSt;
		} else {
			String canSt = super.getUrl();
			Log.d("l99",canSt);
			return canSt;
		}
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}


	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		errorListener.onErrorResponse(error);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Log.d("l99",json);
			// With a null cache entry Volley stores nothing for this upload.
			return Response.success(gson.fromJson(json, clazz), null);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
    public String getBodyContentType() {
    	// Returns the multipart/form-data type with the entity's boundary, which must match the
    	// boundary written in getBody.
    	return entity.getContentType().getValue();
    }

}
