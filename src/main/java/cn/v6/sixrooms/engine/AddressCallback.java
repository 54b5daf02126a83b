package cn.v6.sixrooms.engine;

import java.util.List;

/**
 * 聊天服务器地址表的回调; 每个地址为 "host:port"。
 */
public interface AddressCallback {
	void onImAddress(List<String> aGroup, List<String> bGroup);

	void onChatAddress(List<String> aGroup, List<String> bGroup);

	void onFailure(int id);
}
