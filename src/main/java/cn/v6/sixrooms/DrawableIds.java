/*
 * Maps drawable names to int IDs through 406 public static final fields, with no methods and no
 * mutable state. The fields are listed in ascending character order of their names, where
 * underscore sorts before lowercase letters and a name that is a prefix of another comes first.
 * IDs rise by exactly one along that order, apart from a single jump between the first three
 * fields and the rest. The fields are constant variables in Java, so any class that reads one
 * holds its own copy of the value, and changing a value here takes effect only after every such
 * class is rebuilt.
 */
package cn.v6.sixrooms;

/**
 * drawable资源Id常量。
 */
public final class DrawableIds {
	
	/**
	 * This group of three runs from 0x7f020614 to 0x7f020616 and sorts ahead of everything else
	 * because "ic_" begins with 'i', which comes before the 'r' of "rooms_".
	 */
	public static final int ic_rooms_third_into_register_arrows = 0x7f020614;

	
	public static final int ic_rooms_third_login_normal_button = 0x7f020615;

	
	/**
	 * This is the last of the first group. The next field in the listing,
	 * rooms_fourth_anchor_level_45, is 0x7f0209cc, which is 950 higher than 0x7f020616. From that
	 * point on every step is one, so any rooms_ field's ID equals 0x7f0209cc plus its zero-based
	 * position among the rooms_ fields.
	 */
	public static final int ic_rooms_third_login_press_button = 0x7f020616;

	
	/**
	 * Anchor levels 45 to 49 live under the rooms_fourth prefix, while levels 0 to 44 live under
	 * rooms_third at 0x7f020a20 to 0x7f020a4c. A table that maps every level from 0 to 49
	 * therefore has to draw on both groups, and the IDs for the higher levels are numerically
	 * lower than those for the lower levels.
	 */
	public static final int rooms_fourth_anchor_level_45 = 0x7f0209cc;

	
	public static final int rooms_fourth_anchor_level_46 = 0x7f0209cd;

	
	public static final int rooms_fourth_anchor_level_47 = 0x7f0209ce;

	
	public static final int rooms_fourth_anchor_level_48 = 0x7f0209cf;

	
	/**
	 * The five fourth-group levels happen to follow numeric order, because all of them have two
	 * digits: 49 minus 45 is 4, and 0x7f0209d0 minus 0x7f0209cc is also 4.
	 */
	public static final int rooms_fourth_anchor_level_49 = 0x7f0209d0;

	
	/**
	 * This field follows the level fields because 'b' comes after 'a'. The next field,
	 * background_fenced, comes after this one because "back" is a prefix of its name.
	 */
	public static final int rooms_fourth_back = 0x7f0209d1;

	
	public static final int rooms_fourth_background_fenced = 0x7f0209d2;

	
	public static final int rooms_fourth_custom_progressbar_large = 0x7f0209d3;

	
	public static final int rooms_fourth_divider_horizontal_timeline = 0x7f0209d4;

	
	public static final int rooms_fourth_dot_normal = 0x7f0209d5;

	
	public static final int rooms_fourth_info = 0x7f0209d6;

	
	public static final int rooms_fourth_leftmenu_listview_selector = 0x7f0209d7;

	
	public static final int rooms_fourth_load_more_selected = 0x7f0209d8;

	
	public static final int rooms_fourth_menu_close_normal = 0x7f0209d9;

	
	public static final int rooms_fourth_menu_close_pressed = 0x7f0209da;

	
	public static final int rooms_fourth_music_input = 0x7f0209db;

	
	public static final int rooms_fourth_pad_login_regist_bg_big = 0x7f0209dc;

	
	/**
	 * "big_repeat_bg" sorts after "bg_big" because the second characters are compared first and
	 * 'g' comes before 'i', so this field takes 0x7f0209dd, one above 0x7f0209dc.
	 */
	public static final int rooms_fourth_pad_login_regist_big_repeat_bg = 0x7f0209dd;

	
	public static final int rooms_fourth_personal_loading_bg = 0x7f0209de;

	
	public static final int rooms_fourth_phone_base_title_but_selector = 0x7f0209df;

	
	public static final int rooms_fourth_phone_but_delete_expression_selector = 0x7f0209e0;

	
	public static final int rooms_fourth_phone_but_follow_selector = 0x7f0209e1;

	
	public static final int rooms_fourth_phone_but_gift_close_selector = 0x7f0209e2;

	
	public static final int rooms_fourth_phone_dg_song_menu_line_bg = 0x7f0209e3;

	
	public static final int rooms_fourth_phone_dots_selector = 0x7f0209e4;

	
	public static final int rooms_fourth_phone_expression_item_selector = 0x7f0209e5;

	
	/**
	 * The normal, pressed and selector fields for the expression key bottom button hold
	 * consecutive IDs from 0x7f0209e6 to 0x7f0209e8, because their suffixes sort as "but_normal",
	 * "but_pressed" and then "selector".
	 */
	public static final int rooms_fourth_phone_expression_key_bottom_but_normal = 0x7f0209e6;

	
	public static final int rooms_fourth_phone_expression_key_bottom_but_pressed = 0x7f0209e7;

	
	public static final int rooms_fourth_phone_expression_key_bottom_selector = 0x7f0209e8;

	
	public static final int rooms_fourth_phone_fdt_line = 0x7f0209e9;

	
	public static final int rooms_fourth_phone_gift_selector = 0x7f0209ea;

	
	public static final int rooms_fourth_phone_hall_def_common_bg = 0x7f0209eb;

	
	public static final int rooms_fourth_phone_input_bg = 0x7f0209ec;

	
	public static final int rooms_fourth_phone_num_key_selector = 0x7f0209ed;

	
	public static final int rooms_fourth_phone_path_logo = 0x7f0209ee;

	
	public static final int rooms_fourth_phone_pay_arrow_down = 0x7f0209ef;

	
	public static final int rooms_fourth_phone_pay_dialog_bg = 0x7f0209f0;

	
	public static final int rooms_fourth_phone_pay_input_bg = 0x7f0209f1;

	
	public static final int rooms_fourth_phone_pay_list_item_normal = 0x7f0209f2;

	
	public static final int rooms_fourth_phone_pay_list_item_pressed = 0x7f0209f3;

	
	public static final int rooms_fourth_phone_pay_list_line = 0x7f0209f4;

	
	/**
	 * "selcet" sorts ahead of "select" because the fourth letters differ and 'c' comes before 'e',
	 * which puts this field at 0x7f0209f5 and select_list_bg at 0x7f0209f6.
	 */
	public static final int rooms_fourth_phone_pay_selcet_item_selector = 0x7f0209f5;

	
	public static final int rooms_fourth_phone_pay_select_list_bg = 0x7f0209f6;

	
	public static final int rooms_fourth_phone_progressbar_bg = 0x7f0209f7;

	
	public static final int rooms_fourth_phone_ranking_adapter_item_selector = 0x7f0209f8;

	
	/**
	 * "rechager_success" (0x7f0209f9) precedes "recharge_error" (0x7f0209fa) because after "recha"
	 * the letter 'g' comes before 'r'. The recharge_method normal, pressed and selector fields
	 * then follow at 0x7f0209fb to 0x7f0209fd.
	 */
	public static final int rooms_fourth_phone_rechager_success = 0x7f0209f9;

	
	public static final int rooms_fourth_phone_recharge_error = 0x7f0209fa;

	
	public static final int rooms_fourth_phone_recharge_method_bg_normal = 0x7f0209fb;

	
	public static final int rooms_fourth_phone_recharge_method_bg_pressed = 0x7f0209fc;

	
	public static final int rooms_fourth_phone_recharge_method_selector = 0x7f0209fd;

	
	public static final int rooms_fourth_phone_room_chat_list_selector = 0x7f0209fe;

	
	public static final int rooms_fourth_phone_room_fans_option2 = 0x7f0209ff;

	
	/**
	 * Near here the IDs move from 0x7f0209ff to 0x7f020a00. That is an ordinary increment of one,
	 * since the values are plain ints and the carry into the next hex digit does not break the
	 * sequence.
	 */
	public static final int rooms_fourth_phone_room_gift_arrow_down = 0x7f020a00;

	
	public static final int rooms_fourth_phone_room_gift_arrow_icon = 0x7f020a01;

	
	public static final int rooms_fourth_phone_room_gift_dot_line = 0x7f020a02;

	
	public static final int rooms_fourth_phone_room_gift_num_key_normal = 0x7f020a03;

	
	public static final int rooms_fourth_phone_room_gift_num_key_pressed = 0x7f020a04;

	
	public static final int rooms_fourth_phone_room_gift_select_bg = 0x7f020a05;

	
	public static final int rooms_fourth_phone_room_prop_page_gold_selector = 0x7f020a06;

	
	public static final int rooms_fourth_phone_room_prop_page_silver_selector = 0x7f020a07;

	
	public static final int rooms_fourth_phone_room_select_chat_item_line = 0x7f020a08;

	
	public static final int rooms_fourth_phone_room_select_chat_item_normal = 0x7f020a09;

	
	public static final int rooms_fourth_phone_room_select_chat_item_pressed = 0x7f020a0a;

	
	/**
	 * "select_man" comes after the three "select_chat_item" fields (0x7f020a08 to 0x7f020a0a)
	 * because 'c' precedes 'm'. selling_assistant follows at 0x7f020a0c, because "sele" precedes
	 * "sell".
	 */
	public static final int rooms_fourth_phone_room_select_man = 0x7f020a0b;

	
	public static final int rooms_fourth_phone_room_selling_assistant = 0x7f020a0c;

	
	public static final int rooms_fourth_phone_song_menu_ok_select = 0x7f020a0d;

	
	public static final int rooms_fourth_public_menu_close_selector = 0x7f020a0e;

	
	public static final int rooms_fourth_refresh_arrow_down = 0x7f020a0f;

	
	public static final int rooms_fourth_refresh_arrow_up = 0x7f020a10;

	
	public static final int rooms_fourth_send_btn_selector = 0x7f020a11;

	
	public static final int rooms_fourth_send_gift_anonymous_bg = 0x7f020a12;

	
	public static final int rooms_fourth_send_gift_anonymous_bg_normal = 0x7f020a13;

	
	public static final int rooms_fourth_send_gift_anonymous_bg_pressed = 0x7f020a14;

	
	public static final int rooms_fourth_send_gift_open_bg = 0x7f020a15;

	
	public static final int rooms_fourth_send_gift_open_bg_normal = 0x7f020a16;

	
	public static final int rooms_fourth_send_gift_open_bg_pressed = 0x7f020a17;

	
	public static final int rooms_fourth_shadow = 0x7f020a18;

	
	public static final int rooms_fourth_transparent = 0x7f020a19;

	
	public static final int rooms_fourth_viewer_horizontal_broder = 0x7f020a1a;

	
	public static final int rooms_fourth_viewer_list_selector = 0x7f020a1b;

	
	/**
	 * This single rooms_room field falls between the rooms_fourth and rooms_third groups because
	 * 'r' sorts between 'f' and 't'. Its offset from 0x7f0209cc is 0x50, that is 80 places.
	 */
	public static final int rooms_room_red = 0x7f020a1c;

	
	public static final int rooms_third_add_follow = 0x7f020a1d;

	
	public static final int rooms_third_album_picture_select = 0x7f020a1e;

	
	public static final int rooms_third_anchor = 0x7f020a1f;

	
	/**
	 * The 45 anchor levels from 0 to 44 take 0x7f020a20 through 0x7f020a4c, a span of 0x2c, which
	 * is 44. They sort as text rather than by number, so an ID cannot be found by adding a level
	 * to the ID of level_0.
	 */
	public static final int rooms_third_anchor_level_0 = 0x7f020a20;

	
	public static final int rooms_third_anchor_level_1 = 0x7f020a21;

	
	/**
	 * The text order puts level_10 straight after level_1. Adding 2 to level_0 (0x7f020a20) gives
	 * 0x7f020a22, which is level_10 and not level_2.
	 */
	public static final int rooms_third_anchor_level_10 = 0x7f020a22;

	
	public static final int rooms_third_anchor_level_11 = 0x7f020a23;

	
	public static final int rooms_third_anchor_level_12 = 0x7f020a24;

	
	public static final int rooms_third_anchor_level_13 = 0x7f020a25;

	
	public static final int rooms_third_anchor_level_14 = 0x7f020a26;

	
	public static final int rooms_third_anchor_level_15 = 0x7f020a27;

	
	public static final int rooms_third_anchor_level_16 = 0x7f020a28;

	
	public static final int rooms_third_anchor_level_17 = 0x7f020a29;

	
	public static final int rooms_third_anchor_level_18 = 0x7f020a2a;

	
	public static final int rooms_third_anchor_level_19 = 0x7f020a2b;

	
	/**
	 * level_2 is 0x7f020a2c. It comes after level_19 (0x7f020a2b) because the single character "2"
	 * sorts after every name that begins with "1".
	 */
	public static final int rooms_third_anchor_level_2 = 0x7f020a2c;

	
	public static final int rooms_third_anchor_level_20 = 0x7f020a2d;

	
	public static final int rooms_third_anchor_level_21 = 0x7f020a2e;

	
	public static final int rooms_third_anchor_level_22 = 0x7f020a2f;

	
	public static final int rooms_third_anchor_level_23 = 0x7f020a30;

	
	public static final int rooms_third_anchor_level_24 = 0x7f020a31;

	
	public static final int rooms_third_anchor_level_25 = 0x7f020a32;

	
	public static final int rooms_third_anchor_level_26 = 0x7f020a33;

	
	public static final int rooms_third_anchor_level_27 = 0x7f020a34;

	
	public static final int rooms_third_anchor_level_28 = 0x7f020a35;

	
	public static final int rooms_third_anchor_level_29 = 0x7f020a36;

	
	/**
	 * level_3 (0x7f020a37) follows level_29 for the same reason, and each single-digit level from
	 * 2 to 4 is followed by the ten two-digit levels that start with its digit.
	 */
	public static final int rooms_third_anchor_level_3 = 0x7f020a37;

	
	public static final int rooms_third_anchor_level_30 = 0x7f020a38;

	
	public static final int rooms_third_anchor_level_31 = 0x7f020a39;

	
	public static final int rooms_third_anchor_level_32 = 0x7f020a3a;

	
	public static final int rooms_third_anchor_level_33 = 0x7f020a3b;

	
	public static final int rooms_third_anchor_level_34 = 0x7f020a3c;

	
	public static final int rooms_third_anchor_level_35 = 0x7f020a3d;

	
	public static final int rooms_third_anchor_level_36 = 0x7f020a3e;

	
	public static final int rooms_third_anchor_level_37 = 0x7f020a3f;

	
	public static final int rooms_third_anchor_level_38 = 0x7f020a40;

	
	public static final int rooms_third_anchor_level_39 = 0x7f020a41;

	
	public static final int rooms_third_anchor_level_4 = 0x7f020a42;

	
	public static final int rooms_third_anchor_level_40 = 0x7f020a43;

	
	public static final int rooms_third_anchor_level_41 = 0x7f020a44;

	
	public static final int rooms_third_anchor_level_42 = 0x7f020a45;

	
	public static final int rooms_third_anchor_level_43 = 0x7f020a46;

	
	public static final int rooms_third_anchor_level_44 = 0x7f020a47;

	
	/**
	 * level_5 (0x7f020a48) follows level_44 (0x7f020a47). No level_45 exists in this group, so
	 * from here on the single digits 5 to 9 run straight through to 0x7f020a4c.
	 */
	public static final int rooms_third_anchor_level_5 = 0x7f020a48;

	
	public static final int rooms_third_anchor_level_6 = 0x7f020a49;

	
	public static final int rooms_third_anchor_level_7 = 0x7f020a4a;

	
	public static final int rooms_third_anchor_level_8 = 0x7f020a4b;

	
	/**
	 * This is the last anchor level in the rooms_third group. astonmatin comes next because "as"
	 * sorts after "an".
	 */
	public static final int rooms_third_anchor_level_9 = 0x7f020a4c;

	
	public static final int rooms_third_astonmatin = 0x7f020a4d;

	
	public static final int rooms_third_astonmatin_logo = 0x7f020a4e;

	
	public static final int rooms_third_back = 0x7f020a4f;

	
	public static final int rooms_third_banned = 0x7f020a50;

	
	/**
	 * The bean6 suffixes sort as text, not as amounts: 100, 1000, 200, 50, 500, 5000, more, at
	 * 0x7f020a51 to 0x7f020a57. Code that matches amounts to images has to pick fields by name,
	 * not by relative position.
	 */
	public static final int rooms_third_bean6_100 = 0x7f020a51;

	
	public static final int rooms_third_bean6_1000 = 0x7f020a52;

	
	public static final int rooms_third_bean6_200 = 0x7f020a53;

	
	/**
	 * The smallest amount, 50, is fourth in this run at 0x7f020a54, because "5" sorts after "1"
	 * and "2".
	 */
	public static final int rooms_third_bean6_50 = 0x7f020a54;

	
	public static final int rooms_third_bean6_500 = 0x7f020a55;

	
	public static final int rooms_third_bean6_5000 = 0x7f020a56;

	
	/**
	 * "more" comes last among the bean6 fields because lowercase letters sort after digits.
	 */
	public static final int rooms_third_bean6_more = 0x7f020a57;

	
	public static final int rooms_third_bike = 0x7f020a58;

	
	public static final int rooms_third_bmw_logo = 0x7f020a59;

	
	public static final int rooms_third_bugattiveyron = 0x7f020a5a;

	
	public static final int rooms_third_bugattiveyron_logo = 0x7f020a5b;

	
	public static final int rooms_third_bumblebee = 0x7f020a5c;

	
	public static final int rooms_third_bumblebee_large = 0x7f020a5d;

	
	public static final int rooms_third_bumblebee_logo = 0x7f020a5e;

	
	public static final int rooms_third_bumblebee_logo_large = 0x7f020a5f;

	
	public static final int rooms_third_bundle_password = 0x7f020a60;

	
	public static final int rooms_third_bundle_phone = 0x7f020a61;

	
	public static final int rooms_third_bwmi8 = 0x7f020a62;

	
	public static final int rooms_third_camry = 0x7f020a63;

	
	public static final int rooms_third_camry_logo = 0x7f020a64;

	
	public static final int rooms_third_chatting = 0x7f020a65;

	
	public static final int rooms_third_chatting_private = 0x7f020a66;

	
	public static final int rooms_third_comment_background = 0x7f020a67;

	
	public static final int rooms_third_common_head_portrait = 0x7f020a68;

	
	/**
	 * The 28 consumer levels from 0 to 27 take 0x7f020a69 through 0x7f020a84 (0x84 minus 0x69 is
	 * 27), in the same text order as the anchor levels.
	 */
	public static final int rooms_third_consumer_level_0 = 0x7f020a69;

	
	public static final int rooms_third_consumer_level_1 = 0x7f020a6a;

	
	/**
	 * Consumer level_10 is 0x7f020a6b, two above level_0, while level_2 is 0x7f020a75.
	 */
	public static final int rooms_third_consumer_level_10 = 0x7f020a6b;

	
	public static final int rooms_third_consumer_level_11 = 0x7f020a6c;

	
	public static final int rooms_third_consumer_level_12 = 0x7f020a6d;

	
	public static final int rooms_third_consumer_level_13 = 0x7f020a6e;

	
	public static final int rooms_third_consumer_level_14 = 0x7f020a6f;

	
	public static final int rooms_third_consumer_level_15 = 0x7f020a70;

	
	public static final int rooms_third_consumer_level_16 = 0x7f020a71;

	
	public static final int rooms_third_consumer_level_17 = 0x7f020a72;

	
	public static final int rooms_third_consumer_level_18 = 0x7f020a73;

	
	public static final int rooms_third_consumer_level_19 = 0x7f020a74;

	
	/**
	 * level_2 follows level_19 (0x7f020a74), and the two-digit levels 20 to 27 follow it at
	 * 0x7f020a76 to 0x7f020a7d before level_3.
	 */
	public static final int rooms_third_consumer_level_2 = 0x7f020a75;

	
	public static final int rooms_third_consumer_level_20 = 0x7f020a76;

	
	public static final int rooms_third_consumer_level_21 = 0x7f020a77;

	
	public static final int rooms_third_consumer_level_22 = 0x7f020a78;

	
	public static final int rooms_third_consumer_level_23 = 0x7f020a79;

	
	public static final int rooms_third_consumer_level_24 = 0x7f020a7a;

	
	public static final int rooms_third_consumer_level_25 = 0x7f020a7b;

	
	public static final int rooms_third_consumer_level_26 = 0x7f020a7c;

	
	public static final int rooms_third_consumer_level_27 = 0x7f020a7d;

	
	public static final int rooms_third_consumer_level_3 = 0x7f020a7e;

	
	public static final int rooms_third_consumer_level_4 = 0x7f020a7f;

	
	public static final int rooms_third_consumer_level_5 = 0x7f020a80;

	
	public static final int rooms_third_consumer_level_6 = 0x7f020a81;

	
	public static final int rooms_third_consumer_level_7 = 0x7f020a82;

	
	public static final int rooms_third_consumer_level_8 = 0x7f020a83;

	
	/**
	 * This is the last consumer level. Levels 3 to 9 have no two-digit followers here, because the
	 * group stops at 27.
	 */
	public static final int rooms_third_consumer_level_9 = 0x7f020a84;

	
	public static final int rooms_third_cup = 0x7f020a85;

	
	public static final int rooms_third_data = 0x7f020a86;

	
	public static final int rooms_third_dialog_bg = 0x7f020a87;

	
	public static final int rooms_third_dialog_center_button_normal = 0x7f020a88;

	
	public static final int rooms_third_dialog_center_button_pressed = 0x7f020a89;

	
	/**
	 * The center, left and right dialog buttons each take three consecutive IDs in the order
	 * normal, pressed, selecter. Their normal IDs are 0x7f020a88, 0x7f020a8b and 0x7f020a8e, three
	 * apart, because the groups sort as "center" < "left" < "right".
	 */
	public static final int rooms_third_dialog_center_button_selecter = 0x7f020a8a;

	
	public static final int rooms_third_dialog_left_button_normal = 0x7f020a8b;

	
	public static final int rooms_third_dialog_left_button_pressed = 0x7f020a8c;

	
	public static final int rooms_third_dialog_left_button_selecter = 0x7f020a8d;

	
	public static final int rooms_third_dialog_right_button_normal = 0x7f020a8e;

	
	public static final int rooms_third_dialog_right_button_pressed = 0x7f020a8f;

	
	public static final int rooms_third_dialog_right_button_selecter = 0x7f020a90;

	
	public static final int rooms_third_download = 0x7f020a91;

	
	public static final int rooms_third_exchange_item_btn = 0x7f020a92;

	
	public static final int rooms_third_exchange_item_btn_normal = 0x7f020a93;

	
	public static final int rooms_third_exchange_item_btn_press = 0x7f020a94;

	
	public static final int rooms_third_expression = 0x7f020a95;

	
	public static final int rooms_third_expression_default = 0x7f020a96;

	
	public static final int rooms_third_expression_default_select = 0x7f020a97;

	
	public static final int rooms_third_expression_firstgroup_selector = 0x7f020a98;

	
	public static final int rooms_third_expression_group_bg_selector = 0x7f020a99;

	
	/**
	 * "group_selected" follows "group_bg_selector" because 'b' precedes 's'. The second and third
	 * expression groups each hold plain, select and selector fields in that order.
	 */
	public static final int rooms_third_expression_group_selected = 0x7f020a9a;

	
	public static final int rooms_third_expression_secondgroup = 0x7f020a9b;

	
	public static final int rooms_third_expression_secondgroup_select = 0x7f020a9c;

	
	public static final int rooms_third_expression_secondgroup_selector = 0x7f020a9d;

	
	public static final int rooms_third_expression_thirdgroup = 0x7f020a9e;

	
	public static final int rooms_third_expression_thirdgroup_select = 0x7f020a9f;

	
	public static final int rooms_third_expression_thirdgroup_selector = 0x7f020aa0;

	
	public static final int rooms_third_expression_white = 0x7f020aa1;

	
	public static final int rooms_third_ferrari = 0x7f020aa2;

	
	public static final int rooms_third_ferrari_logo = 0x7f020aa3;

	
	public static final int rooms_third_followed = 0x7f020aa4;

	
	public static final int rooms_third_gallop = 0x7f020aa5;

	
	public static final int rooms_third_gallop_logo = 0x7f020aa6;

	
	public static final int rooms_third_gift = 0x7f020aa7;

	
	public static final int rooms_third_gift_anmnym_dot = 0x7f020aa8;

	
	public static final int rooms_third_gift_dot = 0x7f020aa9;

	
	public static final int rooms_third_gift_open_dot = 0x7f020aaa;

	
	/**
	 * "gift_page_close_normal" sorts before "giftpage_inventory_item_bg" because underscore (0x5F)
	 * comes before 'p' (0x70). This field is 0x7f020aab and the next is 0x7f020aac.
	 */
	public static final int rooms_third_gift_page_close_normal = 0x7f020aab;

	
	public static final int rooms_third_giftpage_inventory_item_bg = 0x7f020aac;

	
	public static final int rooms_third_giftpage_item_bg = 0x7f020aad;

	
	public static final int rooms_third_green_vip = 0x7f020aae;

	
	public static final int rooms_third_guard_gold = 0x7f020aaf;

	
	public static final int rooms_third_guard_gold_big = 0x7f020ab0;

	
	public static final int rooms_third_guard_normal = 0x7f020ab1;

	
	public static final int rooms_third_guard_offline = 0x7f020ab2;

	
	/**
	 * "offline" sorts before "online" because 'f' comes before 'n'. Each of them is followed by
	 * its "_gold" variant, since a shorter name that is a prefix of a longer one sorts first.
	 */
	public static final int rooms_third_guard_offline_gold = 0x7f020ab3;

	
	public static final int rooms_third_guard_online = 0x7f020ab4;

	
	public static final int rooms_third_guard_online_gold = 0x7f020ab5;

	
	public static final int rooms_third_guard_press = 0x7f020ab6;

	
	public static final int rooms_third_guard_silver = 0x7f020ab7;

	
	public static final int rooms_third_guard_silver_big = 0x7f020ab8;

	
	public static final int rooms_third_hondafit = 0x7f020ab9;

	
	public static final int rooms_third_hondafit_logo = 0x7f020aba;

	
	public static final int rooms_third_into_arrow_grey = 0x7f020abb;

	
	public static final int rooms_third_into_register_button = 0x7f020abc;

	
	public static final int rooms_third_kick_out = 0x7f020abd;

	
	public static final int rooms_third_lamborghini = 0x7f020abe;

	
	public static final int rooms_third_lamborghini_logo = 0x7f020abf;

	
	public static final int rooms_third_landrover = 0x7f020ac0;

	
	public static final int rooms_third_landrover_logo = 0x7f020ac1;

	
	public static final int rooms_third_leba = 0x7f020ac2;

	
	public static final int rooms_third_lexus = 0x7f020ac3;

	
	public static final int rooms_third_lexus_logo = 0x7f020ac4;

	
	public static final int rooms_third_live_info_bg = 0x7f020ac5;

	
	public static final int rooms_third_login_button = 0x7f020ac6;

	
	public static final int rooms_third_login_password = 0x7f020ac7;

	
	public static final int rooms_third_login_username = 0x7f020ac8;

	
	public static final int rooms_third_love = 0x7f020ac9;

	
	public static final int rooms_third_love_big = 0x7f020aca;

	
	public static final int rooms_third_manager = 0x7f020acb;

	
	public static final int rooms_third_manager_normal = 0x7f020acc;

	
	public static final int rooms_third_manager_press = 0x7f020acd;

	
	public static final int rooms_third_mazda = 0x7f020ace;

	
	public static final int rooms_third_mazda_logo = 0x7f020acf;

	
	public static final int rooms_third_msg_verify = 0x7f020ad0;

	
	public static final int rooms_third_msg_verify_dialog_bg = 0x7f020ad1;

	
	public static final int rooms_third_msg_verify_dialog_enabled = 0x7f020ad2;

	
	public static final int rooms_third_msg_verify_disable = 0x7f020ad3;

	
	public static final int rooms_third_msg_verify_enabled = 0x7f020ad4;

	
	public static final int rooms_third_msg_verify_getcode_bg = 0x7f020ad5;

	
	public static final int rooms_third_msg_verify_press = 0x7f020ad6;

	
	public static final int rooms_third_msg_verify_submit = 0x7f020ad7;

	
	public static final int rooms_third_msg_verify_submit_normal = 0x7f020ad8;

	
	public static final int rooms_third_msg_verify_submit_press = 0x7f020ad9;

	
	public static final int rooms_third_music_talent_max = 0x7f020ada;

	
	public static final int rooms_third_not_banned = 0x7f020adb;

	
	public static final int rooms_third_onepx_line = 0x7f020adc;

	
	/**
	 * This follows "onepx_line" (0x7f020adc) because the underscore there sorts before 'l'. Its
	 * horizontal and vertical forms then come before "white".
	 */
	public static final int rooms_third_onepxline_gray_horizontal = 0x7f020add;

	
	public static final int rooms_third_onepxline_gray_vertical = 0x7f020ade;

	
	public static final int rooms_third_onepxline_white = 0x7f020adf;

	
	public static final int rooms_third_optimus_prime = 0x7f020ae0;

	
	public static final int rooms_third_optimus_prime_large = 0x7f020ae1;

	
	public static final int rooms_third_optimus_prime_logo = 0x7f020ae2;

	
	public static final int rooms_third_optimus_prime_logo_large = 0x7f020ae3;

	
	public static final int rooms_third_pack_away = 0x7f020ae4;

	
	public static final int rooms_third_patrol = 0x7f020ae5;

	
	public static final int rooms_third_person = 0x7f020ae6;

	
	public static final int rooms_third_personal_camera = 0x7f020ae7;

	
	public static final int rooms_third_personal_camera_buttonbg = 0x7f020ae8;

	
	public static final int rooms_third_personal_clear = 0x7f020ae9;

	
	public static final int rooms_third_personal_edit = 0x7f020aea;

	
	public static final int rooms_third_personal_progress_bg = 0x7f020aeb;

	
	public static final int rooms_third_personal_progress_in = 0x7f020aec;

	
	public static final int rooms_third_personal_sixbean = 0x7f020aed;

	
	public static final int rooms_third_personal_sixcoin = 0x7f020aee;

	
	public static final int rooms_third_personal_top_bg = 0x7f020aef;

	
	public static final int rooms_third_peugeot307 = 0x7f020af0;

	
	public static final int rooms_third_peugeot307_logo = 0x7f020af1;

	
	public static final int rooms_third_phone_expression_delete = 0x7f020af2;

	
	/**
	 * This field is 0x7f020af3. The three recharge logo fields that follow, at 0x7f020af5 to
	 * 0x7f020af7, are ordered only by the spelling of their last suffix.
	 */
	public static final int rooms_third_phone_fdt_key_normal = 0x7f020af3;

	
	public static final int rooms_third_phone_live_time = 0x7f020af4;

	
	public static final int rooms_third_phone_recharge_logoczk = 0x7f020af5;

	
	public static final int rooms_third_phone_recharge_logoylsj = 0x7f020af6;

	
	public static final int rooms_third_phone_recharge_logozfb = 0x7f020af7;

	
	public static final int rooms_third_phone_room_private_new_msg = 0x7f020af8;

	
	public static final int rooms_third_phone_room_red_count = 0x7f020af9;

	
	public static final int rooms_third_phone_sp_dot_normal = 0x7f020afa;

	
	public static final int rooms_third_phone_sp_dot_pressed = 0x7f020afb;

	
	public static final int rooms_third_phone_wealth = 0x7f020afc;

	
	public static final int rooms_third_progressbar_loading = 0x7f020afd;

	
	public static final int rooms_third_prop_gold_guard = 0x7f020afe;

	
	public static final int rooms_third_prop_green_card = 0x7f020aff;

	
	public static final int rooms_third_prop_lovemanager = 0x7f020b00;

	
	public static final int rooms_third_prop_red = 0x7f020b01;

	
	public static final int rooms_third_prop_silver_guard = 0x7f020b02;

	
	public static final int rooms_third_prop_suiyijin = 0x7f020b03;

	
	public static final int rooms_third_prop_suiyishuo = 0x7f020b04;

	
	public static final int rooms_third_prop_suiyitie = 0x7f020b05;

	
	public static final int rooms_third_prop_violet = 0x7f020b06;

	
	public static final int rooms_third_prop_violet_vip = 0x7f020b07;

	
	public static final int rooms_third_prop_yellow = 0x7f020b08;

	
	public static final int rooms_third_prop_yellow_vip = 0x7f020b09;

	
	public static final int rooms_third_prop_yinshenfu = 0x7f020b0a;

	
	public static final int rooms_third_ranking_tab = 0x7f020b0b;

	
	public static final int rooms_third_red = 0x7f020b0c;

	
	public static final int rooms_third_red_big = 0x7f020b0d;

	
	public static final int rooms_third_rid = 0x7f020b0e;

	
	public static final int rooms_third_rob_star_pink = 0x7f020b0f;

	
	public static final int rooms_third_rob_star_violet = 0x7f020b10;

	
	public static final int rooms_third_rob_star_yellow = 0x7f020b11;

	
	public static final int rooms_third_room_back = 0x7f020b12;

	
	public static final int rooms_third_room_bottom_bg = 0x7f020b13;

	
	public static final int rooms_third_room_close = 0x7f020b14;

	
	public static final int rooms_third_room_expression_item_down = 0x7f020b15;

	
	public static final int rooms_third_room_fans = 0x7f020b16;

	
	public static final int rooms_third_room_gift = 0x7f020b17;

	
	public static final int rooms_third_room_gift_num_select_bg = 0x7f020b18;

	
	public static final int rooms_third_room_guard_gold_item_bg = 0x7f020b19;

	
	public static final int rooms_third_room_guard_gold_title = 0x7f020b1a;

	
	public static final int rooms_third_room_guard_silver_item_bg = 0x7f020b1b;

	
	/**
	 * "sivler" follows "silver" in the preceding fields because 'l' comes before 'v' at the third
	 * letter.
	 */
	public static final int rooms_third_room_guard_sivler_title = 0x7f020b1c;

	
	/**
	 * "gurad" follows every "guard" name because "gua" sorts before "gur". The gold and silver
	 * option fields, each with a _select form, take 0x7f020b1d to 0x7f020b20.
	 */
	public static final int rooms_third_room_gurad_option_gold = 0x7f020b1d;

	
	public static final int rooms_third_room_gurad_option_gold_select = 0x7f020b1e;

	
	public static final int rooms_third_room_gurad_option_silver = 0x7f020b1f;

	
	public static final int rooms_third_room_gurad_option_silver_select = 0x7f020b20;

	
	public static final int rooms_third_room_info = 0x7f020b21;

	
	public static final int rooms_third_room_keyboard = 0x7f020b22;

	
	public static final int rooms_third_room_more = 0x7f020b23;

	
	public static final int rooms_third_room_more_no = 0x7f020b24;

	
	public static final int rooms_third_room_music_input_bg = 0x7f020b25;

	
	public static final int rooms_third_room_music_select = 0x7f020b26;

	
	public static final int rooms_third_room_openguard = 0x7f020b27;

	
	public static final int rooms_third_room_option_bg = 0x7f020b28;

	
	public static final int rooms_third_room_private_chat = 0x7f020b29;

	
	public static final int rooms_third_room_private_chat_no = 0x7f020b2a;

	
	/**
	 * "private_chat_no" (0x7f020b2a) comes before "private_normal" because 'c' precedes 'n' after
	 * "private_".
	 */
	public static final int rooms_third_room_private_normal = 0x7f020b2b;

	
	public static final int rooms_third_room_private_selected = 0x7f020b2c;

	
	public static final int rooms_third_room_public_chat = 0x7f020b2d;

	
	public static final int rooms_third_room_public_chat_no = 0x7f020b2e;

	
	public static final int rooms_third_room_recharge = 0x7f020b2f;

	
	public static final int rooms_third_room_redpaper = 0x7f020b30;

	
	/**
	 * The three "re" names run recharge, redpaper, remote_song, at 0x7f020b2f to 0x7f020b31,
	 * because 'c' < 'd' < 'm' at the third letter.
	 */
	public static final int rooms_third_room_remote_song = 0x7f020b31;

	
	public static final int rooms_third_room_selected_bg = 0x7f020b32;

	
	public static final int rooms_third_room_speak = 0x7f020b33;

	
	public static final int rooms_third_room_spectator = 0x7f020b34;

	
	public static final int rooms_third_room_spectator_no = 0x7f020b35;

	
	public static final int rooms_third_room_toshop = 0x7f020b36;

	
	public static final int rooms_third_room_triangle_down = 0x7f020b37;

	
	public static final int rooms_third_room_triangle_up = 0x7f020b38;

	
	public static final int rooms_third_select_window_bg = 0x7f020b39;

	
	public static final int rooms_third_sell = 0x7f020b3a;

	
	public static final int rooms_third_send_gift_bg = 0x7f020b3b;

	
	public static final int rooms_third_send_normal = 0x7f020b3c;

	
	public static final int rooms_third_shape_now_register_normal = 0x7f020b3d;

	
	public static final int rooms_third_shape_now_register_press = 0x7f020b3e;

	
	public static final int rooms_third_shape_verify_normal_button = 0x7f020b3f;

	
	public static final int rooms_third_shape_verify_press_button = 0x7f020b40;

	
	public static final int rooms_third_shop_star = 0x7f020b41;

	
	public static final int rooms_third_shop_vip_green_button_bg = 0x7f020b42;

	
	public static final int rooms_third_shop_vip_green_logo = 0x7f020b43;

	
	public static final int rooms_third_shop_vip_logo = 0x7f020b44;

	
	public static final int rooms_third_shop_vip_purple_button_bg = 0x7f020b45;

	
	public static final int rooms_third_shop_vip_purple_logo = 0x7f020b46;

	
	public static final int rooms_third_shop_vip_yellow_button_bg = 0x7f020b47;

	
	public static final int rooms_third_song_press = 0x7f020b48;

	
	public static final int rooms_third_spectator = 0x7f020b49;

	
	public static final int rooms_third_star = 0x7f020b4a;

	
	public static final int rooms_third_switchbutton_bottom = 0x7f020b4b;

	
	/**
	 * "btn_pressed" and "btn_unpressed" follow "bottom" because 'o' comes before 't' at the second
	 * letter. frame and mask come next at 0x7f020b4e and 0x7f020b4f.
	 */
	public static final int rooms_third_switchbutton_btn_pressed = 0x7f020b4c;

	
	public static final int rooms_third_switchbutton_btn_unpressed = 0x7f020b4d;

	
	public static final int rooms_third_switchbutton_frame = 0x7f020b4e;

	
	public static final int rooms_third_switchbutton_mask = 0x7f020b4f;

	
	public static final int rooms_third_tab_left = 0x7f020b50;

	
	public static final int rooms_third_tab_right = 0x7f020b51;

	
	public static final int rooms_third_tesla = 0x7f020b52;

	
	public static final int rooms_third_tesla_logo = 0x7f020b53;

	
	public static final int rooms_third_unfold = 0x7f020b54;

	
	public static final int rooms_third_verify_button = 0x7f020b55;

	
	public static final int rooms_third_violet = 0x7f020b56;

	
	public static final int rooms_third_violet_big = 0x7f020b57;

	
	/**
	 * The colour fields appear as plain, _big, _vip, because "b" precedes "v" after the
	 * underscore. The yellow fields at the end of the class repeat the same pattern.
	 */
	public static final int rooms_third_violet_vip = 0x7f020b58;

	
	public static final int rooms_third_volvo = 0x7f020b59;

	
	public static final int rooms_third_volvo_logo = 0x7f020b5a;

	
	public static final int rooms_third_wealth_red_count_bg = 0x7f020b5b;

	
	public static final int rooms_third_yellow = 0x7f020b5c;

	
	public static final int rooms_third_yellow_big = 0x7f020b5d;

	
	/**
	 * This is the last and highest ID. 0x7f020b5e minus 0x7f0209cc is 402, which gives 403 rooms_
	 * fields; with the three ic_ fields that makes 406 in total.
	 */
	public static final int rooms_third_yellow_vip = 0x7f020b5e;
}
