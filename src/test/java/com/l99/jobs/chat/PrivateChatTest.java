package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.ui.index.IndexTabHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    @Test
    public void textTypedInTheChatScreenReachesTheOtherAccount() throws Exception {
        long bob = Accounts.register("bob");
        long ann = Accounts.register("ann");
        Accounts.signIn(ann);
        Chat.useMqtt();
        Robolectric.buildActivity(IndexTabHostActivity.class).setup();
        Intent intent = new Intent().putExtra("user", Chat.user(bob));
        MqPrivateChatActivity chat = Robolectric.buildActivity(MqPrivateChatActivity.class, intent).setup().get();
        TestSupport.waitUntil("the chat signed in", () -> MQTTAgent.getInstance().isConnected());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        Screens.tap(chat.findViewById(R.id.btn_send));

        final MessageProto$MessageInfoMsg[] sent = new MessageProto$MessageInfoMsg[1];
        TestSupport.waitUntil("the message stored by the service", () -> {
            for (MessageProto$MessageInfoMsg each : Chat.broker().chat().messages()) {
                if (each.getSenderId() == ann) {
                    sent[0] = each;
                }
            }
            return sent[0] != null;
        });
        MessageProto$MessageInfoMsg m = sent[0];
        assertEquals(ann, m.getSenderId());
        assertEquals(bob, m.getReceiverId());
        assertTrue(m.toString(), m.toString().contains("hello bob"));
        // the app's own store marks the message sent under the service's id (the list refreshes from it)
        TestSupport.waitUntil("the sent message marked sent", () -> {
            ChatMsg mine = MQTTDbOperation.getInstance().getSingleChatMsg(m.getMsgId(), bob);
            return mine != null && "success".equals(mine.getSendMsgState()) && mine.getBody().contains("hello bob");
        });
    }
}
