/*
 * Gets encpass and uid when a login check passes, or else a code and message or an error id.
 */
package cn.v6.sixrooms.engine;

public interface LoginCheckCallback {
	public void handleErrorInfo(String code, String msg);
	public void loginSuccess(String encPass, String uid);
	public void error(int errorId);
}
