/*
 * Holds color ids as int constants for the action bar, dividers, default progress bar, login text,
 * gplus_color_1 to gplus_color_4 and spb_default_color; values are hard-coded and copied into
 * callers at compile time.
 */
package com.l99;

public final class ColorIds {
	public static final int action_bar_text_color = 0x7f0d0009;

	public static final int action_bar_background = 0x7f0d0008;

	public static final int horizontal_divider = 0x7f0d0104;

	public static final int horizontal_vertical = 0x7f0d0105;

	public static final int default_progress_bar_color = 0x7f0d008e;

	public static final int login_text_color = 0x7f0d011e;

	public static final int gplus_color_1 = 0x7f0d00d6;

	public static final int gplus_color_2 = 0x7f0d00d7;

	public static final int gplus_color_3 = 0x7f0d00d8;

	public static final int gplus_color_4 = 0x7f0d00d9;

	public static final int light_gray = 0x7f0d010e;

	public static final int holo_dark_green = 0x7f0d0103;

	public static final int spb_default_color = 0x7f0d0197;
}
