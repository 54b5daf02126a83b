/*
 * A callback that hands two strings back to its caller; BundlePhoneCallback passes a phone number
 * and password through it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

public interface  ResultCallback {
	void onResult(String method,String result);
}
