// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient), which no registry serves.
// The client signs in to the chat service stand-in (standin.hyphenate.ChatRoomServer, reached through ChatConnection)
// with the user and password the app passes. As in the SDK, calls to the service and every callback run on the SDK's
// own background thread, never on the caller's; the app posts to its screens itself.
package com.hyphenate.chat;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {
    /** The SDK's error numbers (EMError) the stand-in answers itself; the service answers its own. */
    static final int USER_NOT_LOGIN = 201;
    static final int SERVER_NOT_REACHABLE = 300;
    static final int GROUP_INVALID_ID = 600;

    private static final EMClient INSTANCE = new EMClient();

    /** The SDK's thread: the calls to the service and all callbacks and message listeners run on it, in order. */
    final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "hyphenate");
            t.setDaemon(true);
            return t;
        }
    });
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    /** The signed-in session; null when signed out. Written on the worker. */
    private volatile ChatConnection connection;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in service needs none of the app's settings. */
    public void init(android.content.Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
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

    /**
     * Signs in on a new connection. The callback gets onSuccess, or onError with the service's code
     * (202 for a wrong user or password) or SERVER_NOT_REACHABLE. A login while signed in replaces
     * the session once the new one is signed in.
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final ChatConnection c;
                try {
                    c = ChatConnection.open(EMClient.this, userName);
                } catch (IOException e) {
                    callback.onError(SERVER_NOT_REACHABLE, "无法连接服务器");
                    return;
                }
                JsonObject request = new JsonObject();
                request.addProperty("user", userName);
                request.addProperty("password", password);
                c.send("login", request, new ChatConnection.Answer() {
                    @Override
                    public void answered(int code, String error) {
                        if (code != 0) {
                            c.close();
                            callback.onError(code, error);
                            return;
                        }
                        endSession();
                        connection = c;
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /** Signs out: the session leaves its rooms and the connection closes. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                endSession();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void endSession() {
        if (connection != null) {
            connection.close();
        }
        connection = null;
    }

    /** Whether a session is signed in on a connection the service keeps open. */
    public boolean isConnected() {
        return connection != null;
    }

    /** The signed-in session, or null. */
    ChatConnection connection() {
        return connection;
    }

    String currentUser() {
        ChatConnection c = connection;
        return c == null ? null : c.user;
    }

    /** The service closed the connection: if it was the session, the client is signed out. */
    void connectionLost(final ChatConnection c) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (connection == c) {
                    connection = null;
                }
            }
        });
    }

    /** Hands the callback an error on the worker. */
    void fail(final EMCallBack callback, final int code, final String error) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }
}
