/*
 * Re-exports the public menu's in and out animation ids from R.anim under the same names.
 */
package cn.v6.sixrooms;

/**
 * anim资源引用ID: 与 R.anim 同名同值。
 */
public final class RAnim {
	public static final int sixrooms_public_menu_in = R.anim.sixrooms_public_menu_in;
	public static final int sixrooms_public_menu_out = R.anim.sixrooms_public_menu_out;
}
