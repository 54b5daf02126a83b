// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.ConnectionListener), which no registry serves.
package com.easemob.chat;

public interface ConnectionListener {
    void onConnected();

    void onDisConnected(String errorString);

    void onReConnected();

    void onReConnecting();

    void onConnecting(String progress);
}
