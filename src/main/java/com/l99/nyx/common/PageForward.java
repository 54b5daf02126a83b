/*
 * Static navigation helpers that open the app's screens through Start.start or startActivity. Each
 * packs the target's arguments into a Bundle or Intent extras under the keys that screen reads.
 * Profile, dashboard, mall, search and quilt pages first check DoveboxApp's current user, and when
 * none is signed in they open Login with a bottom-slide animation instead. Ranking, gift, chat and
 * web pages skip that check. Forward screens use right-in, left-out slide animations.
 */
package com.l99.nyx.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.R;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.find.FindAct;
import com.l99.ui.gift.activity.SendgiftAccostActivity;
import com.l99.ui.im.activity.ChatActivity;
import com.l99.ui.liftquilt.LiftTheQuiltActivity;
import com.l99.ui.login.Login;
import com.l99.ui.mall.MallAct;
import com.l99.ui.mall.YouZanMallActivity;
import com.l99.ui.personal.UserActivity;
import com.l99.ui.personal.WebViewInfoActivity;
import com.l99.ui.userinfo.activity.SearchActivity;
import com.l99.widget.BedToast;

public class PageForward {

	/**
	 * Opens a user's profile page, or Login when nobody is signed in, in which case the account id
	 * is not used.
	 */
	public static void toUserSpace(Activity act, Long accountId) {
		if (DoveboxApp.getInstance().getCurrentUser() == null) {// 未登录
			Start.start(act, Login.class, 1,
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {
			Bundle bundle = new Bundle();
			// UserActivity reads the target account under the "account_id" key.
			bundle.putLong("account_id", accountId);
			Start.start(act, UserActivity.class, bundle,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	/**
	 * 到指定dashboard详情页面
	 */
	public static void toSingleDashboard(Activity act, Long dashboardId,
			int fromType, boolean isFromAd) {
		// Without a signed-in user, Login opens instead of the dashboard detail.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {// 未登录
			Start.start(act, Login.class, 1,
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {
			// Type and data are always 0, so only the id, the caller's origin type under
			// "key_from" and the ad flag differ between calls.
			Bundle extrass = new Bundle();
			extrass.putLong("dashboard_id", dashboardId);
			extrass.putInt("dashboard_type", 0);
			extrass.putLong("dashboard_data", 0);
			extrass.putInt("key_from", fromType);
			extrass.putBoolean("from_ad", isFromAd);
			Start.start(act, DashboardContent.class, extrass,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	/**
	 * 到今日魅力榜
	 */
	public static void toCharmUsers(FragmentActivity activity) {
		// FindAct gets "1" together with the "tag_day" flag here, while toRichUsers sends "2" with
		// no tag_flag.
		Bundle i = new Bundle();
		i.putString("find_type", "1"); // 魅力榜
		i.putString("tag_flag", "tag_day"); // 今日魅力榜
		Start.start(activity, FindAct.class, i, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * 到今日富豪榜
	 */
	public static void toRichUsers(FragmentActivity activity) {
		Bundle i = new Bundle();
		i.putString("find_type", "2"); // 富豪榜
		Start.start(activity, FindAct.class, i, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * 到商店页面
	 */
	public static void toMall(Activity mActivity, boolean fromAd) {
		// Signed-out users go to Login, and the config lookup below is skipped.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {
			Start.start(mActivity, Login.class, 360,
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {
			// The empty default makes a missing key behave like an unconfigured store.
			String youzan = ConfigWrapper.get(ConfigWrapperKeys.YOUZAN_URL, "");
			// Any value no longer than "http", four characters, counts as unconfigured and opens
			// MallAct. For example, "" or "http" gives MallAct, while a ten-character value goes
			// to toYouZanMall.
			if (TextUtils.isEmpty(youzan)
					|| youzan.length() <= "http".length())// 未配置有赞商店
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("from_ad", fromAd);
				Start.start(mActivity, MallAct.class, bundle,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}else {
				toYouZanMall(mActivity, fromAd);
			}
		}
	}

	/**
	 * Only called from toMall after its login check, so user is not null here.
	 */
	private static void toYouZanMall(Activity mActivity, boolean fromAd) {
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		Bundle bundle = new Bundle();
		bundle.putString("userId", user.account_id + "");
		bundle.putString("userName", user.long_no + "");
		bundle.putString("nickName", user.name);
		bundle.putString("telephone", user.mobile_phone);
		// Gender 1 is passed through, and every other value, 0 included, is sent as 2.
		if (user.gender == 1)
			bundle.putInt("gender", user.gender);
		else
			bundle.putInt("gender", 2);
		// A photo path that already contains "http:" is used unchanged, and any other path goes
		// through DoveboxAvatar.avatar90 first.
		if (user.photo_path.contains("http:"))
			bundle.putString("avatar", user.photo_path);
		else
			bundle.putString("avatar", DoveboxAvatar.avatar90(user.photo_path));
		bundle.putBoolean("from_ad", fromAd);
		Start.start(mActivity, YouZanMallActivity.class, bundle,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * 到送礼页面
	 */
	public static void toSendGiftActivity(Activity activity, long accountId,
			long long_no, String photo_path, String name, int vip_flag,
			int vip_type, boolean isFromPresentList) {
		// This overload sets "dialog_type" and passes the recipient's profile details. The two
		// overloads below send "no_dialog_type" with only the id.
		Bundle bundle = new Bundle();
		bundle.putString("type", "dialog_type");
		bundle.putLong("to_id", accountId);
		bundle.putLong("long_no", long_no);
		bundle.putString("photo_path", photo_path);
		bundle.putString("name", name);
		bundle.putInt("vip_flag", vip_flag);
		bundle.putInt("vip_type", vip_type);
		// The name argument is stored under "name", while "to_name" holds the same fixed string in
		// all three overloads.
		bundle.putString("to_name", "哈哈");
		bundle.putBoolean("isFromPresentList", isFromPresentList);
		Start.start(activity, SendgiftAccostActivity.class, bundle,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	public static void toSendGiftActivity(Activity activity, long accountId) {
		Bundle bundle = new Bundle();
		bundle.putString("type", "no_dialog_type");
		bundle.putLong("to_id", accountId);
		bundle.putString("to_name", "哈哈");
		Start.start(activity, SendgiftAccostActivity.class, bundle,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * Unlike the other overloads, this one also passes requestCode to Start.start and stores it in
	 * the bundle as "code".
	 */
	public static void toSendGiftActivity(FragmentActivity activity,
			long accountId, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("type", "no_dialog_type");
		bundle.putLong("to_id", accountId);
		bundle.putString("to_name", "哈哈");
		bundle.putInt("code", requestCode);
		Start.start(activity, SendgiftAccostActivity.class, bundle,
				requestCode, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * 到搜索好友页面
	 */
	public static void toSearchUserActivity(FragmentActivity activity) {
		// Signed-out users get Login, and signed-in users get SearchActivity with no extras.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {// 未登录
			Start.start(activity, Login.class, 360,
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {// 已登录
			Start.start(activity, SearchActivity.class,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	/**
	 * 到聊天页面
	 */
	public static void toChatActivity(Activity activity, NYXUser mNyxUser) {
		// A null user does nothing. A user missing the account id, IM name or display name gets a
		// try-later toast instead of the chat page.
		if (mNyxUser != null) {
			if (mNyxUser.account_id != 0 && !TextUtils.isEmpty(mNyxUser.im_name)
					&& !TextUtils.isEmpty(mNyxUser.name)) {
				Intent intent = new Intent(activity, ChatActivity.class);
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running ChatActivity to the
				// front instead of starting another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// The IM name is sent under "userId", while the numeric account id goes separately
				// under "account_id".
				intent.putExtra("userId", mNyxUser.im_name);
				intent.putExtra("user_name", mNyxUser.name);
				intent.putExtra("longno", mNyxUser.long_no);
				intent.putExtra("photo_path", mNyxUser.photo_path);
				intent.putExtra("account_id", mNyxUser.account_id);

				intent.putExtra("vip_flag", mNyxUser.vip_flag);
				intent.putExtra("vip_type", mNyxUser.vip_type);
				activity.startActivity(intent);
			} else
			    BedToast.show("正在初始化聊天信息，请稍后再试~");
		}
	}

	/**
	 * 到掀被筒页面
	 */
	public static void toLiftQuilt(FragmentActivity activity) {
		// Same login check as the search page, and LiftTheQuiltActivity opens with no extras.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {// 未登录
			Start.start(activity, Login.class, 360,
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {// 已登录
			Start.start(activity, LiftTheQuiltActivity.class,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}
	
	/**
	 * 到浏览器页面
	 */
	public static void toInternetPage(Activity activity, String url,
			boolean b) {
		// Opens the URL in WebViewInfoActivity without a login check, and b is passed on as
		// "isrecommendedapps".
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putBoolean("isrecommendedapps", b);
		Start.start(activity, WebViewInfoActivity.class, bundle,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
}
