/*
 * Weibo OAuth request parameter names, followed by the app key, redirect address and requested
 * scope.
 */
package com.l99.ui.sina;

public interface ConstantS {

	// WeiBo OAuth
	String DISPLAY = "display";
	String CLIENT_ID = "client_id";
	String RESPONSE_TYPE = "response_type";
	String USER_REDIRECT_URL = "redirect_uri";
	String USER_SCOPE = "scope";
	String PACKAGE_NAME = "packagename";
	String KEY_HASH = "key_hash";

	// APP_KEY REDIRECT_URL SCOPE
	String APP_KEY = "YOUR_APP_KEY";
	String REDIRECT_URL = "http://www.sample-site.example";
	String SCOPE = "email";
}
