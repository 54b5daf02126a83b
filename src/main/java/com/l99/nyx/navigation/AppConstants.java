/*
 * Names the string keys under which settings and cached values are stored and read, plus a few
 * fixed values; ActivityLauncher reads the youzanUrl key through PrefsHelper.getString to choose a
 * mall screen. Every field is public, static and not final, so any code can reassign one and all
 * readers then see the new value.
 */
package com.l99.nyx.navigation;

import com.l99.bedutils.text.CommonUtils;

public class AppConstants {

	// 附近web页面
	public static String nearbyPages = "nearby_pages";

	// 图片上传的地址
	public static String uploadToQiniu = "upload_to_qiniu";

	// 新cs系统的接口地址可以是ip可以是域名
	public static String csApis = "cs_apis";

	// 图片地址
	public static String photoServers = "photo_servers";

	// 配置更新用的域名/ip
	public static String configApis = "config_apis";

	// 头像地址
	public static String avatarServers = "avatar_servers";

	// spam配置的地址
	public static String spamConfigUrl = "spam_config_url";

	public static String isFromLocale = "is_from_locale";

	// 评论评价系数
	public static String spamCommentSeverity = "spam_comment_severity";

	// 用户注册评价系数
	public static String spamRegisterSeverity = "spam_register_severity";

	// 用户内容评价系数
	public static String spamContentSeverity = "spam_content_severity";

	// 官方用户ID列表
	public static String officialIds = "official_ids";

	// 假用户
	public static String fake = "fake";

	public static String fakeBaidu = "fake_baidu";

	// 有赞商城
	public static String youzan = "youzan";

	// 有赞商城地址
	public static String youzanUrl = "youzan_url";

	// 推荐
	public static String recommendation = "recommendation";

	public static String regexPwd = "regex_pwd";
	public static String regexMessage = "regex_message";

	// 静态资源服务器
	public static String staticServers = "static_servers";

	// 匿名界面的头像
	public static String anonyAvatar = "anony_avatar";

	// 匿名界面的名称
	public static String anonyName = "anony_name";

	// 指定的魅力等级
	public static String specifiedCharmLevel = "specified_charm_level";

	// 指定的财富等级
	public static String specifiedWealthLevel = "specified_wealth_level";

	// 发布广播的等级限制
	public static String releaseBroadcastLimitLevel = "release_broadcast_limit_level";

	// im-domain
	public static String imDomain = "im_domain";

	// im-host-name
	public static String imHostName = "im_host_name";

	// im-host-port
	public static String imHostPort = "im_host_port";

	// im-logback
	public static String logback = "logback";

	// show chat room
	public static String showChatRoom = "show_chat_room";

	// 插屏广告
	public static String showInterstitialAd = "show_interstitial_ad";

	// 缓存图片的URL
	public static String cachedBitmapUrl = "cached_bitmap_url";

	// 缓存的图片
	public static String cachedBitmap = "cached_bitmap";

	// 缓存的链接
	public static String cachedLink = "cached_link";

	// 是否需要跳转到webview
	public static String whereToWebview = "where_to_webview";

	// 缓存分类条目
	public static String cachedCategoryEntry = "cached_category_entry";

	// 是否检查头像有效
	public static String ifValidPhotoPath = "if_valid_photo_path";

	// 速配次数
	public static String keyedSpeedMatchCount = CommonUtils.getTodayDate()
			+ "speed_match_count";
	/**
	 * Both speed-match keys are built once, when AppConstants is first initialised, from today's
	 * and yesterday's date prefixes; the text is then fixed even if the date changes while the
	 * process keeps running.
	 */
	public static String keyedSpeedMatchCountAlt = CommonUtils
			.getYesterdayDate() + "speed_match_count";

	public static String homeKeyPressed = "home_key_pressed";

	// 定位的坐标和城市
	public static String locatedLat = "located_lat";
	public static String locatedLng = "located_lng";
	public static String locatedCity = "located_city";

	// 团队动态-小红点儿的显隐
	public static String unreadTeamDynamic = "unread_team_dynamic";

	// service账号的名称、ID和头像路径
	public static String serviceName = "Service_name";
	/**
	 * Keys are case-sensitive strings, and serviceName's key starts with an upper-case S while
	 * these two start lower-case, so each spelling must be kept exactly as it is.
	 */
	public static String serviceAccountId = "service_accountId";
	public static String servicePhotoPath = "service_photoPath";

	// 手机注册成功后要提示的文字（登录页进入时清空）
	public static String showToastMobileRegisterKey = "show_toast_mobile_register";

	// 群组动态有新内容（通知页的红点）
	public static String NEW_GROUP_DYNAMIC = "new_group_dynamic";

	// 切换样式按钮的显隐
	public static String switchStyleButton = "switch_style_button";

	// 默认图片路径
	public static String defaultPhotoPath = "813/1450236450017_ud51eq.jpg";

	/**
	 * Holds a value directly, a long ID, rather than the key name that most fields here hold.
	 */
	public static long specifiedId = 1153579L;

	// 违规头像
	public static String violationalAvatar = "violational_avatar";
}
