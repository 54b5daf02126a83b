/*
 * Re-exports two layout resource IDs as constants with the same names and values as R.layout.
 */
package cn.v6.sixrooms;

/**
 * layout资源引用ID: 与 R.layout 同名同值。
 */
public final class RLayout {
	public static final int sixrooms_phone_activity_room_main = R.layout.sixrooms_phone_activity_room_main;
	public static final int sixrooms_phone_room_chat_list_test = R.layout.sixrooms_phone_room_chat_list_test;
}
