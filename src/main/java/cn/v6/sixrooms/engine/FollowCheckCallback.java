/*
 * Receives a code and message, a follow flag, or an error id.
 */
package cn.v6.sixrooms.engine;

public interface FollowCheckCallback {
	public void handleResult(String code, String msg);

	public void followStatus(boolean isFollow);
	public void error(int errorId);
}
