/*
 * Follows one private message from sender to receiver: bob sends it from the chat screen, the test
 * waits until the broker stores it, then bob's screen is destroyed and he signs out. Ann then
 * signs in; the test waits for her local MQTT store to fetch the conversation and for the broker
 * to record her read id as that message's id. Only then does it open her message tab and check the
 * row's text, unread count and layout.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.RecentUserExt;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.ui.index.IndexTabHostActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    @Test
    public void aMessageReceivedShowsInTheMessageTabWithItsUnreadCount() throws Exception {
        long bob = Accounts.register("bobby");
        long ann = Accounts.register("annie");
        // The follow is made through the API as ann, before any chat login, so bob's chat is not
        // held back by the chat limit.
        Accounts.signIn(ann);
        // ann follows bob, so he may chat with her without a chat gift
        NyxApiClient.getInstance().followUser(String.valueOf(bob)).execute();
        ChatLogin.signIn(bob);
        // The controller is kept so the screen can be paused, stopped and destroyed later.
        ActivityController<MqPrivateChatActivity> screen = Robolectric.buildActivity(MqPrivateChatActivity.class,
                new Intent().putExtra("user", Chat.user(ann))).setup();
        MqPrivateChatActivity chat = screen.get();
        // the input row shows once the chat limit answers that bob may chat
        Screens.until("the input row", () -> chat.findViewById(R.id.rl_bottom).isShown());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("see you at noon");
        Screens.tap(chat.findViewById(R.id.btn_send));
        // Holds the stored message's id for the lambda; 0 means not found, and each poll keeps the
        // last match.
        final long[] sent = new long[1];
        TestSupport.waitUntil("the message stored by the service", () -> {
            for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
                if (m.getSenderId() == bob && m.getReceiverId() == ann && m.getBody().contains("see you at noon")) {
                    sent[0] = m.getMsgId();
                }
            }
            return sent[0] > 0;
        });
        // Bob's chat screen is fully torn down before he signs out, so none of his screens is left
        // open when ann signs in.
        screen.pause().stop().destroy();
        Chat.signOutOfChat();

        IndexTabHostActivity home = ChatLogin.signIn(ann);
        TestSupport.waitUntil("the message fetched into ann's store", () -> {
            // The recent list may be null before the first fetch, so null and empty both keep
            // waiting.
            List<RecentUserExt> recent = MQTTDbOperation.getInstance().getRecentPrivateMsgList();
            return recent != null && !recent.isEmpty();
        });

        // the service keeps how far ann has fetched
        TestSupport.waitUntil("ann's read id stored", () -> Chat.broker().chat().readId(ann, 1) == sent[0]);

        home.switchTab(3);

        TestSupport.waitUntil("the conversation listed", () -> Screens.shown(home).contains("see you at noon"));
        String shown = Screens.shown(home);
        // The conversation is listed under unread messages, not under recent chats.
        assertTrue(shown, shown.contains("未读消息"));
        assertFalse(shown, shown.contains("最近聊天"));
        // one unread conversation, a row: bob's avatar | his name with the time on the right, his last message
        // under the name with the count 1 on the right
        android.view.View row = Screens.rowShowing(home.getWindow().getDecorView(), "see you at noon");
        TextView name = row.findViewById(R.id.latest_contactname1);
        TextView unread = row.findViewById(R.id.tag_unread_indicate);
        // contentEquals compares directly with the CharSequence each view returns.
        assertTrue("bobby".contentEquals(name.getText()) && "1".contentEquals(unread.getText()));
        assertTrue(Screens.inRow(row.findViewById(R.id.latest_contactphoto1), name, row.findViewById(R.id.last_contact_time1)));
        assertTrue(Screens.inRow(row.findViewById(R.id.contact_long_no1), unread));
        assertTrue(Screens.stacked(name, row.findViewById(R.id.contact_long_no1)));
    }
}
