/*
 * Receives an action's numeric state, action/data result, or timeout flag.
 */
package cn.v6.sixrooms.engine;

public interface ActionCallback {
	public void onActionCode(int state);
	public void onActionResult(String action, String data);
	public void onActionFlag(boolean isTimeOut);
}
