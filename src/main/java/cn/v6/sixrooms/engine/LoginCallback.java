/*
 * Gets encpass and uid on login or on phone binding, or else an error code, message or id.
 */
package cn.v6.sixrooms.engine;

public interface LoginCallback {
	public void loginSuccess(String encPass, String uid);
	public void bundlePhone(String encPass,String uid);
	public void handleErrorInfo(String code, String msg);
	public void error(int errorId);
}
