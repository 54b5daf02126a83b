/*
 * Single-method listener that receives a text result.
 */
package cn.v6.sixrooms.engine;

public interface TextListener {
	public void onResult(String text);
}
