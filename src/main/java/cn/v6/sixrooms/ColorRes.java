/*
 * Re-exports color resource ids from R.color under identical names, so callers can refer to
 * ColorRes instead of R. Each constant holds exactly the generated id.
 */
package cn.v6.sixrooms;

/**
 * color资源引用ID: 与 R.color 同名同值。
 */
public final class ColorRes {
	/**
	 * Values are read from R, so renaming or removing a color resource makes this class fail to
	 * compile until it is changed here too. RColor.black reads the same field and holds the same
	 * id.
	 */
	public static final int black = R.color.black;
	public static final int darkgray = R.color.darkgray;
	public static final int deep_gray = R.color.deep_gray;
	public static final int deep_red = R.color.deep_red;
	public static final int fans_select_color = R.color.fans_select_color;
	public static final int gift_page_gray_text = R.color.gift_page_gray_text;
	public static final int guard_gold_title_color = R.color.guard_gold_title_color;
	public static final int guard_silver_title_color = R.color.guard_silver_title_color;
	public static final int pad_room_anchor_name_tv_roomnum_color = R.color.pad_room_anchor_name_tv_roomnum_color;
	/**
	 * red, deep_red and red_pay_text are three separate resources with separate ids.
	 */
	public static final int red = R.color.red;
	public static final int red_pay_text = R.color.red_pay_text;
	public static final int room_more_textcolor = R.color.room_more_textcolor;
	public static final int send_gift_anonymous_text = R.color.send_gift_anonymous_text;
	public static final int send_gift_open_text = R.color.send_gift_open_text;
	/**
	 * The three shop_ colors are distinct ids. The shop screen in this document colours its tabs
	 * with android.graphics.Color constants, not with these.
	 */
	public static final int shop_golden = R.color.shop_golden;
	public static final int shop_green = R.color.shop_green;
	public static final int shop_purple = R.color.shop_purple;
	public static final int transparent = R.color.transparent;
	public static final int unbundle_textcolor = R.color.unbundle_textcolor;
}
