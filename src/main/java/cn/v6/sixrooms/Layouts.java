package cn.v6.sixrooms;

/**
 * layout资源引用ID: 与 R.layout 同名同值。
 */
public final class Layouts {
	public static final int sixrooms_phone_custom_progressbar = R.layout.sixrooms_phone_custom_progressbar;
}
