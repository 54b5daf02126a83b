/*
 * Exercises the hall's broadcasts against the server state the tests read back: publishing while
 * free, unaffordable and paid; sharing a chat room with its once-a-day reward; the default share
 * text; a wish row built by the adapter; and the live hall feed. The helpers lastBroadcastOf and
 * count scan server().state().broadcasts() by account_id, and the tests poll them with waitUntil
 * because the screens talk to the server asynchronously.
 */
package com.l99.jobs.hub;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.im_mqtt.ui.ShareBroadActivity;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.jobs.shop.Payments;
import com.l99.nyx.data.dto.BroadcastInfoData;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;
import com.l99.ui.index.adapter.BroadcastAdapter;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.post.activity.PublishBroadcastActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 24 (hall feed), 25 (publish a hall broadcast), 26 (share a chat room into the hall). */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    /**
     * Scans from the end, so the account's newest broadcast is returned; null means none yet,
     * which the waits read as "not arrived".
     */
    private static JsonObject lastBroadcastOf(long account) {
        List<JsonObject> all = server().state().broadcasts();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).get("account_id").getAsLong() == account) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void publishedBroadcastNamesItsPriceAndIsRefusedWhenShort() throws Exception {
        long me = Accounts.signUp("crier");
        // A fresh account gets one free broadcast a day, so the cost view first reads "1" plus the
        // free suffix once the balance has loaded.
        final PublishBroadcastActivity screen = Robolectric.buildActivity(PublishBroadcastActivity.class).setup().get();
        final android.widget.TextView cost = (android.widget.TextView) screen.findViewById(R.id.top_bedpoint);
        final String free = "1" + screen.getString(R.string.num_free);
        waitUntil("the balance view", () -> free.equals(cost.getText().toString()));
        // the kind of broadcast is worded; the faces stay out of the way until the face button opens them
        String shown = Screens.shownIn(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("置顶广播") && shown.contains("普通广播"));
        assertFalse(screen.findViewById(R.id.mood_view_pager).isShown());
        Screens.tap(screen.findViewById(R.id.expression));
        Screens.settle();
        // Once opened, the face pager must sit below the face button; the second tap on that
        // button toggles it again before the text is typed.
        assertTrue(Screens.stacked(screen.findViewById(R.id.expression), screen.findViewById(R.id.mood_view_pager)));
        Screens.tap(screen.findViewById(R.id.expression));
        ((EditText) screen.findViewById(R.id.post_content)).setText("hello hall tonight");
        Screens.tap(Views.withText(screen.getWindow().getDecorView(), "发布"));
        waitUntil("the broadcast", () -> lastBroadcastOf(me) != null);
        // The server keeps the typed text under content.desc of the stored broadcast.
        assertEquals("hello hall tonight", lastBroadcastOf(me).getAsJsonObject("content").get("desc").getAsString());
        waitUntil("the screen closes", screen::isFinishing);

        // the day's free one is used and the new account has no bed points: nothing is sent
        final PublishBroadcastActivity again = Robolectric.buildActivity(PublishBroadcastActivity.class).setup().get();
        final android.widget.TextView cost2 = (android.widget.TextView) again.findViewById(R.id.top_bedpoint);
        final String none = again.getString(R.string.all_balance_insufficient);
        // The free one is now spent and the account holds no bed points, so the cost view switches
        // to the insufficient-balance text.
        waitUntil("the balance view", () -> none.equals(cost2.getText().toString()));
        // Lets pending main-thread work run for a second before typing, and again after the tap,
        // so a send, had one been made, would have shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) again.findViewById(R.id.post_content)).setText("one more");
        Screens.tap(Views.withText(again.getWindow().getDecorView(), "发布"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Still 1 broadcast, the free one, and the screen stays open: the refused tap sent
        // nothing.
        assertEquals(1, count(me));
        assertFalse(again.isFinishing());

        // with 100 bed points (60 床币 bought, 10 of them exchanged) the screen names the price, not the balance, and takes it
        Payments.payForLongbi(1);
        // execute() runs the exchange to completion, so the balance is in place before the next
        // screen asks for it.
        com.l99.api.NyxApiClient.getInstance().moveToBedpoint(11).execute();
        final PublishBroadcastActivity paid = Robolectric.buildActivity(PublishBroadcastActivity.class).setup().get();
        final android.widget.TextView cost3 = (android.widget.TextView) paid.findViewById(R.id.top_bedpoint);
        // With the balance now enough, the view shows the price of 10 plus its unit, not the
        // balance.
        final String price = "10" + paid.getString(R.string.chuangdian_way);
        waitUntil("the price", () -> price.equals(cost3.getText().toString()));
        ((EditText) paid.findViewById(R.id.post_content)).setText("paid for this one");
        // a user's tap a second after the last one (the app's repeat guard, CommonUtils.isRepeatedTip, is of real time)
        Thread.sleep(1000);
        Screens.tap(Views.withText(paid.getWindow().getDecorView(), "发布"));
        waitUntil("the paid broadcast", () -> count(me) == 2);
        waitUntil("the screen closes", paid::isFinishing);
        // 100 bed points minus the price of 10 leaves exactly 90 (a delta of 0).
        assertEquals(90, server().state().balance(me, "bed_point"), 0);
    }

    /**
     * Counts every stored broadcast of the account; after the free and the paid ones it reaches 2.
     */
    private static int count(long account) {
        int n = 0;
        for (JsonObject b : server().state().broadcasts()) {
            n += b.get("account_id").getAsLong() == account ? 1 : 0;
        }
        return n;
    }

    @Test
    public void sharingARoomPutsItInTheHallAndEarnsTheDaysReward() {
        long me = Accounts.signUp("roomhost");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBroadActivity.class);
        intent.putExtra(MqParamsUtil.ROOM_NAME, "night owls");
        intent.putExtra(MqParamsUtil.ROOM_ID, "5501");
        intent.putExtra(MqParamsUtil.ROOM_MAX_COUNT, 50);
        intent.putExtra(MqParamsUtil.OPENFIRE_JID, "5501@conference.chat");
        // The extras give the room's name, id, capacity and chat address, which the shared
        // broadcast must carry.
        final ShareBroadActivity screen = Robolectric.buildActivity(ShareBroadActivity.class, intent).setup().get();
        // the day's first share earns its reward, which the screen names
        final android.widget.TextView reward = (android.widget.TextView) screen.findViewById(R.id.share_room_desc);
        // The day's first share names its reward; the text is polled because it arrives with the
        // server's answer.
        waitUntil("the reward named", () -> "分享成功可获得3000床点".contentEquals(reward.getText()));
        ((EditText) screen.findViewById(R.id.edit_share_msg)).setText("come and talk");
        Screens.tap(Views.withText(screen.getWindow().getDecorView(), "确定"));
        waitUntil("the shared room", () -> lastBroadcastOf(me) != null);
        JsonObject shared = lastBroadcastOf(me);
        // A shared room is stored as broadcast type 2, with the room name and the typed message in
        // its JSON.
        assertEquals(2, shared.get("type").getAsInt());
        assertTrue(shared.toString(), shared.toString().contains("night owls") && shared.toString().contains("come and talk"));
        waitUntil("the screen closes", screen::isFinishing);
        // The new account started with nothing, so its balance is exactly the one 3000-point
        // reward.
        assertEquals(3000, server().state().balance(me, "bed_point"), 0);

        // the same day the screen says the reward is taken
        final ShareBroadActivity again = Robolectric.buildActivity(ShareBroadActivity.class, intent).setup().get();
        final android.widget.TextView none = (android.widget.TextView) again.findViewById(R.id.share_room_desc);
        // The same intent on the same day gets the no_much_money text instead of the reward.
        waitUntil("the reward taken", () -> again.getString(R.string.no_much_money).contentEquals(none.getText()));
    }

    @Test
    public void aMessageTooLongAndThenClearedSharesTheRoomWithTheDefaultText() {
        long me = Accounts.signUp("roomhost");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBroadActivity.class);
        intent.putExtra(MqParamsUtil.ROOM_NAME, "night owls");
        intent.putExtra(MqParamsUtil.ROOM_ID, "5501");
        intent.putExtra(MqParamsUtil.OPENFIRE_JID, "5501@conference.chat");
        final ShareBroadActivity screen = Robolectric.buildActivity(ShareBroadActivity.class, intent).setup().get();
        EditText message = (EditText) screen.findViewById(R.id.edit_share_msg);
        // Typing 61 characters and then clearing the field leaves it empty, so the share must fall
        // back to the share_now default text.
        message.setText(new String(new char[61]).replace('\0', 'a'));
        message.setText("");
        Screens.tap(Views.withText(screen.getWindow().getDecorView(), "确定"));
        waitUntil("the shared room", () -> lastBroadcastOf(me) != null);
        assertTrue(lastBroadcastOf(me).toString(), lastBroadcastOf(me).toString().contains(screen.getString(R.string.share_now)));
    }

    /** A wish (content type 20) in a system row shows its words and its button in that row. */
    @Test
    public void aWishInASystemRowShowsItsButton() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson parses this leniently, so the unquoted names and single quotes are accepted; this
        // gives one type-1 broadcast whose content is type 20.
        List<BroadcastInfo> wishes = new Gson().fromJson("{broadcast:[{id:4,type:1,content:{type:20,desc:'happy day',at:[]}}]}",
                BroadcastInfoData.class).broadcast;
        // Builds row 0 with no recycled view; a bare Activity suffices as the adapter's context.
        View row = new BroadcastAdapter(screen, wishes).getView(0, null, new ListView(screen));
        assertTrue(Views.withText(row, "happy day") != null && Views.withText(row, "我要送祝福") != null);
    }

    @Test
    public void hallFeedListsTheBroadcasts() throws Exception {
        Accounts.signUp("herald");
        com.l99.api.NyxApiClient.getInstance().publishBroadcast(null, "news from the herald", 2).execute();
        Accounts.signUp("crier");
        com.l99.api.NyxApiClient.getInstance().publishBroadcast(null, "rain at noon", 2).execute();
        Accounts.signUp("hallreader");
        // The last sign-up, hallreader, is the account that opens the hall, after the other two
        // have each published.
        com.l99.jobs.chat.Chat.useMqtt();
        // the hall as the bubble's hall entry opens it (the home screen on its hall tab)
        final IndexTabHostActivity host = Robolectric.buildActivity(IndexTabHostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexTabHostActivity.class).putExtra("toHallActivity", true))
                .setup().get();
        final android.view.View root = host.getWindow().getDecorView();
        Screens.until("the broadcasts in the hall", () -> Screens.rowShowing(root, "news from the herald") != null
                && Screens.rowShowing(root, "rain at noon") != null);
        // the name line: the name, then each level beside its label
        android.view.View row = Screens.rowShowing(root, "rain at noon");
        // inRow checks that the name, each label and each level icon follow one another along one
        // line.
        assertTrue(Screens.inRow(row.findViewById(R.id.tv_name), Screens.shownText(row, "魅力"), row.findViewById(R.id.iv_charm_rank),
                Screens.shownText(row, "财富"), row.findViewById(R.id.iv_money_rank)));
        // one posted while the hall is open comes in live
        com.l99.api.NyxApiClient.getInstance().publishBroadcast(null, "the reader says hello", 2).execute();
        // A broadcast published while the hall is open must appear without reopening the screen.
        Screens.until("the new broadcast in the hall", () -> Screens.rowShowing(root, "the reader says hello") != null);
        // the filter switched to 我关注的 and back to 全部: the hall logs in again and shows the broadcasts again
        for (int which : new int[] {1, 0}) {
            // The header title opens the filter dialog; row 1 picks the followed filter and row 0
            // returns to all.
            Screens.tap(Screens.header(root).getTitleView());
            Screens.tapRow(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView(), which);
        }
        Screens.until("the broadcasts back in the hall", () -> Screens.rowShowing(root, "rain at noon") != null);
        // This class has no @After, so the test signs out of chat itself.
        com.l99.jobs.chat.Chat.signOutOfChat();
    }
}
