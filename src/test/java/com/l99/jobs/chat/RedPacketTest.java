package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.ui.CSRedPacketBedAct;
import com.l99.im_mqtt.ui.CSRedPacketReceAct;
import com.l99.im_mqtt.ui.CSRedPacketSendAct;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private static double longbi(long account) {
        return TestSupport.server().state().balance(account, "longbi");
    }

    private static CSRedPacketBedAct fill(String count, String amount, String words) {
        CSRedPacketBedAct send = Robolectric.buildActivity(CSRedPacketBedAct.class).setup().get();
        ((EditText) send.findViewById(R.id.num)).setText(count);
        ((EditText) send.findViewById(R.id.amount)).setText(amount);
        ((EditText) send.findViewById(R.id.text)).setText(words);
        return send;
    }

    /** Job 82: a packet paid from the balance, grabbed by another account, and listed in both accounts' records. */
    @Test
    public void aPacketSentFromTheBalanceIsGrabbedAndListed() throws Exception {
        long jay = Accounts.signUp("jay");
        long kim = Accounts.register("kim");
        Rooms.topUp(jay);
        double before = longbi(jay);

        CSRedPacketBedAct send = fill("2", "10", "lucky jay");
        send.findViewById(R.id.bed_money_type).performClick();
        send.findViewById(R.id.send).performClick();

        TestSupport.waitUntil("the packet sent", send::isFinishing);
        assertEquals("成功送出红包", Screens.toastText());
        assertEquals(before - 10, longbi(jay), 0.001);
        Map<Long, JsonObject> packets = TestSupport.stored("redPackets");
        JsonObject packet = null;
        for (JsonObject p : packets.values()) {
            if (p.get("account_id").getAsLong() == jay) {
                packet = p;
            }
        }
        assertEquals("lucky jay", packet.get("comment").getAsString());
        assertEquals(2, packet.get("count").getAsInt());
        CSRedPacketSendAct sent = Robolectric.buildActivity(CSRedPacketSendAct.class).setup().get();
        Screens.until("the sent packet listed", () -> Screens.shown(sent).contains("lucky jay"));

        Accounts.signIn(kim);
        NyxApiClient.getInstance().grabRedPacket(packet.get("give_id").getAsLong()).execute();
        CSRedPacketReceAct got = Robolectric.buildActivity(CSRedPacketReceAct.class).setup().get();
        Screens.until("the grabbed packet listed", () -> Screens.shown(got).contains("jay"));
        assertTrue(longbi(kim) > 0);
    }

    /** Job 82: without the bed points a packet costs, the send asks to recharge and nothing is sent. */
    @Test
    public void aPacketBeyondTheBalanceAsksToRecharge() {
        long lee = Accounts.signUp("lee");
        int before = ((Map<?, ?>) TestSupport.stored("redPackets")).size();

        CSRedPacketBedAct send = fill("1", "100000", "");
        send.findViewById(R.id.bed_point_type).performClick();
        send.findViewById(R.id.send).performClick();

        Screens.until("the recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("床点不足,是否立即充值"));
        assertEquals(before, ((Map<?, ?>) TestSupport.stored("redPackets")).size());
        assertTrue(!send.isFinishing());
        assertEquals(0, TestSupport.server().state().balance(lee, "longbi"), 0.001);
    }
}
