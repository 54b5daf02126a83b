/*
 * Holds view ids as int constants for the ptr content, progress and text views, layout gravity and
 * orientation names, the tag slots, the spb interpolator choices, the emoji tabs, pager and
 * backspace, and the edit text wrapper parts. Values are hard-coded and copied into callers at
 * compile time, so a change here needs the users recompiled. Declaration order does not follow
 * value order.
 */
package com.l99;

public final class ViewIds {
	public static final int ptr_content = 0x7f0e000e;
	public static final int ptr_progress = 0x7f0e000f;
	public static final int ptr_text = 0x7f0e0010;

	public static final int start = 0x7f0e0056;

	public static final int bottom = 0x7f0e001d;
	public static final int toggle_off = 0x7f0e09d3;
	public static final int clip_vertical = 0x7f0e005d;
	/**
	 * The four spb_interpolator_ ids run 0x7f0e0087 to 0x7f0e008a: accelerate,
	 * acceleratedecelerate, decelerate, then linear.
	 */
	public static final int spb_interpolator_decelerate = 0x7f0e0089;
	public static final int inside = 0x7f0e0079;
	/**
	 * The tag ids are not numbered in value order: first_tag is 0x7f0e0005, fourth_tag 0x7f0e0006,
	 * second_tag 0x7f0e0012 and third_tag 0x7f0e0017.
	 */
	public static final int third_tag = 0x7f0e0017;
	public static final int clip_horizontal = 0x7f0e005c;
	public static final int spb_interpolator_acceleratedecelerate = 0x7f0e0088;
	public static final int second_tag = 0x7f0e0012;
	public static final int top = 0x7f0e0020;
	public static final int emojicon_icon = 0x7f0e031c;

	/**
	 * time1 is 0x7f0e0091 and time2 0x7f0e0092, with number just below them at 0x7f0e0090.
	 */
	public static final int time2 = 0x7f0e0092;

	public static final int time1 = 0x7f0e0091;

	public static final int vertical = 0x7f0e0022;

	public static final int fill_horizontal = 0x7f0e005f;

	public static final int toggle_on = 0x7f0e09d2;

	public static final int outside = 0x7f0e007a;

	public static final int number = 0x7f0e0090;

	public static final int fill_vertical = 0x7f0e0055;

	public static final int center = 0x7f0e0051;

	public static final int fill = 0x7f0e005e;

	/**
	 * The emojis_tab_0 to emojis_tab_5 ids run 0x7f0e031e to 0x7f0e0323 in tab-number order, right
	 * after emojis_tab at 0x7f0e031d.
	 */
	public static final int emojis_tab_1_people = 0x7f0e031f;

	public static final int spb_interpolator_linear = 0x7f0e008a;

	public static final int center_horizontal = 0x7f0e0052;

	public static final int emojis_tab_0_recents = 0x7f0e031e;

	public static final int end = 0x7f0e0054;

	public static final int center_vertical = 0x7f0e0053;

	public static final int horizontal = 0x7f0e0021;

	public static final int emojis_tab = 0x7f0e031d;

	public static final int fourth_tag = 0x7f0e0006;

	public static final int first_tag = 0x7f0e0005;

	public static final int layout_magnifier = 0x7f0e05f9;

	public static final int emojis_backspace = 0x7f0e0324;

	public static final int baseline = 0x7f0e0060;

	public static final int layout_edit_text_clear = 0x7f0e05fb;

	public static final int emojis_pager = 0x7f0e0325;

	public static final int emojis_tab_3_objects = 0x7f0e0321;

	public static final int Emoji_GridView = 0x7f0e031b;

	public static final int right = 0x7f0e001f;

	public static final int layout_edit_text = 0x7f0e05fa;

	public static final int left = 0x7f0e001e;

	public static final int spb_interpolator_accelerate = 0x7f0e0087;

	public static final int emojis_tab_4_cars = 0x7f0e0322;

	public static final int emojis_tab_2_nature = 0x7f0e0320;

	public static final int emojis_tab_5_punctuation = 0x7f0e0323;

}
