/*
 * Builds the client identification strings, chiefly the "|"-separated user agent, from fixed
 * values, device properties and static fields of V6Coop. Those V6Coop fields must be set before
 * any of these methods is called. For example, with mCoop "abc" the agent begins
 * "xcsdk_abc_4.0.5|", followed by device id, model, release number and platform code.
 */
package cn.v6.sixrooms.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.coop.V6Coop;

import java.util.Locale;

public class CryptoKeys {
	private final static String TAG = CryptoKeys.class.getSimpleName();
	public static String getVersionName(){
		return "4.0.5";
	}
	
	public static int getSdkVersionCode(){
		return 10004;
	}
	
	public static String getChannelPrefix(){
		return "xcsdk_" + V6Coop.mCoop + "_";		
	}

	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

	public static String getDeviceModel() {
		return Build.MODEL; // 手机型号，如GT-S5650
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE; // 版本
	}

	public static String getDeviceId2(){
		String deviceId;
		// Prefers the telephony device id. TelephonyManager throws a SecurityException when the
		// app lacks the phone-state permission.
		TelephonyManager tm = (TelephonyManager) V6Coop.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			// A null or empty id falls back to a hash of the network addresses.
			deviceId = getNetworkAddressHash();
		} else {
			deviceId = imei;
		}
		return deviceId;
	}

	private static String getNetworkAddressHash() {
		// Appends the Wi-Fi MAC first, then the Bluetooth address, each only when its adapter is
		// available. Md5Utils then hashes the result.
		StringBuilder sb = new StringBuilder();

		WifiManager cManager = (WifiManager) V6Coop.mActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo cInfo = cManager.getConnectionInfo();
		if (cInfo != null)
			sb.append(cInfo.getMacAddress());

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null)
			sb.append(bluetoothAdapter.getAddress());

		return Md5Utils.md5(sb.toString());
	}

	public static String getReleaseNum(){
		return V6Coop.mReleaseNum;
	}
	/**
	 * 获取用户的手机终端,这个是写死的
	 *
	 * @return
	 */
	public static String getPlatformCode() {
		return "3";
	}
	public static String getUserAgent(){
		// Fields are joined by "|". Only the channel prefix and the version are joined with no
		// separator between them.
		String userAgent = ""+getChannelPrefix()+getVersionName()+"|"+getDeviceId2()+"|"+getDeviceModel()+"|"+getReleaseNum()+"|"+getPlatformCode();
		return userAgent;
	}
}
