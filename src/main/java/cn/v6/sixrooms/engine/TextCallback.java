/*
 * Single-method callback that is handed a piece of loaded text.
 */
package cn.v6.sixrooms.engine;

public interface TextCallback {
	public void onLoaded(String text);
}
