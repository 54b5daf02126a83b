// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChat), which no registry serves.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }
}
