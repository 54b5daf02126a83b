/*
 * Adapts TextCallback to a StringCallback by passing each loaded result string to onSuccess
 * unchanged.
 */
package cn.v6.sixrooms.engine;

class ChatCallbackAdapter implements TextCallback {
	private final StringCallback resultCallback;
	final ChatRoomClient chatRoomClient;
	ChatCallbackAdapter(ChatRoomClient chatRoomClient,StringCallback resultCallback) {
		this.chatRoomClient = chatRoomClient;
		this.resultCallback = resultCallback;
	}

	@Override
	public void onLoaded(String result) {
		resultCallback.onSuccess(result);
	}
}
