package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.jobs.chat.Chat;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.personal.CSConvertAct;
import com.l99.ui.personal.CharmLogsActivity;
import com.l99.ui.personal.CharmsActivity;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 118: the charm centre shows the charm a user received and its day rank; convert and the charm spent open from it; charm notices show. */
@RunWith(RobolectricTestRunner.class)
public class CharmTest {

    private static String text(CharmsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Buys a prop priced in charm as the props shop's buy button does (its call 238). */
    private static void buyWithCharm(long shopId) {
        java.util.List<com.l99.client.ApiParam<?>> params = new java.util.ArrayList<>();
        params.add(new com.l99.client.ApiParam<>("shop_id", shopId));
        params.add(new com.l99.client.ApiParam<>("buy_flag", 1));
        com.l99.nyx.httpclient.Volley.GsonRequest<com.l99.nyx.data.NYXResponse> buy = new com.l99.nyx.httpclient.Volley.GsonRequest<>(
                com.l99.nyx.data.NYXResponse.class, null, params, 238, com.l99.nyx.httpclient.NYXApi.getInstance(), r -> { }, e -> { });
        buy.setShouldCache(false);
        com.l99.nyx.httpclient.Volley.VolleyManager.getInstance().add(buy, "charm");
    }

    @Test
    public void theCharmCentreShowsReceivedCharmAndRanks() throws Exception {
        long bea = Accounts.register("Bea");
        long cy = Accounts.register("Cy");
        Accounts.signUp("Al");
        Payments.payForLongbi(2);
        NyxApiClient.getInstance().givePresent(4, false, bea, 1).execute();
        NyxApiClient.getInstance().givePresent(4, false, cy, 2).execute();

        Accounts.signIn(bea);
        CharmsActivity a = Robolectric.buildActivity(CharmsActivity.class).setup().get();
        waitUntil("the charm", () -> "魅力值：1000".equals(text(a, R.id.charm_longno)));
        assertEquals("1000", text(a, R.id.today_charms_show));
        assertEquals("2", text(a, R.id.today_rank_show));
        // today's charm and place on the row that opens the day's ranking, each after its word
        assertTrue(Screens.inRow(a.findViewById(R.id.today_charms_show), a.findViewById(R.id.today_rank_show)));
        assertTrue(Screens.shownIn(a.findViewById(R.id.today_charms_layer)).matches("(?s).*今日魅力榜.*魅力.*1000.*排名.*2.*"));
        assertEquals("0", text(a, R.id.today_money_show));

        Screens.tap(a.findViewById(R.id.charm_now_convert));
        Intent convert = shadowOf(a).getNextStartedActivity();
        assertEquals(CSConvertAct.class.getName(), convert.getComponent().getClassName());
        assertEquals("1000", convert.getStringExtra("current_charms"));

        // the charm spent: the two props bought with charm, on screen; not the gifts received
        buyWithCharm(TestSupport.server().state().addProp("Crown", "shines", 100, 1, "30"));
        waitUntil("the crown bought", () -> TestSupport.server().state().balance(bea, "charm") == 900);
        buyWithCharm(TestSupport.server().state().addProp("Cape", "flutters", 200, 1, "30"));
        waitUntil("the cape bought", () -> TestSupport.server().state().balance(bea, "charm") == 700);
        Screens.tap(a.findViewById(R.id.all_pay_charms_layer));
        android.app.Activity logs = Screens.next(a);
        Screens.until("the spent charm on screen", () -> Screens.rowShowing(logs.getWindow().getDecorView(), "道具 Cape") != null);
        assertTrue(Screens.rowShowing(logs.getWindow().getDecorView(), "道具 Crown") != null);
        // a log a row: what the charm went to, with the charm at its right
        android.view.View cape = Screens.rowShowing(logs.getWindow().getDecorView(), "道具 Cape");
        assertTrue(Screens.inRow(cape.findViewById(R.id.charm_log_item_msg), cape.findViewById(R.id.charm_log_item_num)));
        assertFalse(Screens.shown(logs).contains("+1000"));
        assertEquals("700", ((TextView) logs.findViewById(R.id.show_charm_net_balance)).getText().toString());
    }

    /**
     * Job 118: a charm notice of the old chat (an IM notice of type 2|6, as the chat server sends it
     * to a signed-in user) posts a notification with its words, which opens the charm logs.
     */
    @Test
    public void aCharmNoticePostsANotificationThatOpensTheCharmLogs() throws Exception {
        NYXUser notices = Accounts.signIn(Accounts.register("Notices"));
        NYXUser bea = Accounts.signIn(Accounts.register("Bea"));
        Chat.xmppSignIn(bea);
        XMPPConnection server = Chat.xmppPhone(notices, new java.util.concurrent.LinkedBlockingQueue<>());
        Message notice = new Message(bea.account_id + "@" + Chat.xmpp().getDomain(), Message.Type.headline);
        notice.setBody("{\"inApp\":true,\"type\":\"2|6\",\"content\":\"你的魅力值增加了1000\"}");
        server.sendPacket(notice);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Screens.until("the notification", () -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("你的魅力值增加了1000", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CharmLogsActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        server.disconnect();
    }
}
