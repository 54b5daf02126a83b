/*
 * Single-method callback that receives one string on success.
 */
package cn.v6.sixrooms.engine;

public interface StringCallback {
	public void onSuccess(String string);
}
