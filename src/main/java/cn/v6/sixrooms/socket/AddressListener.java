/*
 * Receives server address results and passes the first address group to its ChatSocketClient's
 * connect, tagged IM_SOCKET or CHAT_SOCKET; the second group is used only in the chat log line.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.engine.AddressCallback;
import cn.v6.sixrooms.utils.Logger2;

import java.util.List;

/**
 * 地址监听器
 */
class AddressListener implements AddressCallback {

    final ChatSocketClient owner;

    AddressListener(ChatSocketClient owner) {
        this.owner = owner;
    }

    /**
     * @方法名：onImAddress
     * @功能描述：IM的回调
     */
    @Override
    public void onImAddress(List<String> aGroup, List<String> bGroup) {
        owner.connect(aGroup, "IM_SOCKET");
    }

    /**
     * @方法名：onChatAddress
     * @功能描述：聊天回调
     */
    @Override
    public void onChatAddress(List<String> aGroup, List<String> bGroup) {
        Logger2.error("retChatAddress", "aGroup = " + aGroup + " , bGroup = " + bGroup);
        owner.connect(aGroup, "CHAT_SOCKET");
    }

    /**
     * A failed address lookup is ignored, so no connection is attempted for it.
     */
    @Override
    public void onFailure(int id) {

    }

}
