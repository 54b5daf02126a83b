package cn.v6.sixrooms;

/**
 * color资源引用ID: 与 R.color 同名同值。
 */
public final class RColor {
	public static final int black = R.color.black;
	public static final int pink_red = R.color.pink_red;
}
