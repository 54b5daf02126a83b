/*
 * Resets the app to a logged-out state in one static call. It clears shop cookies, logs out of the
 * chat SDK, uploads device info, drops push registration and stops the IM service if it is
 * running. It then rewrites stored settings: it keeps a few captured values, removes per-user VIP
 * entries, switches guide flags off and clears the current user. Later steps call
 * DoveboxApp.getInstance() without a null check, so the application instance must exist when this
 * runs.
 */
package com.l99.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;
import com.l99.DoveboxApp;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.im.AsmackManager;
import com.l99.im.bed.constant.util.IMHelp;
import com.l99.im.bed.constant.util.RunningUtils;
import com.l99.im.service.IMService;
import com.l99.support.ConfigWrapper;
import com.l99.ui.chat.utils.NotificationUtil;
import com.l99.ui.login.Login;
import com.l99.ui.mall.YouZanMallActivity;
import com.tencent.android.tpush.XGPushManager;

public class LogoutHandler {

	public static void onExitOperate() {
		EMChatManager chatManager = EMChatManager.getInstance();

		YouZanMallActivity.clearCookies(DoveboxApp
				.getInstance());

		// The chat logout runs only when both the application and the chat manager instance are
		// present; null is passed as the callback, so its result is not observed.
		if (DoveboxApp.getInstance() != null && chatManager != null) {
			DoveboxApp.getInstance().logout(null);
		}

       //登出 时上传设备信息
		com.l99.im.bed.constant.util.NetworkUtils.uploadDeviceInfo(DoveboxApp.applicationContext, 1);
	
		XGPushManager.registerPush(DoveboxApp.getInstance(), "*");
		XGPushManager.unregisterPush(DoveboxApp.getInstance());

		// 退出登录之后做断开连接的操作
		IMHelp.getInstance().loginOut();
		if (RunningUtils.isServiceRunning(DoveboxApp.getInstance(),
				IMService.class.getName())) {
			AsmackManager.stopService(DoveboxApp.getInstance());
		}

		UserFull.clearUserChangeListener();
		NotificationUtil.clearNotifications();
		DoveboxApp.isFirst = false;
		ConfigWrapper.put("com.l99.Calmeto.currenttiming", 0L);

		// These four values are read before the reset so they can be written back afterwards;
		// guide version and index image default to null, the user name and location to an empty
		// string.
		String user = ConfigWrapper.get("temp_user", "");
		String gudialVersion = ConfigWrapper
				.get("com.l99.dovebox.guide_flag_version",
						null);
		String indexImageUrl = ConfigWrapper.get(
				"com.l99.dovebox.indeximage", null);	
		String latlng = ConfigWrapper.get("l99.com.key_latlng", "");

		if (DoveboxApp.getInstance().getCurrentUser() != null) {
			// The long number is stored as a decimal string, for example 3209435 becomes
			// "3209435", and committed under user_long_no.
			String user_long_no = DoveboxApp.getInstance().getCurrentUser().long_no + "";
			ConfigWrapper.put("user_long_no", user_long_no);
			ConfigWrapper.commit();
		}

		if (DoveboxApp.getInstance().getCurrentUser() != null) {
			int vipflag = DoveboxApp.getInstance().getCurrentUser().vip_flag;
			// Each key is the user's int vip_flag followed by a date string from CommonUtils, so
			// only today's and yesterday's entries for the current flag are removed; entries for
			// older dates stay.
			ConfigWrapper.remove(vipflag + CommonUtils.getTodayDate());
			ConfigWrapper.remove(vipflag + CommonUtils.getYesterdayDate());
		}

		ConfigWrapper.put("l99.com.key_latlng", latlng);
		ConfigWrapper.put("com.l99.dovebox.guide_flag_version",
				gudialVersion);
		ConfigWrapper.put("com.l99.dovebox.indeximage",
				indexImageUrl);
		ConfigWrapper.put("l99.com.bed.unloginmain.is_show_guide", false);
		ConfigWrapper.put("com.l99.bed.main.guide", false);
		ConfigWrapper.put("com.l99.bed.show_guide_take_photo", false);
		ConfigWrapper.put("com.l99.bed.show_guide_chat", false);
		ConfigWrapper.put("com.l99.bed.show_guide_setting", false);
		ConfigWrapper.put("com.l99.bed.userdomain.show_guide", false);
		ConfigWrapper.put("tongzhi", true);
		ConfigWrapper.commit();
		ConfigWrapper.put("com.l99.Calmeto.NYX.friendId", -1L);
		ConfigWrapper.commit();
		ConfigWrapper.put("l99.update", true);
		ConfigWrapper.commit();
		DoveboxApp.getInstance().clearUser();
		ConfigWrapper.put("com.l99.Calmeto.time", 0L);
		// temp_user is put back only after clearUser() has run, and is then committed, so the
		// captured name is the last value written for that key in this method.
		ConfigWrapper.put("temp_user", user);
		ConfigWrapper.commit();
		Login.changType = true;
		DoveboxApp.getInstance().isIMConnecting = false;
		DoveboxApp.isLoaded = false;
		DoveboxApp.getInstance().isFirstMedia = true;
		SharedPreferences sp = DoveboxApp.getInstance()
				.getSharedPreferences("xianbeizi", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		DoveboxApp.getInstance().setUser(null);
	}

}
