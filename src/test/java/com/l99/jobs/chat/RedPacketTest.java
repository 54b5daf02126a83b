/*
 * Robolectric tests of red packets, checked against the balances and packet records the test
 * server keeps. The main test tops up jay and makes a room that kim joins from another device. Jay
 * sends a two-share packet paid in longbi from the room's form, and the test checks the charge,
 * the stored packet, the room message and jay's sent list. It then signs in as kim, waits for the
 * packet in kim's stored room messages, grabs it, and checks kim's share, the detail screen and
 * the received list's row layout. The other tests cover an empty received list and sends beyond
 * the balance, which must bring up a recharge offer and store nothing.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;

import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.im_mqtt.ui.CSRedPacketBedAct;
import com.l99.im_mqtt.ui.CSRedPacketBedDetailAct;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.ui.CSRedPacketReceAct;
import com.l99.im_mqtt.ui.CSRedPacketSendAct;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    /**
     * The balance is read from the server's state, not the app's screen, so the checks see what
     * was actually charged or paid.
     */
    private static double longbi(long account) {
        return TestSupport.server().state().balance(account, "longbi");
    }

    /**
     * This builds the send form on its own, outside any room, and types count, amount and words.
     * Callers choose the payment type and tap send themselves.
     */
    private static CSRedPacketBedAct fill(String count, String amount, String words) {
        CSRedPacketBedAct send = Robolectric.buildActivity(CSRedPacketBedAct.class).setup().get();
        ((EditText) send.findViewById(R.id.num)).setText(count);
        ((EditText) send.findViewById(R.id.amount)).setText(amount);
        ((EditText) send.findViewById(R.id.text)).setText(words);
        return send;
    }

    /**
     * Job 82: a packet filled in on its form (title bar on top, each field beside its word) and paid
     * from the balance in the room, grabbed there by another member, whose detail opens (title bar on
     * top), and listed in both accounts' records.
     */
    @Test
    public void aPacketSentInTheRoomIsGrabbedThere() throws Exception {
        long jay = Accounts.register("jay");
        long kim = Accounts.register("kim");
        ChatLogin.signIn(jay);
        // The top-up comes before the reading of before, so the later difference measures only the
        // packet.
        Rooms.topUp(jay);
        double before = longbi(jay);
        int room = Rooms.makeRoom("jays room");
        // Kim's join is sent as if from another device, with the room id in intParam1. The call
        // waits until the broker lists kim as a member.
        Rooms.fromOtherDevice(kim, 19, MessageProto$GeneralMsg.newBuilder().setIntParam1(room).build(),
                "kim in the room", () -> Chat.broker().chat().roomMembers(room).contains(kim));
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "jays room");
        Screens.tap(chat.findViewById(R.id.btn_more));
        Screens.tap(chat.findViewById(R.id.btn_redpacket));
        // Screens.next returns the activity that the red-packet button started from the chat.
        CSRedPacketBedAct send = Screens.next(chat);
        // the form's own title bar on top (返回 at its left), then the count and the amount, each beside its word
        View form = send.getWindow().getDecorView();
        assertTrue(Screens.stacked(Screens.shownText(form, "返回"), send.findViewById(R.id.num), send.findViewById(R.id.amount)));
        assertTrue(Screens.sideBySide(Screens.shownText(form, "红包个数"), send.findViewById(R.id.num)));
        assertTrue(Screens.sideBySide(Screens.shownText(form, "总金额"), send.findViewById(R.id.amount)));
        ((EditText) send.findViewById(R.id.num)).setText("2");
        ((EditText) send.findViewById(R.id.amount)).setText("10");
        ((EditText) send.findViewById(R.id.text)).setText("lucky jay");
        // This payment type is charged in longbi, and the balance check below expects that.
        Screens.tap(send.findViewById(R.id.bed_money_type));
        Screens.tap(send.findViewById(R.id.send));

        // The form finishes itself only after the send goes through, so waiting for isFinishing
        // waits for the server's answer.
        TestSupport.waitUntil("the packet sent", send::isFinishing);
        assertEquals("成功送出红包", Screens.toastText());
        // The 0.001 delta absorbs double rounding. For example, 50 before must give 40 after.
        assertEquals(before - 10, longbi(jay), 0.001);
        JsonObject packet = packetOf(jay);
        assertEquals("lucky jay", packet.get("comment").getAsString());
        assertEquals(2, packet.get("count").getAsInt());
        TestSupport.waitUntil("the packet told to the room", () -> {
            for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
                // A room message uses the room's id as its receiver id, so this match ties the
                // packet's text to jay's room.
                if (m.getSenderId() == jay && m.getReceiverId() == room && m.toString().contains("lucky jay")) {
                    return true;
                }
            }
            return false;
        });
        CSRedPacketSendAct sent = Robolectric.buildActivity(CSRedPacketSendAct.class).setup().get();
        Screens.until("the sent packet listed", () -> Screens.shown(sent).contains("lucky jay"));
        // Jay is signed out of chat before kim signs in, so kim's session starts on its own.
        Chat.signOutOfChat();

        ChatLogin.signIn(kim);
        TestSupport.waitUntil("the packet on kim's phone", () -> {
            // Room messages are stored under the room id as a string topic name, and the list's
            // elements are cast to ChatMsg one by one.
            for (Object m : MQTTDbOperation.getInstance().getGroupChatMsgByTopicName(String.valueOf(room))) {
                if (((ChatMsg) m).getBody().contains("lucky jay")) {
                    return true;
                }
            }
            return false;
        });
        MqGroupChatActivity kims = Rooms.enterRoom(room, "jays room", false);
        View list = kims.findViewById(R.id.list);
        Screens.until("the packet shown in the room", () -> Screens.rowShowing(list, "lucky jay") != null);
        // The tap goes to the packet bubble in the row, which starts the grab.
        Screens.tap(Screens.rowShowing(list, "lucky jay").findViewById(R.id.rl_msg_redpacket));

        // The server records grabs in a "grabs" object keyed by the grabber's account id as a
        // string.
        Screens.until("kim's share", () -> packetOf(jay).getAsJsonObject("grabs").has(String.valueOf(kim)));
        // Only a positive share is checked, not its exact amount.
        assertTrue(longbi(kim) > 0);
        // the server keeps the share before the app's answer opens the detail
        Screens.until("the detail opened", () -> org.robolectric.Shadows.shadowOf(kims).peekNextStartedActivity() != null);
        CSRedPacketBedDetailAct detail = Screens.next(kims);
        assertTrue(Screens.shown(detail).contains("lucky jay"));
        // the detail's title bar on top (返回 at its left), then whose packet it is
        assertTrue(Screens.stacked(Screens.shownText(detail.getWindow().getDecorView(), "返回"),
                Screens.shownText(detail.getWindow().getDecorView(), "jay的红包")));
        CSRedPacketReceAct got = Robolectric.buildActivity(CSRedPacketReceAct.class).setup().get();
        Screens.until("the grabbed packet listed", () -> Screens.shown(got).contains("jay的红包"));
        // a row: whose packet it was with the time under it | the amount kim got, in its unit, on the right
        View row = Screens.rowShowing(got.getWindow().getDecorView(), "jay的红包");
        // The amount's text must end with the currency word shown in the row.
        assertTrue(((android.widget.TextView) row.findViewById(R.id.amount)).getText().toString().endsWith("床币"));
        assertTrue(Screens.inRow(row.findViewById(R.id.name), row.findViewById(R.id.amount)));
        assertTrue(Screens.stacked(row.findViewById(R.id.name), row.findViewById(R.id.time)));
    }

    /**
     * This scans all stored packets and keeps the last one, in the map's iteration order, whose
     * account_id matches the sender. It returns null when the sender has none.
     */
    private static JsonObject packetOf(long sender) {
        Map<Long, JsonObject> packets = TestSupport.stored("redPackets");
        JsonObject packet = null;
        for (JsonObject p : packets.values()) {
            if (p.get("account_id").getAsLong() == sender) {
                packet = p;
            }
        }
        return packet;
    }

    /** Job 82: with no packet received yet, the received list says so. */
    @Test
    public void noPacketReceivedSaysSo() {
        Accounts.signUp("newcomer");
        CSRedPacketReceAct got = Robolectric.buildActivity(CSRedPacketReceAct.class).setup().get();
        String none = got.getString(R.string.warm_no_more_redpacket_rece_info);
        Screens.until("the empty list says so", () -> TestSupport.visibleTexts(got).contains(none));
    }

    /** Job 82: without the bed points a packet costs, the send asks to recharge and nothing is sent. */
    @Test
    public void aPacketBeyondTheBalanceAsksToRecharge() {
        long lee = Accounts.signUp("lee");
        // The number of stored packets is counted first, so a send that wrongly went through shows
        // as a larger count.
        int before = ((Map<?, ?>) TestSupport.stored("redPackets")).size();

        // An amount chosen to exceed the balance, with one share and no words.
        CSRedPacketBedAct send = fill("1", "100000", "");
        // This picks the points payment type, whose shortfall message differs from the longbi one
        // checked in the next test.
        Screens.tap(send.findViewById(R.id.bed_point_type));
        Screens.tap(send.findViewById(R.id.send));

        Screens.until("the recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("床点不足,是否立即充值"));
        // Nothing is stored, the form stays open, and lee's longbi stays at 0.
        assertEquals(before, ((Map<?, ?>) TestSupport.stored("redPackets")).size());
        assertTrue(!send.isFinishing());
        assertEquals(0, TestSupport.server().state().balance(lee, "longbi"), 0.001);
    }

    /** Job 82: a 床币 packet beyond the balance asks to recharge, and the offer opens the recharge screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void aLongbiPacketBeyondTheBalanceOffersTheRecharge() {
        Accounts.signUp("max");
        CSRedPacketBedAct send = fill("2", "10", "");
        Screens.tap(send.findViewById(R.id.bed_money_type));
        Screens.tap(send.findViewById(R.id.send));

        Screens.until("the recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("床币不足,是否立即充值"));
        // The dialog's button is found by the app's own recharge string. getNextStartedActivity
        // then takes the start that this click recorded.
        Screens.clickInDialog(send.getString(R.string.recharge));
        assertEquals(com.l99.ui.pay.act.RechargeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }
}
