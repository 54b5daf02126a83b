/*
 * Covers the photo sticker store reached from the photo editor, its paged sticker grid, and the
 * sticker introduction screen. The purchase test sets up a stored pack and a blank photo, then
 * opens the editor and goes on to the store. There it taps a sticker: first without money, then
 * after paying an order. It then passes the store's result back to the editor and checks that the
 * sticker lands on the photo, and that a second pick of the same sticker is not charged again. The
 * remaining tests check that a 30-sticker pack loads past its first page of 27, and that the
 * introduction forwards its pack id to the detail screen.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.sticker.CSEmojiDetailAct;
import com.l99.im_mqtt.ui.CSImStickerIntroduce;
import com.l99.stickers.IdRes;
import com.l99.stickers.activity.StickerEditorActivity;
import com.l99.stickers.activity.StickerStoreActivity;
import com.l99.stickers.model.StickerExpression;
import com.l99.stickers.widget.PostCardLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 85 (rest): the photo sticker store opened from the photo editor, and the sticker introduction. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    /** Taps the store's sticker at this position, as a tap on its cell does. */
    private static void tapSticker(StickerStoreActivity store, int position) {
        RecyclerView grid = store.findViewById(IdRes.content);
        // Waits until the grid's adapter holds more than `position` items, so that the cell at
        // that position exists before it is tapped.
        Screens.until("the stickers listed", () -> grid.getAdapter().getItemCount() > position);
        Screens.tap(Screens.cell(grid, position));
    }

    @Test
    public void aStickerIsBoughtWithEnoughMoneyAndPutOnThePhoto() throws Exception {
        long me = Accounts.signUp("sue");
        // The pack is priced at 30 and holds two stickers, so grid position 0 is cat1.png and
        // position 1 is cat2.png.
        TestSupport.server().state().addStickerPack(71, "Cats", 30, new byte[]{1}, "cat1.png", "cat2.png");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a blank 40×40 PNG into the cache directory to serve as the photo the editor
            // opens.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        StickerEditorActivity.start(publish, new String[]{photo.getPath()});
        StickerEditorActivity editor = Screens.next(publish);
        Screens.tap(editor.findViewById(IdRes.txt_illustration));
        StickerStoreActivity store = Screens.next(editor);
        Screens.until("the pack's tab", () -> Screens.shown(store).contains("Cats"));
        // a page arriving changes the grid's list only on the main thread, where the grid reads it
        RecyclerView grid = store.findViewById(IdRes.content);
        Screens.until("the stickers listed", () -> grid.getAdapter().getItemCount() == 2);
        // Passes the store a copy of its current two stickers as a page. The count stays at 2
        // right after this call and the 300 ms sleep, and it reaches 2 + 2 = 4 only later, inside
        // Screens.until.
        store.showStickers(new ArrayList<>(ReflectionHelpers.<List<StickerExpression>>getField(store, "stickers")), false);
        Thread.sleep(300);
        assertEquals(2, grid.getAdapter().getItemCount());
        Screens.until("the page added", () -> grid.getAdapter().getItemCount() == 4);

        tapSticker(store, 1);
        Dialog buy = ShadowDialog.getLatestDialog();
        // The pack's price of 30 appears in the buy dialog as 30.0.
        assertTrue(Screens.shownIn(buy.getWindow().getDecorView()).contains("30.0"));
        Screens.tap(buy.findViewById(IdRes.ok));
        // Without money, the store shows the refusal toast and stays open, and no sticker is
        // handed back.
        Screens.until("the refusal", () -> "床币不足".equals(Screens.toastText()));
        assertTrue(!store.isFinishing());

        long order = NyxApiClient.getInstance().buildLongbi(me, "0", "0", "5", 1).execute().body().data.order_id;
        TestSupport.server().state().payOrder(order);
        // Takes the balance after the paid order as the baseline, so that the purchase must take
        // off exactly the pack's price of 30.
        double paid = TestSupport.server().state().balance(me, "longbi");
        tapSticker(store, 1);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(IdRes.ok));
        Screens.until("the store to hand the sticker back", store::isFinishing);
        assertEquals(paid - 30, TestSupport.server().state().balance(me, "longbi"), 0.001);
        Map<Long, Map<Long, Integer>> copies = TestSupport.stored("stickerCopies");
        // The stored map of copies holds one entry for this account after the single purchase.
        assertEquals(1, copies.get(me).size());

        Intent result = Shadows.shadowOf(store).getResultIntent();
        // Position 1 was tapped, so the file handed back must be cat2.png.
        assertTrue(StickerStoreActivity.getStickerFromIntent(result).getFilePath().endsWith("cat2.png"));
        // Gives the editor the store's result intent as the answer to the start-for-result request
        // the editor made.
        Shadows.shadowOf(editor).receiveResult(Shadows.shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        List<PostCardLayout> cards = ReflectionHelpers.getField(editor, "cards");
        Screens.until("the sticker on the photo", () -> cards.get(0).getIllustrationViews().size() == 1);

        // a sticker not used yet is handed back without paying again
        Screens.tap(editor.findViewById(IdRes.txt_illustration));
        StickerStoreActivity again = Screens.next(editor);
        tapSticker(again, 1);
        // Picking the already-bought, unused sticker ends the store at once, without a buy dialog,
        // and the balance is still 30 below the baseline.
        assertTrue(again.isFinishing());
        assertEquals(paid - 30, TestSupport.server().state().balance(me, "longbi"), 0.001);
    }

    /** Job 85: a pack longer than the store's page of 27 lists the rest once the grid is scrolled to its end. */
    @Test
    public void theNextPageFollowsAtTheEndOfTheStickers() {
        Accounts.signUp("sid");
        String[] dogs = new String[30];
        for (int i = 0; i < dogs.length; i++) {
            dogs[i] = "dog" + i + ".png";
        }
        // Thirty file names, dog0.png to dog29.png, at a price of 1, so the pack is three longer
        // than one page of 27.
        TestSupport.server().state().addStickerPack(72, "Dogs", 1, new byte[]{1}, dogs);
        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        Screens.until("the pack's tab", () -> Screens.shown(store).contains("Dogs"));
        // Taps the view that holds the tab's label, not the label text itself.
        Screens.tap((android.view.View) Screens.shownText(store.getWindow().getDecorView(), "Dogs").getParent());
        RecyclerView grid = store.findViewById(IdRes.content);
        Screens.until("the first page", () -> grid.getAdapter().getItemCount() == 27);
        Screens.until("the next page", () -> {
            // scrolled to the end, as a user would
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            grid.smoothScrollBy(0, grid.getHeight());
            return grid.getAdapter().getItemCount() == 30;
        });
    }

    @Test
    public void theIntroductionShowsThePackAndOpensItsDetail() {
        Accounts.signUp("sam");
        // The introduction receives pack id 32 in its "id" extra.
        Activity intro = Robolectric.buildActivity(CSImStickerIntroduce.class,
                new Intent(RuntimeEnvironment.getApplication(), CSImStickerIntroduce.class).putExtra("id", 32)).setup().get();
        Screens.until("the pack's name", () -> Screens.shown(intro).contains("星星"));

        Screens.tap(intro.findViewById(R.id.ll_item));

        Intent detail = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(CSEmojiDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail screen must receive the same id, 32, as "emoji_id". A missing extra reads as
        // 0 and fails the check.
        assertEquals(32, detail.getIntExtra("emoji_id", 0));
    }
}
