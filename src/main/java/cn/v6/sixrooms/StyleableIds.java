/*
 * Pairs each custom view's attribute-ID array with index constants that name positions in that
 * array. An int[] such as SlidingMenu lists attribute IDs in a fixed order, and a constant named
 * SlidingMenu_x gives the slot of attribute x. The array and its constants must therefore change
 * together, since adding, removing or reordering an entry shifts every index after it. A
 * TypedArray from Android's obtainStyledAttributes is indexed in the same order as the array
 * passed in, and these constants match that indexing.
 */
package cn.v6.sixrooms;

/**
 * 自定义属性引用ID
 */
public final class StyleableIds {
	/**
	 * border_width = 0 picks 0x7f01003f and border_color = 1 picks 0x7f010040, so the index order
	 * differs from the declaration order below.
	 */
	public static final int[] CircleImageView = { 0x7f01003f, 0x7f010040 };
	public static final int CircleImageView_border_color = 1;
	public static final int CircleImageView_border_width = 0;
	/**
	 * Indices 0, 1 and 2 follow the array order: scrollBarPanel first, then its in and out
	 * animations.
	 */
	public static final int[] ExtendedListView = { 0x7f01006f, 0x7f010070, 0x7f010071 };
	public static final int ExtendedListView_scrollBarPanel = 0;
	public static final int ExtendedListView_scrollBarPanelInAnimation = 1;
	public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;
	/**
	 * This array holds nineteen IDs over two source lines, and the nineteen MySwitch_ constants
	 * use each index from 0 to 18 once. For example, thumb = 0 picks 0x7f0100b5 and backgroundMask
	 * = 18 picks 0x7f0100c7.
	 */
	public static final int[] MySwitch = { 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0, 0x7f0100c1,
			0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7 };
	/**
	 * These constants are listed by name, not by index, so check the array position before editing
	 * one.
	 */
	public static final int MySwitch_backgroundMask = 18;
	public static final int MySwitch_drawableOff = 5;
	public static final int MySwitch_drawableOn = 4;
	public static final int MySwitch_leftBackground = 16;
	public static final int MySwitch_myswitchMinWidth = 12;
	public static final int MySwitch_myswitchPadding = 14;
	public static final int MySwitch_mythumbTextPadding = 9;
	public static final int MySwitch_mytrack = 1;
	public static final int MySwitch_orientation = 15;
	public static final int MySwitch_pushStyle = 6;
	public static final int MySwitch_rightBackground = 17;
	public static final int MySwitch_switchMinHeight = 13;
	public static final int MySwitch_switchTextAppearanceAttrib = 11;
	public static final int MySwitch_textOff = 3;
	public static final int MySwitch_textOn = 2;
	public static final int MySwitch_textOnThumb = 7;
	public static final int MySwitch_thumb = 0;
	public static final int MySwitch_thumbExtraMovement = 8;
	public static final int MySwitch_trackTextPadding = 10;
	public static final int[] PullActivateLayout = { 0x7f0100e2, 0x7f0100e3 };
	public static final int PullActivateLayout_actionViewId = 0;
	public static final int PullActivateLayout_toolViewId = 1;
	/**
	 * roundWidth takes slot 0 and roundHeight takes slot 1, the reverse of the order they are
	 * declared in.
	 */
	public static final int[] RoundAngleImageView = { 0x7f01010b, 0x7f01010c };
	public static final int RoundAngleImageView_roundHeight = 1;
	public static final int RoundAngleImageView_roundWidth = 0;
	public static final int[] RoundedCornersImage = { 0x7f01010d };
	public static final int RoundedCornersImage_cornerRadius = 0;
	/**
	 * This array holds fourteen IDs, from 0x7f010123 to 0x7f010130, and the fourteen SlidingMenu_
	 * constants use each index from 0 to 13 once. For example, mode = 0 picks the first ID and
	 * selectorDrawable = 13 picks the last.
	 */
	public static final int[] SlidingMenu = { 0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f,
			0x7f010130 };
	public static final int SlidingMenu_behindOffset = 3;
	public static final int SlidingMenu_behindScrollScale = 5;
	public static final int SlidingMenu_behindWidth = 4;
	public static final int SlidingMenu_fadeDegree = 11;
	public static final int SlidingMenu_fadeEnabled = 10;
	public static final int SlidingMenu_mode = 0;
	public static final int SlidingMenu_selectorDrawable = 13;
	public static final int SlidingMenu_selectorEnabled = 12;
	public static final int SlidingMenu_shadowDrawable = 8;
	public static final int SlidingMenu_shadowWidth = 9;
	public static final int SlidingMenu_touchModeAbove = 6;
	public static final int SlidingMenu_touchModeBehind = 7;
	public static final int SlidingMenu_viewAbove = 1;
	public static final int SlidingMenu_viewBehind = 2;
	/**
	 * This array holds eight IDs with indices 0 to 7: textColor = 0 picks 0x7f010221 and
	 * textAllCapss = 7 picks 0x7f010228.
	 */
	public static final int[] mySwitchTextAppearanceAttrib = { 0x7f010221, 0x7f010222, 0x7f010223, 0x7f010224, 0x7f010225, 0x7f010226, 0x7f010227, 0x7f010228 };
	public static final int mySwitchTextAppearanceAttrib_textAllCapss = 7;
	public static final int mySwitchTextAppearanceAttrib_textColor = 0;
	public static final int mySwitchTextAppearanceAttrib_textColorHighlight = 4;
	public static final int mySwitchTextAppearanceAttrib_textColorHint = 5;
	public static final int mySwitchTextAppearanceAttrib_textColorLink = 6;
	public static final int mySwitchTextAppearanceAttrib_textSize = 1;
	public static final int mySwitchTextAppearanceAttrib_textStyle = 2;
	public static final int mySwitchTextAppearanceAttrib_typeface = 3;
}
