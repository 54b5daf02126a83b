// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent), which no registry serves.
// Keeps the conversation and the user's contact info on the device; nothing is uploaded.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static Conversation sDefaultConversation;
    private static UserInfo sUserInfo;

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public synchronized Conversation getDefaultConversation() {
        synchronized (FeedbackAgent.class) {
            if (sDefaultConversation == null) {
                sDefaultConversation = new Conversation();
            }
            return sDefaultConversation;
        }
    }

    public UserInfo getUserInfo() {
        synchronized (FeedbackAgent.class) {
            return sUserInfo;
        }
    }

    public void setUserInfo(UserInfo info) {
        synchronized (FeedbackAgent.class) {
            sUserInfo = info;
        }
    }

    /** Would upload the user info; the stand-in keeps it locally and reports success. */
    public boolean updateUserInfo() {
        return getUserInfo() != null;
    }
}
