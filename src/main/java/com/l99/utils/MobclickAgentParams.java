/*
 * Collects event identifier strings as public static final constants, with no methods. Values are
 * case-sensitive and follow three styles: lowercase snake_case for most events, capitalised pinyin
 * for the counting and distribution events, and bought_/click_ pairs that share one suffix for
 * several features.
 */
package com.l99.utils;

/**
 * 友盟统计参数
 */
public class MobclickAgentParams {

	/**
	 * Page identifiers for the bed homepage, a user's homepage, one's own homepage and user chat;
	 * each value is the lowercase form of its constant name.
	 */
	public static final String BED_HOMEPAGE = "bed_homepage";
	public static final String USER_HOMEPAGE = "user_homepage";
	public static final String MY_HOMEPAGE = "my_homepage";
	public static final String USER_CHAT = "user_chat";
	/**
	 * One identifier covers both like and unlike here, while CLICK_LIKE_USER and CLICK_UNLIKE_USER
	 * below record them as two events.
	 */
	public static final String CLICK_LIKE_OR_UNLIKE = "click_like_or_unlike";
	// 点击他人封面
	public static final String CLICK_OTHERS_COVER = "click_others_cover";
	// 自己头像被喜欢
	public static final String LIKE_HEAD_PHOTO = "like_head_photo";
	/**
	 * Liking and unliking a user are separate events, and the greeting click is a third.
	 */
	public static final String CLICK_LIKE_USER = "click_like_user";
	public static final String CLICK_UNLIKE_USER = "click_unlike_user";
	public static final String CLICK_GREET = "click_greet";
	// 微钱包
	public static final String CLICK_MY_WALLET = "click_my_wallet";
	// 首页封面点击
	public static final String CLICK_STICK = "click_stick";
	// 我热门封面点击
	public static final String CLICK_HELP_STICK = "click_help_stick";
	// 抽奖
	public static final String CLICK_LOTTERY = "click_lottery";
	// 上榜
	public static final String CLICK_ON_THE_LIST = "click_on_the_list";
	// 进入商店
	public static final String CLICK_SHOP_HOME = "click_shop_home";
	// 购物车
	public static final String CLICK_SHOP_CART = "click_shop_cart";
	// 订单
	public static final String CLICK_SHOP_ORDER = "click_shop_order";
	// 退出商店
	public static final String EXIT_SHOP = "exit_shop";

	// 选择支付方式
	public static final String CHOOSE_PAY_METHOD = "choose_pay_method";

	// 点击回赠次数
	public static final String DIANJIHUIZENGCISHU = "Dianjihuizengcishu";
	// 回赠成功次数
	public static final String HUIZENGCHENGGONGCISHU = "Huizengchenggongcishu";
	// 点击通知次数
	public static final String DIANJITONGZHICISHU = "Dianjitongzhicishu";
	// 点击消息次数
	public static final String DIANJIXIAOXICISHU = "Dianjixiaoxicishu";
	// 点击排行榜次数
	public static final String DIANJIPAIHANGCISHU = "Dianjipaihangcishu";
	// 点击看过我的次数
	public static final String DIANJIKANGUOWOCISHU = "Dianjikanguowocishu";
	// 点击拉霸次数
	public static final String LABADIANJICISHU = "Labadianjicishu";
	// 点击财富榜次数
	public static final String DIANJICAIFUBANGCISHU = "Dianjicaifubangcishu";
	// 点击魅力榜次数
	public static final String DIANJIMEILIBANGCISHU = "Dianjimeilibangcishu";
	// 购买VIP发拉霸
	public static final String GOUMAIVIPFALABA = "GoumaiVIPfalaba";
	// 充龙币发拉霸
	public static final String CHONGLONGBIFALABA = "ChongLongBifalaba";
	// 好友点击次数分布
	public static final String HAOYOUDIANJICISHUFENBU = "Haoyoudianjicishufenbu";
	// 财富榜点击次数分布
	public static final String CAIFUBANGDIANJICISHUFENBU = "Caifubangdianjicishufenbu";
	// 魅力榜点击次数分布
	public static final String MEILIBANGDIANJICISHUFENBU = "Meilibangdianjicishufenbu";
	// 消息点击次数分布
	public static final String XIAOXIDIANJICISHUFENBU = "Xiaoxidianjicishufenbu";
	// 我礼物点击次数分布
	public static final String WOLIWUDIANJICISHUFENBU = "Woliwudianjicishufenbu";
	// 动态点击次数分布
	public static final String DONGTAIDIANJICISHUFENBU = "Dongtaidianjicishufenbu";

	// 签到送礼
	public static final String CLICK_SIGN_GIFT = "click_sign_gift";
	// 在评论时点击打赏
	public static final String CLICK_GIFT_ON = "click_gift_on";
	// VIP前台评论
	public static final String BOUGHT_VIP_FRONT_COMMENT = "bought_VIP_front_comment";
	/**
	 * This is the click counterpart of BOUGHT_VIP_FRONT_COMMENT; the two values differ only in the
	 * bought_/click_ prefix, so purchase and click are separate events for the same feature.
	 */
	public static final String CLICK_VIP_FRONT_COMMENT = "click_VIP_front_comment";
	// 想前台评论
	public static final String BOUGHT_WANT_FRONT_COMMENT = "bought_want_front_comment";
	/**
	 * The want front comment pair follows the same pattern, written in lowercase throughout.
	 */
	public static final String CLICK_WANT_FRONT_COMMENT = "click_want_front_comment";
	// VIP消息
	public static final String BOUGHT_VIP_MESSAGE = "bought_VIP_message";
	/**
	 * Unlike its partner and the other click_VIP_ values, this value spells vip in lowercase;
	 * because comparisons are case-sensitive, the spelling is kept exactly as it is.
	 */
	public static final String CLICK_VIP_MESSAGE = "click_vip_message";
	// VIP查看头像
	public static final String BOUGHT_VIP_SEE_PHOTO = "bought_VIP_see_photo";
	/**
	 * The same bought/click pairing covers seeing photos, seeing nearby users and opening more;
	 * each pair shares the suffix after bought_ or click_.
	 */
	public static final String CLICK_VIP_SEE_PHOTO = "click_VIP_see_photo";
	// VIP 查看附近
	public static final String BOUGHT_VIP_SEE_NEARBY = "bought_VIP_see_nearby";
	public static final String CLICK_VIP_SEE_NEARBY = "click_VIP_see_nearby";
	// VIP 多对多
	public static final String BOUGHT_VIP_OPEN_MORE = "bought_VIP_open_more";
	public static final String CLICK_VIP_OPEN_MORE = "click_VIP_open_more";
	// VIP统计
	public static final String BOUGHT_VIP = "bought_vip";
	// 购买置顶刷新统计
	public static final String BOUGHT_TOP_PLACE = "bought_top_place";
	// 兑换VIP入口点击
	public static final String CLICK_EXCHANGE_VIP = "click_exchange_vip";

	// 我的钱包消费
	public static final String MY_WALLET = "my_wallet";
	// 从我的钱包购买VIP
	public static final String BOUGHT_VIP_FROM_WALLET = "bought_vip_from_wallet";

	//点击魅力值规则
	public static final String CLICK_CHARM_RULE = "click_charm_rule";
	//点击魅力值规则上的魅力值文字
	public static final String CLICK_CHARM_IN_RULE = "click_charm_in_rule";
	//点击官方活动会场
	public static final String BED_OFFICIAL_ACTIVITIES = "bed_official_activities";
	
	public static  final String CLICK_ROTARY = "click_rotary";

}
