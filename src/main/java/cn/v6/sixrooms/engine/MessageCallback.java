/*
 * Receives a message's numeric code, plain text, or action/data pair.
 */
package cn.v6.sixrooms.engine;

public interface MessageCallback   {

	public void onMessageCode(int code);
	public void onMessageText(String text);
	public void onMessagePair(String action, String data);
}
