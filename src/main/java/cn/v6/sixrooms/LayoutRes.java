/*
 * Re-exports layout resource ids from R.layout under identical names. Each constant is the
 * generated int id, usable wherever Android expects a layout resource, such as setContentView or
 * LayoutInflater.inflate.
 */
package cn.v6.sixrooms;

/**
 * layout资源引用ID: 与 R.layout 同名同值。
 */
public final class LayoutRes {
	/**
	 * Each entry is read from R, so a layout renamed or deleted under res/layout must be changed
	 * here as well, or compilation fails. Entries are kept in alphabetical order, which makes a
	 * missing or duplicate name easy to spot.
	 */
	public static final int sixrooms_item_grid_image = R.layout.sixrooms_item_grid_image;
	public static final int sixrooms_item_grid_image2 = R.layout.sixrooms_item_grid_image2;
	public static final int sixrooms_phone_activity_alipay = R.layout.sixrooms_phone_activity_alipay;
	public static final int sixrooms_phone_activity_bankline = R.layout.sixrooms_phone_activity_bankline;
	public static final int sixrooms_phone_activity_bundle_phone = R.layout.sixrooms_phone_activity_bundle_phone;
	public static final int sixrooms_phone_activity_exchange_bean6 = R.layout.sixrooms_phone_activity_exchange_bean6;
	public static final int sixrooms_phone_activity_exchange_bean6_item = R.layout.sixrooms_phone_activity_exchange_bean6_item;
	public static final int sixrooms_phone_activity_first_expression_group = R.layout.sixrooms_phone_activity_first_expression_group;
	public static final int sixrooms_phone_activity_mblogpic = R.layout.sixrooms_phone_activity_mblogpic;
	public static final int sixrooms_phone_activity_mblogpic_window = R.layout.sixrooms_phone_activity_mblogpic_window;
	public static final int sixrooms_phone_activity_mypic = R.layout.sixrooms_phone_activity_mypic;
	public static final int sixrooms_phone_activity_myprop = R.layout.sixrooms_phone_activity_myprop;
	public static final int sixrooms_phone_activity_paycard = R.layout.sixrooms_phone_activity_paycard;
	public static final int sixrooms_phone_activity_recharge = R.layout.sixrooms_phone_activity_recharge;
	public static final int sixrooms_phone_activity_second_expression_group = R.layout.sixrooms_phone_activity_second_expression_group;
	public static final int sixrooms_phone_activity_user_manager = R.layout.sixrooms_phone_activity_user_manager;
	public static final int sixrooms_phone_activity_vip_expression_group = R.layout.sixrooms_phone_activity_vip_expression_group;
	/**
	 * Layouts.sixrooms_phone_custom_progressbar reads the same R field, so both classes give the
	 * same id.
	 */
	public static final int sixrooms_phone_custom_progressbar = R.layout.sixrooms_phone_custom_progressbar;
	public static final int sixrooms_phone_dialog_code_verify = R.layout.sixrooms_phone_dialog_code_verify;
	public static final int sixrooms_phone_dialog_improved = R.layout.sixrooms_phone_dialog_improved;
	public static final int sixrooms_phone_dialog_shop_car = R.layout.sixrooms_phone_dialog_shop_car;
	public static final int sixrooms_phone_fragment_register = R.layout.sixrooms_phone_fragment_register;
	public static final int sixrooms_phone_fragment_shop_car = R.layout.sixrooms_phone_fragment_shop_car;
	public static final int sixrooms_phone_fragment_shop_item = R.layout.sixrooms_phone_fragment_shop_item;
	public static final int sixrooms_phone_fragment_shop_item_car = R.layout.sixrooms_phone_fragment_shop_item_car;
	public static final int sixrooms_phone_fragment_shop_item_car_private = R.layout.sixrooms_phone_fragment_shop_item_car_private;
	public static final int sixrooms_phone_fragment_shop_vip = R.layout.sixrooms_phone_fragment_shop_vip;
	public static final int sixrooms_phone_lv_mblogpic = R.layout.sixrooms_phone_lv_mblogpic;
	public static final int sixrooms_phone_pay_dialog_error = R.layout.sixrooms_phone_pay_dialog_error;
	public static final int sixrooms_phone_pay_dialog_submiting = R.layout.sixrooms_phone_pay_dialog_submiting;
	public static final int sixrooms_phone_pay_select_list = R.layout.sixrooms_phone_pay_select_list;
	public static final int sixrooms_phone_room_chat_item_text = R.layout.sixrooms_phone_room_chat_item_text;
	public static final int sixrooms_phone_room_chat_list_item = R.layout.sixrooms_phone_room_chat_list_item;
	public static final int sixrooms_phone_room_expression_page = R.layout.sixrooms_phone_room_expression_page;
	public static final int sixrooms_phone_room_fans_list_item = R.layout.sixrooms_phone_room_fans_list_item;
	public static final int sixrooms_phone_room_fans_page = R.layout.sixrooms_phone_room_fans_page;
	public static final int sixrooms_phone_room_gift_list_header = R.layout.sixrooms_phone_room_gift_list_header;
	public static final int sixrooms_phone_room_gift_list_item = R.layout.sixrooms_phone_room_gift_list_item;
	public static final int sixrooms_phone_room_gift_page = R.layout.sixrooms_phone_room_gift_page;
	public static final int sixrooms_phone_room_gift_tag_item = R.layout.sixrooms_phone_room_gift_tag_item;
	public static final int sixrooms_phone_room_more_page = R.layout.sixrooms_phone_room_more_page;
	public static final int sixrooms_phone_room_open_guard_page_item = R.layout.sixrooms_phone_room_open_guard_page_item;
	public static final int sixrooms_phone_shop_car_list_header = R.layout.sixrooms_phone_shop_car_list_header;
	/**
	 * Adding a layout here needs a matching file in res/layout; otherwise no R field exists to
	 * read.
	 */
	public static final int sixrooms_song_menu_listview_item = R.layout.sixrooms_song_menu_listview_item;
}
