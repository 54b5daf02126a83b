package com.l99.jobs.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
        Accounts.signIn(ann);
        // ann follows bob, so he may chat with her without a chat gift
        NyxApiClient.getInstance().followUser(String.valueOf(bob)).execute();
        ChatLogin.signIn(bob);
        ActivityController<MqPrivateChatActivity> screen = Robolectric.buildActivity(MqPrivateChatActivity.class,
                new Intent().putExtra("user", Chat.user(ann))).setup();
        MqPrivateChatActivity chat = screen.get();
        // the input row shows once the chat limit answers that bob may chat
        Screens.until("the input row", () -> chat.findViewById(R.id.rl_bottom).isShown());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("see you at noon");
        Screens.tap(chat.findViewById(R.id.btn_send));
        final long[] sent = new long[1];
        TestSupport.waitUntil("the message stored by the service", () -> {
            for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
                if (m.getSenderId() == bob && m.getReceiverId() == ann && m.getBody().contains("see you at noon")) {
                    sent[0] = m.getMsgId();
                }
            }
            return sent[0] > 0;
        });
        screen.pause().stop().destroy();
        Chat.signOutOfChat();

        IndexTabHostActivity home = ChatLogin.signIn(ann);
        TestSupport.waitUntil("the message fetched into ann's store", () -> {
            List<RecentUserExt> recent = MQTTDbOperation.getInstance().getRecentPrivateMsgList();
            return recent != null && !recent.isEmpty();
        });

        // the service keeps how far ann has fetched
        TestSupport.waitUntil("ann's read id stored", () -> Chat.broker().chat().readId(ann, 1) == sent[0]);

        home.switchTab(3);

        TestSupport.waitUntil("the conversation listed", () -> Screens.shown(home).contains("see you at noon"));
        String shown = Screens.shown(home);
        // one unread conversation: bob's name, his last message and the count 1
        assertTrue(shown, shown.matches("(?s).*未读消息, see you at noon, [^,]*, bobby, 1(,.*|]|$)"));
        assertFalse(shown, shown.contains("最近聊天"));
    }
}
