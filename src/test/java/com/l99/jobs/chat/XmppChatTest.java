package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.l99.Accounts;
import com.l99.TestSupport;
import com.l99.im.IMChatManager;
import com.l99.im.IMConnectionManager;
import com.l99.im.bed.db.DBOperation;
import com.l99.im.constant.IMServerConfig;
import com.l99.im.entity.IMMessage;
import com.l99.im.service.IMService;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.chat.service.IMConnectionService;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 87 (rest): a text of the old XMPP chat goes through this machine's XMPP server to the other account and back. */
@RunWith(RobolectricTestRunner.class)
public class XmppChatTest {

    /** The other account's phone: signed in on the same XMPP server, keeping what it receives. */
    private static XMPPConnection phoneOf(NYXUser user, BlockingQueue<Message> inbox) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration(Chat.xmpp().getHost(), Chat.xmpp().getPort(), Chat.xmpp().getDomain());
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection phone = new XMPPConnection(config);
        phone.connect();
        phone.addPacketListener(p -> inbox.add((Message) p), new PacketTypeFilter(Message.class));
        phone.login(String.valueOf(user.account_id), Accounts.PASSWORD, "phone");
        return phone;
    }

    private static IMMessage text(String words) {
        IMMessage msg = IMMessage.createSendMessage(IMMessage.Type.TXT);
        msg.setBody(new Gson().toJson(java.util.Collections.singletonMap("msg", words)), "TXT");
        return msg;
    }

    @Test
    public void aTextReachesTheOtherAccountAndItsAnswerIsKept() throws Exception {
        NYXUser bob = Accounts.signIn(Accounts.register("bobby"));
        NYXUser ann = Accounts.signIn(Accounts.register("annie"));
        IMServerConfig.set(Chat.xmpp().getHost(), Chat.xmpp().getPort(), Chat.xmpp().getDomain());
        // the chat connection service already runs (from an earlier sign-in), as it keeps running on a phone
        Robolectric.buildService(IMConnectionService.class).create();
        IMConnectionService.globalLoginIM(ann);
        TestSupport.waitUntil("signed in on the XMPP server", () -> IMConnectionManager.getInstance().getConnection().isAuthenticated());
        // the chat service the login asked for, started as the system starts it
        Intent[] asked = new Intent[1];
        TestSupport.waitUntil("the chat service asked for", () -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (next != null && !"com.im.service".equals(next.getAction())) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            return (asked[0] = next) != null;
        });
        Robolectric.buildService(IMService.class, asked[0]).create().startCommand(0, 1);
        BlockingQueue<Message> bobsInbox = new LinkedBlockingQueue<>();
        XMPPConnection bobsPhone = phoneOf(bob, bobsInbox);
        String bobName = String.valueOf(bob.account_id);

        IMMessage hello = text("Hello Bob");
        hello.setTo(bobName);
        IMChatManager.getInstance().sendMessage(bobName, hello, IMChatManager.Type.chat);

        Message got = bobsInbox.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("bob's phone got nothing", got);
        assertTrue(got.getBody(), got.getBody().contains("Hello Bob"));
        assertTrue(got.getFrom().startsWith(ann.account_id + "@"));

        IMMessage answer = text("Hi Ann");
        Message reply = new Message(got.getFrom(), Message.Type.chat);
        reply.setBody(new Gson().toJson(answer));
        bobsPhone.sendPacket(reply);

        TestSupport.waitUntil("the answer kept", () -> DBOperation.getInstance().findMessageById(answer.getMsgId()) != null);
        IMMessage kept = DBOperation.getInstance().findMessageById(answer.getMsgId());
        assertEquals(IMMessage.Direct.RECEIVE, kept.getDirect());
        assertTrue(kept.getBody(), kept.getBody().contains("Hi Ann"));
        bobsPhone.disconnect();
    }
}
