/*
 * Collects attribute ids as public static final int constants for the ptr*, sliding drawer,
 * emojicon, progress_*, rotate and scale, spb_, toggle and limit_background names. Each value is a
 * compile-time constant, so Java copies it into every class that uses it, and a change here takes
 * effect there only after recompiling. Nothing derives or checks these numbers; each must be kept
 * equal by hand to the id its reader expects.
 */
package com.l99;

public final class AttrIds {
	/**
	 * digitalImg and bit take consecutive values, 0x7f010060 and 0x7f010061; declaration order
	 * does not follow value order, as show_init below is lower than both.
	 */
	public static final int digitalImg = 0x7f010060;

	public static final int bit = 0x7f010061;

	public static final int show_init = 0x7f01005d;

	public static final int init_count = 0x7f01005f;

	public static final int ticker_stop = 0x7f01005e;

	public static final int countdownviewStyle = 0x7f0101e5;

	public static final int minSize = 0x7f01003e;

	public static final int position = 0x7f010005;

	/**
	 * Moving a declaration changes nothing; code reading these constants sees only the assigned
	 * value.
	 */
	public static final int slidingdrawer_orientation = 0x7f010008;

	public static final int ptrHeaderStyle = 0x7f010006;

	public static final int ptrHeaderBackground2 = 0x7f0100f7;

	public static final int ptrHeaderHeight = 0x7f0100f8;

	public static final int ptrHeaderTitleTextAppearance = 0x7f0100f9;

	public static final int ptrProgressBarColor = 0x7f0100fa;

	public static final int ptrProgressBarStyle = 0x7f0100fb;

	public static final int ptrProgressBarHeight = 0x7f0100fc;

	public static final int ptrPullText = 0x7f0100fd;

	public static final int ptrRefreshingText = 0x7f0100fe;

	public static final int ptrReleaseText = 0x7f0100ff;

	public static final int ptrSmoothProgressBarStyle = 0x7f010100;

	public static final int ptrViewDelegateClass = 0x7f010101;

	/**
	 * handle, content, topOffset, bottomOffset, animateOnClick and allowSingleTap take values from
	 * 0x7f01011d to 0x7f010122, with topOffset above bottomOffset and allowSingleTap below
	 * animateOnClick.
	 */
	public static final int handle = 0x7f01011d;

	public static final int content = 0x7f01011e;

	public static final int topOffset = 0x7f010120;

	public static final int bottomOffset = 0x7f01011f;

	public static final int animateOnClick = 0x7f010122;

	public static final int allowSingleTap = 0x7f010121;

	public static final int grip = 0x7f010131;

	public static final int pager = 0x7f010132;

	/**
	 * isAllowSingleTap and isAnimateOnClick are separate ids from allowSingleTap and
	 * animateOnClick above (0x7f010133 against 0x7f010121), so the name with or without the is
	 * prefix selects a different value.
	 */
	public static final int isAllowSingleTap = 0x7f010133;

	public static final int isAnimateOnClick = 0x7f010134;

	public static final int emojiconSize = 0x7f01006a;

	public static final int emojiconAlignment = 0x7f01006b;

	public static final int emojiconTextStart = 0x7f01006c;

	public static final int emojiconTextLength = 0x7f01006d;

	public static final int emojiconUseSystemDefault = 0x7f01006e;

	public static final int progress_init = 0x7f0100dd;

	public static final int progress_max = 0x7f0100de;

	public static final int progress_gravity = 0x7f0100df;

	public static final int progress_orientation = 0x7f0100e0;

	public static final int progress_anim = 0x7f0100e1;

	public static final int rotate = 0x7f010076;

	public static final int scale_x = 0x7f010077;

	public static final int scale_y = 0x7f010078;

	public static final int rotate_px = 0x7f010079;

	public static final int rotate_py = 0x7f01007a;

	public static final int scale_px = 0x7f01007b;

	public static final int scale_py = 0x7f01007c;

	public static final int background_progress = 0x7f0100db;

	public static final int foreground = 0x7f0100dc;

	/**
	 * The spb block runs from spbStyle at 0x7f010135 up to spb_gradients at 0x7f010144 without
	 * gaps, sixteen names for sixteen values.
	 */
	public static final int spbStyle = 0x7f010135;

	public static final int spb_color = 0x7f010136;

	public static final int spb_stroke_width = 0x7f010137;

	public static final int spb_stroke_separator_length = 0x7f010138;

	public static final int spb_sections_count = 0x7f010139;

	public static final int spb_speed = 0x7f01013a;

	public static final int spb_progressiveStart_speed = 0x7f01013b;

	public static final int spb_progressiveStop_speed = 0x7f01013c;

	public static final int spb_interpolator = 0x7f01013d;

	public static final int spb_reversed = 0x7f01013e;

	public static final int spb_mirror_mode = 0x7f01013f;

	public static final int spb_colors = 0x7f010140;

	public static final int spb_progressiveStart_activated = 0x7f010141;

	public static final int spb_background = 0x7f010142;

	public static final int spb_generate_background_with_colors = 0x7f010143;

	public static final int spb_gradients = 0x7f010144;

	public static final int count_type = 0x7f0101e6;

	/**
	 * The _lib toggle ids, checked and the bg ids occupy 0x7f0101f2 to 0x7f0101f9 in a different
	 * order from their declaration: checked is lowest and textOn_lib next.
	 */
	public static final int drawableOn_lib = 0x7f0101f5;

	public static final int drawableOff_lib = 0x7f0101f6;

	public static final int textOn_lib = 0x7f0101f3;

	public static final int textOff_lib = 0x7f0101f4;

	public static final int checked = 0x7f0101f2;

	public static final int bgOn = 0x7f0101f7;

	public static final int bgOff = 0x7f0101f8;

	public static final int bgCursor = 0x7f0101f9;

	public static final int limit_background = 0x7f010218;

	public static final int limit_background_loading = 0x7f010219;

}
