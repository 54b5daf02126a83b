package com.l99.ui.chat.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.l99.DoveboxApp;
import com.l99.WelcomActivity;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Notifies;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.support.ConfigWrapper;
import com.l99.ui.chat.beans.ChatMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ChatUtils {

	public static final int MUC_HISTORY_NUM = 9;

	public static final int IMAGE_WIDTH = 100;// 发送图片服务器缩略图的大小

	// 保存房间按userId计算的人数
	public static final HashMap<Long, Boolean> userMap = new HashMap<Long, Boolean>();
	// 保存已经送过花的用户记录
	public static final HashMap<Long, Boolean> presentMap = new HashMap<Long, Boolean>();

	public static int getChatNum() {
		int chatNum = ConfigWrapper.get("com.l99.Calmeto.chatnum", 0);
		return chatNum;
	}

	public static int getUserNum() {
		return userMap.size();
	}

	public static void lowUserNum(Long longNO) {
		userMap.remove(longNO);
	}

	public static void addUserNum(Long longNO) {
		userMap.put(longNO, true);
	}

	public static void add() {
		int chatNum = ConfigWrapper.get("com.l99.Calmeto.chatnum", 0);
		chatNum = chatNum + 1;
		ConfigWrapper.put("com.l99.Calmeto.chatnum", chatNum);
		ConfigWrapper.commit();
		Notifies.getInstance().NotifyIM(true, chatNum);
	}

	public static void lower() {
		int chatNum = ConfigWrapper.get("com.l99.Calmeto.chatnum", 0);
		chatNum = chatNum - 1;
		if (chatNum <= 0) {
			chatNum = 0;
		}
		ConfigWrapper.put("com.l99.Calmeto.chatnum", chatNum);
		ConfigWrapper.commit();
		Notifies.getInstance().NotifyIM(true, chatNum);
	}

	public static void lower(int num) {
		int chatNum = ConfigWrapper.get("com.l99.Calmeto.chatnum", 0);
		chatNum = chatNum - num;
		if (chatNum <= 0) {
			chatNum = 0;
		}
		ConfigWrapper.put("com.l99.Calmeto.chatnum", chatNum);
		ConfigWrapper.commit();
		Notifies.getInstance().NotifyIM(true, chatNum);
	}

	public static void sendNotification(ChatMessage chatMsg) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(DoveboxAvatar.avatar90((chatMsg.getFromUser()).photo_path));
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		Intent in = new Intent(DoveboxApp.getInstance(), WelcomActivity.class);
		in.putExtra("account_id", (chatMsg.getFromUser()).account_id);
		in.putExtra("account_user", (chatMsg.getFromUser()));
		NotificationUtil.showNotification(chatMsg.getMsgMode(), chatMsg.getMsgText(), (chatMsg.getFromUser()).name
				+ DoveboxApp.getInstance().getString(R.string.falaixiaoxi), bitmap, in);
	}
}
