package cn.v6.sixrooms;

/**
 * style资源引用ID: 与 R.style 同名同值。
 */
public final class Styles {
	public static final int fullscreendialog = R.style.fullscreendialog;
}
