package cn.v6.sixrooms;

/**
 * dimen资源引用ID: 与 R.dimen 同名同值。
 */
public final class RDimen {
	public static final int wrapper_fl_viode_width = R.dimen.wrapper_fl_viode_width;
}
