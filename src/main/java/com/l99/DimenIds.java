/*
 * Holds dimension ids as int constants for margins, action and sub-action buttons, radii, the red_
 * and blue_ variants, the ptr header and the spb defaults. Values are hard-coded and copied into
 * callers at compile time, so editing one requires recompiling its users.
 */
package com.l99;

public final class DimenIds {
	public static final int activity_horizontal_margin = 0x7f0900f6;
	public static final int activity_vertical_margin = 0x7f0900f7;
	public static final int action_menu_radius = 0x7f0900f5;
	public static final int action_button_margin = 0x7f0900f3;
	public static final int action_button_size = 0x7f0900f4;
	public static final int action_button_content_margin = 0x7f0900f2;
	public static final int sub_action_button_content_margin = 0x7f090372;
	public static final int sub_action_button_size = 0x7f090373;
	/**
	 * radius_large, radius_medium and radius_small take consecutive values 0x7f090360 to
	 * 0x7f090362.
	 */
	public static final int radius_large = 0x7f090360;
	public static final int radius_medium = 0x7f090361;
	public static final int radius_small = 0x7f090362;
	/**
	 * The red_ and blue_ ids are separate constants from the unprefixed ones, so
	 * red_action_button_size gives 0x7f090368 while action_button_size gives 0x7f0900f4.
	 */
	public static final int red_action_menu_radius = 0x7f090369;
	public static final int red_action_button_content_size = 0x7f090366;
	public static final int red_action_button_content_margin = 0x7f090365;
	public static final int red_action_button_margin = 0x7f090367;
	public static final int red_action_button_size = 0x7f090368;
	public static final int blue_sub_action_button_content_margin = 0x7f090101;
	public static final int blue_sub_action_button_size = 0x7f090102;
	public static final int ptr_progress_bar_stroke_width = 0x7f09035d;
	public static final int ptr_header_height = 0x7f09035c;
	public static final int spb_default_stroke_width = 0x7f090371;
	public static final int spb_default_stroke_separator_length = 0x7f090370;

}
