/*
 * Re-exports view id resources from R.id under identical names, for use with findViewById or for
 * comparison with View.getId().
 */
package cn.v6.sixrooms;

/**
 * id资源引用ID: 与 R.id 同名同值。
 */
public final class RId {
	/**
	 * Each value is read from R, so an id removed from every layout makes this class fail to
	 * compile.
	 */
	public static final int et_chat_info = R.id.et_chat_info;
	public static final int fansPage = R.id.fansPage;
	public static final int fl_video = R.id.fl_video;
	public static final int giftPage = R.id.giftPage;
	public static final int guardPage = R.id.guardPage;
	public static final int iv_chat_common = R.id.iv_chat_common;
	public static final int iv_chat_private = R.id.iv_chat_private;
	public static final int iv_expression = R.id.iv_expression;
	public static final int iv_fullscreen = R.id.iv_fullscreen;
	public static final int iv_gift = R.id.iv_gift;
	public static final int iv_live_pic = R.id.iv_live_pic;
	public static final int iv_more = R.id.iv_more;
	public static final int iv_option_seclect = R.id.iv_option_seclect;
	public static final int iv_private_new_msg = R.id.iv_private_new_msg;
	public static final int iv_quietly_public = R.id.iv_quietly_public;
	public static final int iv_select_arrow = R.id.iv_select_arrow;
	public static final int iv_speak = R.id.iv_speak;
	public static final int iv_spectator = R.id.iv_spectator;
	public static final int iv_wealthrank = R.id.iv_wealthrank;
	public static final int ll_chat = R.id.ll_chat;
	public static final int ll_chat_select = R.id.ll_chat_select;
	public static final int ll_send_red = R.id.ll_send_red;
	public static final int lv_chat_list_pop = R.id.lv_chat_list_pop;
	public static final int musicPage = R.id.musicPage;
	public static final int progressBar = R.id.progressBar;
	/**
	 * An id name may appear in several layouts; findViewById returns the first matching view in
	 * the subtree it searches.
	 */
	public static final int public_menu = R.id.public_menu;
	public static final int public_menu_close = R.id.public_menu_close;
	public static final int public_menu_name = R.id.public_menu_name;
	public static final int public_menu_wrapper = R.id.public_menu_wrapper;
	public static final int pullRefresh = R.id.pullRefresh;
	public static final int rl_bottom_items = R.id.rl_bottom_items;
	public static final int rl_chat = R.id.rl_chat;
	public static final int rl_expression = R.id.rl_expression;
	public static final int rl_live_info = R.id.rl_live_info;
	public static final int rl_more = R.id.rl_more;
	public static final int rl_private_chat = R.id.rl_private_chat;
	public static final int rl_public_chat = R.id.rl_public_chat;
	public static final int rl_select_chat = R.id.rl_select_chat;
	public static final int rl_spectator = R.id.rl_spectator;
	public static final int rl_video_loading = R.id.rl_video_loading;
	public static final int room_rl = R.id.room_rl;
	public static final int sendChat = R.id.sendChat;
	public static final int showGiftPage = R.id.showGiftPage;
	/**
	 * title and tv_title are two different ids; a view found with one will not match the other.
	 */
	public static final int title = R.id.title;
	public static final int tv_add_cancel_follow = R.id.tv_add_cancel_follow;
	public static final int tv_chat_common = R.id.tv_chat_common;
	public static final int tv_chat_private = R.id.tv_chat_private;
	public static final int tv_current_chat_name = R.id.tv_current_chat_name;
	public static final int tv_live_name = R.id.tv_live_name;
	public static final int tv_live_over = R.id.tv_live_over;
	public static final int tv_live_red_count = R.id.tv_live_red_count;
	public static final int tv_live_time = R.id.tv_live_time;
	public static final int tv_more = R.id.tv_more;
	public static final int tv_red = R.id.tv_red;
	public static final int tv_room_id = R.id.tv_room_id;
	public static final int tv_spectator = R.id.tv_spectator;
	public static final int tv_spectator_num = R.id.tv_spectator_num;
	public static final int tv_title = R.id.tv_title;
	public static final int user_model_chat = R.id.user_model_chat;
	public static final int user_model_more = R.id.user_model_more;
	public static final int video_layout = R.id.video_layout;
	public static final int video_show_ll = R.id.video_show_ll;
}
