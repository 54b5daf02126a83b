/*
 * Robolectric tests of the older XMPP chat. The first test makes two accounts follow each other
 * and leaves ann signed in. It points the app's XMPP setting at the server that Chat.xmpp()
 * describes, creates the connection service and opens the home screen. It then waits until the
 * connection authenticates as ann and the contacts screen lists bob. The second test passes a JSON
 * broadcast intent to MessageReceiver and checks that a registered public listener gets just the
 * message text.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.im.IMConnectionManager;
import com.l99.im.bed.notification.message.IPushPublicCallback;
import com.l99.im.bed.notification.message.PushTextMessageManager;
import com.l99.im.bed.receiver.MessageReceiver;
import com.l99.im.constant.IMServerConfig;
import com.l99.ui.chat.service.IMConnectionService;
import com.l99.ui.newmessage.ContactActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyChatTest {

    @Test
    public void theOldChatSignsInOnThisMachinesServerAndTheContactsListAFriend() throws Exception {
        // The order matters: bob signs in and follows ann, then ann signs in and follows bob. This
        // leaves a mutual follow with ann as the signed-in account, which the JID and account-id
        // checks below expect.
        long bob = Accounts.register("bobby");
        Accounts.signIn(bob);
        long ann = Accounts.register("annie");
        NyxApiClient.getInstance().followUser(String.valueOf(ann)).execute();
        Accounts.signIn(ann);
        NyxApiClient.getInstance().followUser(String.valueOf(bob)).execute();
        // the app's XMPP setting points at the stand-in on this machine; the chat connection service runs (from
        // an earlier sign-in, as it keeps running on a phone)
        IMServerConfig.set(Chat.xmpp().getHost(), Chat.xmpp().getPort(), Chat.xmpp().getDomain());
        // Only create() is driven on the service, and it comes before the home screen, so the
        // connection manager exists when the tab host asks it to sign in.
        Robolectric.buildService(IMConnectionService.class).create();

        // the signed-in user's tab host signs the old chat in
        Screens.home(0);

        // Authentication finishes asynchronously, so this polls instead of asserting at once.
        TestSupport.waitUntil("signed in on the XMPP server", () -> IMConnectionManager.getInstance().getConnection().isAuthenticated());
        // startsWith is used because an XMPP full JID can carry a "/resource" after the bare
        // id@domain, for example "<ann id>@<domain>/<resource>".
        assertTrue(IMConnectionManager.getInstance().getConnection().getUser().startsWith(ann + "@" + Chat.xmpp().getDomain()));
        assertTrue(String.valueOf(ann).equals(DoveboxApp.getInstance().getAccoutId()));

        // setup() runs the whole create, start and resume sequence. The friends list still loads
        // asynchronously, hence the wait on the next line.
        Activity contacts = Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("contact_type", 0)).setup().get();
        TestSupport.waitUntil("bob among the friends", () -> Screens.shown(contacts).contains("bobby"));
    }

    /** A system broadcast the old chat pushes (type 6|1, no content id) reaches the app's broadcast listeners. */
    @Test
    public void aSystemBroadcastReachesItsListeners() {
        List<String> got = new ArrayList<>();
        // The method reference turns each public callback into one entry in got, so the final list
        // shows how many callbacks arrived and with what text.
        IPushPublicCallback listener = got::add;
        PushTextMessageManager.getInstance().addPublicListener(listener);
        new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.im.broadcast.receiver")
                .putExtra("content", "{\"inApp\":true,\"type\":\"6|1\",\"content\":\"Maintenance at ten\"}").putExtra("packetId", "p1"));
        // PushTextMessageManager is a shared singleton, so the listener is taken off again and the
        // singleton keeps no reference to this test's list.
        PushTextMessageManager.getInstance().removePublicListener(listener);
        // Exact equality with a one-element list requires exactly one callback, carrying only the
        // JSON "content" field and not the whole payload.
        assertEquals(Collections.singletonList("Maintenance at ten"), got);
    }
}
