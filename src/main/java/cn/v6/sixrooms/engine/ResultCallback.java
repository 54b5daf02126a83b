/*
 * Reports success with an action and reason, or failure by code.
 */
package cn.v6.sixrooms.engine;

public interface ResultCallback {
	public void success(String action, String resultReason);
	public void error(int errorCode);
}
