/*
 * Describes endpoints for three api codes to an IApi client. host and port follow
 * BaseApplication.getDistribute(): 0 selects the online host on port 80 and 1 the offline host on
 * port 443. url builds on ServiceClient's base URL, while type and auth report each code's body
 * kind and auth scheme. One shared instance comes from getInstance.
 */
package com.l99.dovebox.common.httpclient;

import com.l99.api.ServiceClient;
import com.l99.base.BaseApplication;
import com.l99.client.IApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class DoveboxApi implements IApi {

    private static final int API_DOVEBOX = 0;

    public static final int POST_AVATAR_UPLOAD = 302;
    public static final int POST_PHOTO_UPLOAD = 301;
    /**
     * Fixed addresses held outside the host switch; url() does not use them.
     */
    public static final String UPLOAD_QINIU_PHOTO_URL = "http://photo.storage.example/";
    public static final String UPLOAD_QINIU_URL_AVATAR = "http://avatar.storage.example/";
    //设备信息上传
    public static final String UPLOAD_DEVICE_INFO_URL = "https://admin.service.example/uploadMachineInfo";

    //检查更新
    public static final String CHAECK_VERSION_UPDATE_URL = "http://config.service.example/channel/auto/update";

	private static final String API_HOST_ONLINE  = "http://api.service.example/";
    private static final String HOST_ONLINE      = "api.service.example";

    private static final String API_HOST_OFFLINE = "http://api.staging.service.example/";
	private static final String HOST_OFFLINE     = "api.staging.service.example";

    private static final int PORT_ONLINE  = 80;
    private static final int PORT_OFFLINE = 443;
	
	/**
	 * Api codes that isCache reports as cacheable; contains compares the boxed Integers by value.
	 */
	private static ArrayList<Integer> attr = new ArrayList<Integer>();

    public static final int USER_SEARCH = 0x07;

    /**
     * The instance is created when InstanceHolder is first loaded, on the first call, and JVM
     * class initialisation guarantees that happens once.
     */
    public static DoveboxApi getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder {
        private static final DoveboxApi INSTANCE = new DoveboxApi();
    }

    public static Set<Long> respondList = new HashSet<Long>();

	/**
	 * Maps distribute 0 to the online host and 1 to the offline host; any other value returns
	 * null.
	 */
	@Override
	public String host() {
		String host = null;

        // 0: online, 1: offline
        switch (BaseApplication.getDistribute()){
            case 0:
                host = HOST_ONLINE;
                break;
            case 1:
                host = HOST_OFFLINE;
                break;
            default:
                break;
        }

		return host;
	}

    /**
     * Any distribute value other than 1 yields port 80; 1 yields 443.
     */
    @Override
    public int port() {
        int post = PORT_ONLINE;

        switch (BaseApplication.getDistribute()){
            case 0:
                post = PORT_ONLINE;
                break;
            case 1:
                post = PORT_OFFLINE;
                break;
            default:
                break;
        }

        return post;
    }

	/**
	 * Both distribute branches append the same base URL, so values other than 0 or 1 only leave
	 * the prefix empty. Example: USER_SEARCH with distribute 0 gives the base URL plus
	 * "dovebox/user/search"; an unknown api code returns the base URL alone.
	 */
	@Override
	public String url(int api) {
		
		StringBuilder url = new StringBuilder();

        switch (BaseApplication.getDistribute()){
            case 0:
                url.append(ServiceClient.getInstance().getBaseUrl());
                break;
            case 1:
                url.append(ServiceClient.getInstance().getBaseUrl());
                break;
            default:
                break;
        }

        switch (api) {
            case USER_SEARCH: {
                url.append("dovebox/user/search");
            }
            break;
            case DoveboxApi.POST_AVATAR_UPLOAD: {
                // Upload codes discard the environment base and use the cs_apis host of the settings
                // in every environment.
                url = new StringBuilder();
                url.append(ServiceClient.getInstance().getBaseUrl());
                url.append("rest/upload/avatar");
                break;
            }

            case DoveboxApi.POST_PHOTO_UPLOAD: {
                // Rebuilt as in the avatar case, so the upload URL always starts with the base
                // URL, even when distribute is neither 0 nor 1.
                url = new StringBuilder();
                url.append(ServiceClient.getInstance().getBaseUrl());
                url.append("rest/upload/common");
                break;
            }
		}
		
    	return url.toString();
	}

	/**
	 * USER_SEARCH is json (1), both upload codes are file (2), and any other code stays 0.
	 */
	@Override
	public byte type(int api) {
        // 0: unknown, 1: json, 2: file
        byte type = 0;
        switch (api) {
            case USER_SEARCH:
                type = 1;
                break;
            case DoveboxApi.POST_PHOTO_UPLOAD:
                type = 2;
                break;
            case DoveboxApi.POST_AVATAR_UPLOAD:
                type = 2;
                break;

        }
		return type;
	}

	/**
	 * All three listed codes need access-token auth (2); every other code returns 0.
	 */
	@Override
	public byte auth(int api) {
        // 0: unknown, 2: access token
        byte auth = 0;
        switch (api) {
            case USER_SEARCH:
                auth = 2;
                break;
            case DoveboxApi.POST_PHOTO_UPLOAD:
                auth = 2;
                break;
            case DoveboxApi.POST_AVATAR_UPLOAD:
                auth = 2;
                break;

		}
		return auth;
	}

	/**
	 * True only for codes present in attr.
	 */
	@Override
	public boolean isCache(int api) {
		return attr.contains(api);
	}
}
