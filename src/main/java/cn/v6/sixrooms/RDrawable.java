/*
 * Re-exports drawable resource ids from R.drawable under identical names; each constant is the
 * generated id.
 */
package cn.v6.sixrooms;

/**
 * drawable资源引用ID: 与 R.drawable 同名同值。
 */
public final class RDrawable {
	/**
	 * Values come straight from R, so a renamed or deleted drawable must be changed here too, or
	 * this class fails to compile.
	 */
	public static final int rooms_fourth_back = R.drawable.rooms_fourth_back;
	public static final int rooms_fourth_phone_hall_def_common_bg = R.drawable.rooms_fourth_phone_hall_def_common_bg;
	public static final int rooms_fourth_transparent = R.drawable.rooms_fourth_transparent;
	public static final int rooms_third_expression_white = R.drawable.rooms_third_expression_white;
	public static final int rooms_third_room_keyboard = R.drawable.rooms_third_room_keyboard;
	public static final int rooms_third_room_more = R.drawable.rooms_third_room_more;
	/**
	 * Names with a _no suffix sit beside their base names, as with more and more_no; each is its
	 * own drawable with its own id.
	 */
	public static final int rooms_third_room_more_no = R.drawable.rooms_third_room_more_no;
	public static final int rooms_third_room_private_chat = R.drawable.rooms_third_room_private_chat;
	public static final int rooms_third_room_private_chat_no = R.drawable.rooms_third_room_private_chat_no;
	/**
	 * private_normal and private_selected are separate drawables; choosing between them is left to
	 * the code that uses these ids.
	 */
	public static final int rooms_third_room_private_normal = R.drawable.rooms_third_room_private_normal;
	public static final int rooms_third_room_private_selected = R.drawable.rooms_third_room_private_selected;
	public static final int rooms_third_room_public_chat = R.drawable.rooms_third_room_public_chat;
	public static final int rooms_third_room_public_chat_no = R.drawable.rooms_third_room_public_chat_no;
	public static final int rooms_third_room_spectator = R.drawable.rooms_third_room_spectator;
	public static final int rooms_third_room_spectator_no = R.drawable.rooms_third_room_spectator_no;
	public static final int rooms_third_room_triangle_up = R.drawable.rooms_third_room_triangle_up;
}
