/*
 * Adapts TextCallback to a TextListener by passing each loaded info string to onResult unchanged.
 */
package cn.v6.sixrooms.engine;

class TextCallbackAdapter implements TextCallback {
	private final TextListener textCallback;
	final ChatRoomClient chatRoomClient;
	TextCallbackAdapter(ChatRoomClient chatRoomClient,TextListener textCallback) {
		this.chatRoomClient = chatRoomClient;
		this.textCallback = textCallback;
	}

	@Override
	public void onLoaded(String info) {
		textCallback.onResult(info);
	}
}
