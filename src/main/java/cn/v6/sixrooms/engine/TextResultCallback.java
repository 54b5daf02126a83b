/*
 * Receives a plain result string, a code with an error message, or a numeric error id.
 */
package cn.v6.sixrooms.engine;

public interface TextResultCallback {
	public void handleResult(String code, String errMsg);
	public void success(String result);
	public void error(int errorId);
}
