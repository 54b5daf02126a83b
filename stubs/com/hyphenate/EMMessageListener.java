// Stand-in for the Hyphenate (Easemob 3.x) chat SDK (com.hyphenate.EMMessageListener), which no registry serves.
// The chat service stand-in pushes chat room messages only, which reach onMessageReceived on the SDK's own thread.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
