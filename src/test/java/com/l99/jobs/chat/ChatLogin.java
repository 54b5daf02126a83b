package com.l99.jobs.chat;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.l99.Accounts;
import com.l99.TestSupport;
import com.l99.ui.index.IndexTabHostActivity;

import org.robolectric.Robolectric;

/** An account signed in and its home page open, which signs the chat in on the broker as the app does. */
public final class ChatLogin {

    private ChatLogin() {
    }

    public static IndexTabHostActivity signIn(long account) {
        Accounts.signIn(account);
        Chat.useMqtt();
        IndexTabHostActivity home = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        // signed in on both ends: the service has the connection too (else the next sign-out's wait for it
        // to be gone passes at once, and the next login overlaps this connection under the same client id)
        TestSupport.waitUntil("the chat signed in", () -> MQTTAgent.getInstance().isConnected()
                && Chat.broker().chat().connected(com.calmeto.mqttsdk.core.MQTTConfig.DEVICE_ID));
        return home;
    }
}
