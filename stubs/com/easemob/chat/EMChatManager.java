// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager), which no registry serves.
// There is no Easemob server here: the manager is never connected, a login never signs in by itself (the
// callback gets onError, off the calling thread as in the SDK), and messages are only those put into the local
// store with saveMessage.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    public static final int ERROR_SERVER_NOT_REACHABLE = -1001;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final Map<String, EMMessage> messages = new ConcurrentHashMap<String, EMMessage>();
    private volatile boolean connected;
    private volatile boolean loggedIn;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    boolean isLoggedIn() {
        return loggedIn;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener l : connectionListeners) {
                    l.onDisConnected("server not reachable");
                }
                if (callback != null) {
                    callback.onError(ERROR_SERVER_NOT_REACHABLE, "Easemob server not reachable");
                }
            }
        }, "easemob-login").start();
    }

    public void logout() {
        boolean wasConnected = connected;
        connected = false;
        loggedIn = false;
        if (wasConnected) {
            for (ConnectionListener l : connectionListeners) {
                l.onDisConnected("logout");
            }
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg.broadcast";
    }

    public void saveMessage(EMMessage message) {
        if (message != null) {
            messages.put(message.getMsgId(), message);
        }
    }

    public EMMessage getMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    public void loadAllConversations() {
    }
}
