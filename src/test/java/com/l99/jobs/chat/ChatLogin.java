package com.l99.jobs.chat;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.l99.Accounts;
import com.l99.TestSupport;
import com.l99.ui.index.IndexTabHostActivity;

/** An account signed in and its home page open, which signs the chat in on the broker as the app does. */
public final class ChatLogin {

    private ChatLogin() {
    }

    public static IndexTabHostActivity signIn(long account) {
        Accounts.signIn(account);
        Chat.useMqtt();
        // closed at the sign-out with the room screens: a home left open still takes the room events
        // (each starts its own hold of a room left, and each hold's end leaves the room again)
        IndexTabHostActivity home = Rooms.open(IndexTabHostActivity.class, new android.content.Intent());
        // signed in on both ends: the service has the connection too (else the next sign-out's wait for it
        // to be gone passes at once, and the next login overlaps this connection under the same client id)
        TestSupport.waitUntil("the chat signed in", () -> MQTTAgent.getInstance().isConnected()
                && Chat.broker().chat().connected(com.calmeto.mqttsdk.core.MQTTConfig.DEVICE_ID));
        return home;
    }
}
