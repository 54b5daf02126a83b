/*
 * Checks that a text crosses the legacy XMPP chat both ways. Ann is signed in through the app's
 * own chat layer, while Bob is a bare Smack connection whose incoming messages land in a queue.
 * Ann's outgoing IMMessage must reach that queue with a sender address beginning with her account
 * id. Bob's reply is a whole IMMessage serialised with Gson, and the app must store it in its
 * local database as a received message, found by the reply's message id. The queue is created
 * before Bob's connection so that nothing delivered early is lost.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.l99.Accounts;
import com.l99.TestSupport;
import com.l99.im.IMChatManager;
import com.l99.im.bed.db.DBOperation;
import com.l99.im.entity.IMMessage;
import com.l99.nyx.data.dto.NYXUser;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 87 (rest): a text of the old XMPP chat goes through this machine's XMPP server to the other account and back. */
@RunWith(RobolectricTestRunner.class)
public class XmppChatTest {

    /**
     * The body is the JSON object {"msg": words}, and "TXT" is passed as the body's kind, matching
     * the message type chosen on the line above.
     */
    private static IMMessage text(String words) {
        IMMessage msg = IMMessage.createSendMessage(IMMessage.Type.TXT);
        msg.setBody(new Gson().toJson(java.util.Collections.singletonMap("msg", words)), "TXT");
        return msg;
    }

    @Test
    public void aTextReachesTheOtherAccountAndItsAnswerIsKept() throws Exception {
        NYXUser bob = Accounts.signIn(Accounts.register("bobby"));
        NYXUser ann = Accounts.signIn(Accounts.register("annie"));
        Chat.xmppSignIn(ann);
        BlockingQueue<Message> bobsInbox = new LinkedBlockingQueue<>();
        XMPPConnection bobsPhone = Chat.xmppPhone(bob, bobsInbox);
        // The numeric account id as a string is the XMPP user name; it serves both as the
        // message's recipient and as the chat manager's target.
        String bobName = String.valueOf(bob.account_id);

        IMMessage hello = text("Hello Bob");
        hello.setTo(bobName);
        IMChatManager.getInstance().sendMessage(bobName, hello, IMChatManager.Type.chat);

        // Waits at most 10 seconds; poll returns null on timeout, which the next assertion turns
        // into a readable failure.
        Message got = bobsInbox.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("bob's phone got nothing", got);
        assertTrue(got.getBody(), got.getBody().contains("Hello Bob"));
        // Only the prefix "<id>@" is checked, so the test does not depend on the server's domain
        // part.
        assertTrue(got.getFrom().startsWith(ann.account_id + "@"));

        IMMessage answer = text("Hi Ann");
        Message reply = new Message(got.getFrom(), Message.Type.chat);
        // The whole IMMessage goes in the body, so its msgId travels with it and is the key for
        // finding the stored copy below.
        reply.setBody(new Gson().toJson(answer));
        bobsPhone.sendPacket(reply);

        TestSupport.waitUntil("the answer kept", () -> DBOperation.getInstance().findMessageById(answer.getMsgId()) != null);
        IMMessage kept = DBOperation.getInstance().findMessageById(answer.getMsgId());
        assertEquals(IMMessage.Direct.RECEIVE, kept.getDirect());
        assertTrue(kept.getBody(), kept.getBody().contains("Hi Ann"));
        bobsPhone.disconnect();
    }
}
