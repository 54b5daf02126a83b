// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient), which no registry serves.
// There is no Hyphenate server here: a login never signs in by itself (the callback gets onError, off the calling
// thread as in the SDK) and the client stays disconnected; logout is local and succeeds.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;

public class EMClient {
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int USER_NOT_LOGIN = 201;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private Context context;
    private EMOptions options;
    private boolean debugMode;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void login(String userName, String password, EMCallBack callback) {
        fail(callback);
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }, "hyphenate-logout").start();
    }

    void fail(final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onError(SERVER_NOT_REACHABLE, "server not reachable");
            }
        }, "hyphenate-call").start();
    }

    <T> void fail(final EMValueCallBack<T> callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        }, "hyphenate-call").start();
    }
}
