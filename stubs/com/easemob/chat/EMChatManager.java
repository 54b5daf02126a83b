// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager), which no registry serves.
// The login signs in to the chat service stand-in the Hyphenate (3.x) SDK stand-in reaches (standin.hyphenate.ChatRoomServer),
// through a Hyphenate client of its own: the account's chat name and password sign in, a wrong one is refused with the
// service's code; the callback and the connection listeners are called off the calling thread, as in the SDK. Messages
// are only those put into the local store with saveMessage.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final Map<String, EMMessage> messages = new ConcurrentHashMap<String, EMMessage>();
    /** The session with the chat service, a client of its own beside the live shows' EMClient.getInstance(). */
    private final EMClient service = new EMClient();
    private volatile boolean loggedIn;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return service.isConnected();
    }

    boolean isLoggedIn() {
        return loggedIn;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        service.login(userName, password, new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                loggedIn = true;
                for (ConnectionListener l : connectionListeners) {
                    l.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                for (ConnectionListener l : connectionListeners) {
                    l.onDisConnected(error);
                }
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void logout() {
        boolean wasConnected = isConnected();
        loggedIn = false;
        service.logout(true, null);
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
