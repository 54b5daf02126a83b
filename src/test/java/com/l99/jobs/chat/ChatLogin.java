package com.l99.jobs.chat;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.l99.Accounts;
import com.l99.TestSupport;
import com.l99.ui.index.IndexTabHostActivity;

import org.robolectric.Robolectric;

/** An account signed in and its home page open, which signs the chat in on the broker as the app does. */
final class ChatLogin {

    private ChatLogin() {
    }

    static IndexTabHostActivity signIn(long account) {
        Accounts.signIn(account);
        Chat.useMqtt();
        IndexTabHostActivity home = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        TestSupport.waitUntil("the chat signed in", () -> MQTTAgent.getInstance().isConnected());
        return home;
    }
}
