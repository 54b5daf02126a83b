/*
 * Re-exports the verify page's in and out animation ids, each initialized from the R.anim field of
 * the same name.
 */
package cn.v6.sixrooms;

/**
 * anim资源引用ID: 与 R.anim 同名同值。
 */
public final class AnimRes {
	public static final int sixrooms_msg_verify_fragment_in = R.anim.sixrooms_msg_verify_fragment_in;
	public static final int sixrooms_msg_verify_fragment_out = R.anim.sixrooms_msg_verify_fragment_out;
}
