/*
 * Holds one frame's fields in insertion order. parse() splits a received body on CRLF into pairs,
 * and toFrame() writes them back with the blank line that TcpConnection reads as the end of a
 * frame.
 */
package cn.v6.sixrooms.socket;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一帧 socket 消息: 若干 "name=value" 行(以 "\r\n" 分开, 帧以一个空行结束)。
 * 常用的项为 command、uid 和 content。
 */
public class SocketMessage {

	/**
	 * LinkedHashMap keeps fields in the order they were first put, so a frame built with command
	 * first writes command first. Putting a name again replaces its value in place.
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public SocketMessage() {
	}

	/**
	 * 解析一帧的正文(不含结尾的空行); 没有 "=" 的行被忽略。
	 */
	public static SocketMessage parse(String frame) {
		SocketMessage message = new SocketMessage();
		String[] lines = frame.split("\r\n");
		for (String line : lines) {
			NameValuePair pair = new NameValuePair(line);
			if (pair.getName().length() > 0) {
				// If a name appears twice in a frame, the later line's value wins.
				message.values.put(pair.getName(), pair.getValue());
			}
		}
		return message;
	}

	public String get(String name) {
		return values.get(name);
	}

	public void put(String name, String value) {
		values.put(name, value);
	}

	public String getCommand() {
		return values.get("command");
	}

	public String getUid() {
		return values.get("uid");
	}

	public String getContent() {
		return values.get("content");
	}

	/**
	 * 写成一帧, 含结尾的空行。
	 */
	public String toFrame() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			// A null value is written as "name=" rather than as the text null.
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append("\r\n");
		}
		sb.append("\r\n");
		return sb.toString();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
