/*
 * Receives the live list as an XML string, a server code and message, or an error id.
 */
package cn.v6.sixrooms.engine;

/**
 * 获取好友列表
 */
public interface LiveListCallback {
	public void followLiveList(String xml);
	public void handleErrorInfo(String code, String msg);
	public void error(int errorId);
}
