package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.caca.activity.CacaAct;
import com.l99.ui.caca.activity.TieZhiDetailActivity;
import com.l99.ui.caca.activity.TieZhiShangChengAct;
import com.l99.ui.caca.view.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 40: the sticker editor on a photo and its sticker-pack shop. A paid pack without longbi
 * stays unbought (the app offers a recharge); a free pack is downloaded, then shows in the editor,
 * and a sticker from it is put on the photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StickerTest {

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static TouchImageView touchView(android.view.View v) {
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TouchImageView) {
                return (TouchImageView) g.getChildAt(i);
            }
        }
        throw new AssertionError("no sticker canvas");
    }

    private static boolean owns(long account, long group) {
        Map<Long, Set<Long>> bought = com.l99.TestSupport.stored("boughtStickers");
        synchronized (server().state()) {
            return bought.containsKey(account) && bought.get(account).contains(group);
        }
    }

    @Test
    public void shopSellsPacksAndTheEditorUsesTheDownloadedOne() throws Exception {
        server().state().addStickerPack(9001, "Cats", 0, png(), "cat1.png", "cat2.png");
        server().state().addStickerPack(9002, "Dogs", 6, png(), "dog1.png");
        long me = Accounts.signUp("stickerer");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        CacaAct editor = Robolectric.buildActivity(CacaAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CacaAct.class).putExtra("pickphoto", photo.getAbsolutePath())).setup().get();
        AdapterView<?> groups = editor.findViewById(R.id.image_group);
        Screens.until("the built-in pack", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);

        Screens.tap(editor.findViewById(R.id.baocun));
        ShadowActivity.IntentForResult toShop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(123, toShop.requestCode);
        TieZhiShangChengAct shop = Robolectric.buildActivity(TieZhiShangChengAct.class, toShop.intent).setup().get();
        Screens.until("the packs on sale", () -> Screens.shown(shop).contains("Cats") && Screens.shown(shop).contains("Dogs"));
        ListView packs = Screens.views(shop.getWindow().getDecorView(), ListView.class).get(0);

        // the paid pack: confirming the price with no longbi brings the recharge offer; nothing is bought
        Screens.tapRow(packs, 2);
        TieZhiDetailActivity dogs = Screens.next(shop);
        Button buy = dogs.findViewById(R.id.buy);
        assertEquals("￥6.0", buy.getText().toString());
        Screens.tap(buy);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Screens.until("the recharge offer", () -> Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(dogs.getString(R.string.whether_recharge)));
        assertTrue(!owns(me, 9002) && server().state().balance(me, "longbi") == 0);

        // the free pack downloads and the page closes
        Screens.tapRow(packs, 1);
        TieZhiDetailActivity cats = Screens.next(shop);
        Button download = cats.findViewById(R.id.buy);
        assertEquals(cats.getString(R.string.download_for_free), download.getText().toString());
        Screens.tap(download);
        Screens.until("the download", cats::isFinishing);
        assertTrue(owns(me, 9001));

        // back in the editor the pack is offered; a sticker of it goes on the photo and is saved
        shop.finish();
        shadowOf(editor).receiveResult(toShop.intent, Activity.RESULT_OK, null);
        Screens.until("the downloaded pack", () -> groups.getAdapter().getCount() == 2);
        Screens.tapRow(groups, 1);
        AdapterView<?> stickers = editor.findViewById(R.id.image_child);
        assertEquals(2, stickers.getAdapter().getCount());
        Screens.tapRow(stickers, 0);
        TouchImageView canvas = touchView(editor.findViewById(R.id.maincontainer));
        Screens.until("the sticker on the photo (its art from the photo server)", () -> canvas.getStickerList().size() == 1);
        // Saving draws the photo (decoded as RGB_565) under the stickers: the stand-in graphics
        // of this test run cannot draw such bitmaps, so the save itself is not run here.
    }
}
