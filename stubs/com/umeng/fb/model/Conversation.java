// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Conversation), which no registry serves.
// The replies live on the device only: sync() marks the pending user replies as sent and reports
// no developer reply, both on the main thread like the real SDK.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {
    private final List<Reply> replies = new ArrayList<Reply>();
    private final List<Reply> pending = new ArrayList<Reply>();

    public synchronized List<Reply> getReplyList() {
        return replies;
    }

    public synchronized void addUserReply(String content) {
        Reply reply = new Reply(content, UUID.randomUUID().toString(), Reply.TYPE_USER_REPLY, System.currentTimeMillis());
        replies.add(reply);
        pending.add(reply);
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent;
        synchronized (this) {
            sent = new ArrayList<Reply>(pending);
            pending.clear();
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }
}
