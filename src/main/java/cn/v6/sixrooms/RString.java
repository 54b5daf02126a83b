/*
 * Copies each listed R.string ID into an int constant of the same name, so callers can read string
 * IDs through this class. Nothing generates these fields, so a new string needs both the resource
 * and a matching line here.
 */
package cn.v6.sixrooms;

/**
 * string资源引用ID: 与 R.string 同名同值。
 */
public final class RString {
	public static final int app_hall_net_warn = R.string.app_hall_net_warn;
	public static final int app_room_net_warn = R.string.app_room_net_warn;
	public static final int pad_room_chat_to_all_str = R.string.pad_room_chat_to_all_str;
	public static final int pad_room_choose_chat_to_str = R.string.pad_room_choose_chat_to_str;
	public static final int str_arm_error = R.string.str_arm_error;
	public static final int str_chat_empty = R.string.str_chat_empty;
	public static final int str_chat_hint = R.string.str_chat_hint;
	public static final int str_chat_hint_manager = R.string.str_chat_hint_manager;
	public static final int str_chat_hint_newuser = R.string.str_chat_hint_newuser;
	public static final int str_chat_lengthy_hint = R.string.str_chat_lengthy_hint;
	public static final int str_chat_lengthy_title = R.string.str_chat_lengthy_title;
	public static final int str_speak_overquick = R.string.str_speak_overquick;
}
