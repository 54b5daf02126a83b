/*
 * Static helpers around the Hyphenate EMClient chat SDK: building options, initializing the client
 * only in the app's main process, logging in with automatic retries, logging out and blocking a
 * user in a group. retryCount is shared static state: each failed login increments it, a
 * successful login resets it to 0 and setRetryCount lets callers set it. Toasts are posted through
 * MainHandler so they are shown on the main thread whatever thread the SDK callback runs on.
 */
package com.l99.liveshow;

import android.app.ActivityManager;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.nav.PrefsHelper;
import com.l99.widget.CustomToast;
import com.calmeto.mqttsdk.core.MQTTConfig;

import java.util.Iterator;
import java.util.List;

public class ChatHelper {

    static int retryCount = 0;

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    /**
     * Side effect: copies the stored offline flag into the global MQTTConfig.IS_OFFLINE before
     * choosing the app key. The options turn off automatic acceptance of invitations, request read
     * and delivery acks, and stop a chatroom owner from leaving.
     */
    public static EMOptions createOptions() {
        EMOptions options = new EMOptions();
        MQTTConfig.IS_OFFLINE = PrefsHelper.getBoolean(DoveboxApp.offlineModeKey, false);
        if (MQTTConfig.IS_OFFLINE) {
            options.setAppKey("OFFLINE_APP_KEY");
        } else {
            options.setAppKey("APP_KEY");
        }
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        options.allowChatroomOwnerLeave(false);
        return options;
    }

    /**
     * Initializes the SDK only when the current process name equals the package name, so the app's
     * other processes skip it, and so does a process whose name is not found.
     */
    public static void initChat() {
        int pid = android.os.Process.myPid();
        String processAppName = findProcessName(pid);
        if (processAppName != null && processAppName.equalsIgnoreCase(DoveboxApp.getInstance().getPackageName())) {
            EMClient.getInstance().init(DoveboxApp.getInstance(), ChatHelper.createOptions());
            EMClient.getInstance().setDebugMode(true);
        }
    }

    /**
     * Linear scan of the running processes that returns the name of the first one whose pid
     * matches, or null if none does.
     */
    private static String findProcessName(int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) DoveboxApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Forwards every result to the optional callback; on error it also posts a failure toast
     * first.
     */
    public static void logoutChat(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int i, String s) {
                if (callback != null) {
                    callback.onProgress(i, s);
                }
            }

            @Override
            public void onError(int i, String s) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showMessage("退出失败");
                    }
                });
                if (callback != null) {
                    callback.onError(i, s);
                }
            }
        });
    }

    /**
     * When there is no network it shows a toast and returns without ever calling the callback.
     */
    static public void loginChat(final String userId, final String password, final EMCallBack callback) {
        boolean isNetAvailable = ClickGuard.isNetworkAvailable();
        if (!isNetAvailable) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CustomToast.showMessage(R.string.network_isnot_available);
                }
            });
            return;
        }
        EMClient.getInstance().login(userId, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded and the retry count is reset before the
                // caller hears of success.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                retryCount = 0;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(final int code, final String message) {
                // Example: starting from retryCount 0, failures at counts 0 through 9 each start a
                // new login, so there are up to 11 attempts, and the callback and the toast fire
                // after every failed one.
                if (retryCount < 10) {
                    loginChat(userId, password, callback);
                }
                retryCount++;
                if (callback != null) {
                    callback.onError(code, message);
                }
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showMessage("error:" + code + " :" + message + " 请退出直播重新进入!");
                    }
                });
            }
        });
    }

    /**
     * Asynchronous; the result arrives only through the callback.
     */
    static public void blockUserInGroup(final String groupId, final String username, EMCallBack callback) {
        EMClient.getInstance().groupManager().asyncBlockUser(groupId, username, callback);
    }
}
