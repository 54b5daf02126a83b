/*
 * Drives the chat sticker shop screens under Robolectric against the test server's stored state.
 * Each test signs up with the chat, opens a pack's detail by tapping its row in the shop list,
 * taps the price or download text on the detail page, and then checks the server's record of
 * bought packs and the account's longbi balance. The first test runs a pack through its whole
 * course: refused with no money, bought once an order is paid, downloaded, listed in the records
 * and among my stickers, then removed. The second test shows that a members-only pack only offers
 * membership. The chat session is ended after every test.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.sticker.CSEmojiDetailAct;
import com.l99.im_mqtt.sticker.CSEmojisRecordAct;
import com.l99.im_mqtt.sticker.ImStickerShopActivity;
import com.l99.im_mqtt.sticker.MyStickerSettingActivity;

import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerShopTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    /** Signed in with the chat too (its store keeps the downloaded packs), as on the home page. */
    private static long signUp(String name) {
        long me = Accounts.register(name);
        ChatLogin.signIn(me);
        return me;
    }

    /** The text of the dialog shown last, once one showing this text is up. */
    private static String dialogWith(String text) {
        // Waits until a dialog is up and its text contains the given text, then reads the latest
        // dialog's text again and returns it in full.
        TestSupport.waitUntil("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static boolean bought(long me, long pack) {
        // The stored map goes from account id to the ids of the packs it owns. An account with no
        // entry yet counts as not owning the pack.
        Map<Long, Set<Long>> all = TestSupport.stored("boughtImStickers");
        // The read is done while holding the server state object's lock.
        synchronized (TestSupport.server().state()) {
            return all.containsKey(me) && all.get(me).contains(pack);
        }
    }

    /** Opens the detail of a pack as a tap on its row in the shop does. */
    private static CSEmojiDetailAct openFromShop(String title) {
        ImStickerShopActivity shop = Robolectric.buildActivity(ImStickerShopActivity.class).setup().get();
        TestSupport.waitUntil("the packs listed", () -> Screens.shown(shop).contains(title));
        RecyclerView list = shop.findViewById(R.id.list);
        android.view.View row = Screens.rowShowing(list, title);
        // Screens.rowShowing gives null when no row in the list shows the title, and that case
        // ends in the AssertionError below.
        if (row != null) {
            // a row: the pack's picture, its title, its download button at the right
            assertTrue(Screens.sideBySide(row.findViewById(R.id.image), row.findViewById(R.id.title), row.findViewById(R.id.download_bar)));
            Screens.tap(row);
            // The tap starts the detail screen, and Screens.next hands back the activity that the
            // shop started.
            return Screens.next(shop);
        }
        throw new AssertionError("no row for " + title);
    }

    @Test
    public void aPackIsBoughtOnlyWithTheMoneyForItThenListedInTheRecordsAndMyStickers() throws Exception {
        long me = signUp("sue");
        // The system's part: the downloader's service that the pack's download binds.
        Screens.bindable(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        CSEmojiDetailAct detail = openFromShop("萌猫");
        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("一套萌猫表情"));

        // With the new account's balance, tapping the price brings up the recharge question
        // instead of buying, so pack 31 stays unbought.
        Screens.clickText(detail.getWindow().getDecorView(), "30金币");
        dialogWith(RuntimeEnvironment.getApplication().getString(R.string.whether_recharge));
        assertFalse(bought(me, 31));

        long order = NyxApiClient.getInstance().buildLongbi(me, "0", "0", "5", 1).execute().body().data.order_id;
        TestSupport.server().state().payOrder(order);
        // The recharge dialog is closed so that the second tap on the price reaches the detail
        // page and is not blocked by the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        Screens.clickText(detail.getWindow().getDecorView(), "30金币");

        TestSupport.waitUntil("the pack bought", () -> bought(me, 31));
        // After paying for the pack, the balance is asserted to be exactly 30, within 0.001.
        assertEquals(30d, TestSupport.server().state().balance(me, "longbi"), 0.001);
        Screens.until("the pack downloaded", () -> Screens.shown(detail).contains("已下载"));
        // its four stickers, unpacked, fill the pack's page (before, only its cover)
        CSEmojiDetailAct page = openFromShop("萌猫");
        ViewGroup grid = page.findViewById(R.id.gridViewLayout);
        assertTrue("the title bar above the grid", Screens.stacked(page.findViewById(R.id.id_top), grid));
        // Counts the drawee views inside the second child of the grid's first row that are shown
        // and have been laid out with a width above zero. Views that are only inflated do not
        // count.
        long stickers = Screens.views(((ViewGroup) grid.getChildAt(0)).getChildAt(1), SimpleDraweeView.class)
                .stream().filter(v -> v.isShown() && v.getWidth() > 0).count();
        assertEquals(4, stickers);
        // a free pack is the account's once downloaded
        CSEmojiDetailAct free = openFromShop("海浪");
        // Downloading a free pack records it as bought (id 33), and the balance stays at 30
        // because nothing is charged.
        Screens.clickText(free.getWindow().getDecorView(), "下载");
        TestSupport.waitUntil("the free pack taken", () -> bought(me, 33));
        assertEquals(30d, TestSupport.server().state().balance(me, "longbi"), 0.001);
        Activity records = Robolectric.buildActivity(CSEmojisRecordAct.class).setup().get();
        TestSupport.waitUntil("the purchases listed", () -> Screens.shown(records).contains("萌猫") && Screens.shown(records).contains("海浪"));
        // Pack 星星 was never bought in this test, so the records must not list it.
        assertFalse(Screens.shown(records).contains("星星"));
        Activity mine = Robolectric.buildActivity(MyStickerSettingActivity.class).setup().get();
        TestSupport.waitUntil("the packs among my stickers", () -> Screens.shown(mine).contains("萌猫") && Screens.shown(mine).contains("海浪"));
        // a row a line: the picture, the title and 移除 at its right, which takes the pack off
        android.view.View row = Screens.rowShowing(mine.getWindow().getDecorView(), "萌猫");
        android.view.View title = row.findViewById(R.id.title), remove = row.findViewById(R.id.remove);
        // 移除 starts at or to the right of the title's right edge, and its top lies above the
        // title's bottom, so the two sit on one line.
        assertTrue("移除 at the title's right", remove.getLeft() >= title.getRight() && remove.getTop() < title.getBottom());
        Screens.tap(remove);
        Screens.until("the pack removed", () -> !Screens.shown(mine).contains("萌猫"));
        // the foot of the list opens the purchase records
        Screens.tap(Screens.rowShowing(mine.getWindow().getDecorView(), mine.getString(R.string.emojis_record)));
        Activity bought = Screens.next(mine);
        // The records entry at the foot of the list must start the purchase records screen and not
        // some other screen.
        assertTrue(bought instanceof CSEmojisRecordAct);
        Screens.until("the purchases on the records opened", () -> Screens.shown(bought).contains("海浪"));
    }

    @Test
    public void aMembersOnlyPackOffersMembershipAndStaysUnbought() {
        long me = signUp("sam");
        CSEmojiDetailAct detail = openFromShop("星星");

        // Tapping the VIP offer of a members-only pack brings up the membership dialog, and pack
        // 32 must not be recorded as bought.
        Screens.clickText(detail.getWindow().getDecorView(), "VIP 免费");

        dialogWith("vip会员");
        assertFalse(bought(me, 32));
    }
}
