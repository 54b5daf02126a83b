/*
 * Opens the personal page for a user id passed as the "uid" extra. A null or empty id opens
 * nothing.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.Intent;

import cn.v6.sdk.sixrooms.ui.phone.PersonalActivity;

/**
 * 点聊天里的守护标记时打开该用户的个人页(显示等级)。
 */
public class DialogUtils {

	public static void showLevel(Context context, String userId) {
		if (userId == null || userId.length() == 0) {
			return;
		}
		Intent intent = new Intent(context, PersonalActivity.class);
		intent.putExtra("uid", userId);
		context.startActivity(intent);
	}
}
