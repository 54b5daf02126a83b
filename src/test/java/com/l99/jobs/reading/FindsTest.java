/*
 * Exercises the finds, picked and board screens against the test server. Posts are created with
 * Screens.post, whose third argument is the section type (9 and 4 here); activities and fragments
 * are then built by Robolectric and polled until their rows show. The tab-host test counts picked
 * rows with picks, then follows a row's section label into the section's list and the post's pin
 * button. Another test pins a post and rebuilds the board to check order and mark, and the last
 * two check the 精选 screens and the level-0 publishing warning.
 */
package com.l99.jobs.reading;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.jobs.hub.Views;
import com.l99.ui.find.PictureContentListAct;
import com.l99.ui.index.NiceContentActivity;
import com.l99.ui.index.NiceContentFragment;
import com.l99.ui.index.PickedContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 30 (old "finds" sections, their posts readable) and 31 (photo-post grid with the level rule for publishing). */
@RunWith(RobolectricTestRunner.class)
public class FindsTest {

    @Test
    public void findsTabListsPickedPosts() throws Exception {
        Accounts.signUp("picker");
        // The 18 notes plus the two titled posts below make exactly 20 posts. The later count
        // reaches 20 only if each post is listed once, with none dropped or repeated by paging.
        for (int i = 0; i < 18; i++) {
            Screens.post("Note " + i, "note " + i, 4);
        }
        Screens.post("Harbour lights", "boats at dusk", 9);
        Screens.post("Market day", "apples and pears", 4);
        com.l99.Screens.bindable(com.l99.music.CSMusicPlayService.class);
        com.l99.ui.index.IndexTabHostActivity host = Robolectric.buildActivity(com.l99.ui.index.IndexTabHostActivity.class).setup().get();
        // Index 2 is the tab whose list holds the picked posts that picks counts.
        host.switchTab(2);
        final View root = host.getWindow().getDecorView();
        // Idling the main looper runs the work the tab switch posted before the wait starts
        // polling.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Two rows only show that loading has begun; the exact count is checked after the settling
        // loop.
        waitUntil("the picked posts", () -> picks(root) >= 2);
        // the list's first loads and its paging have answered: each post of the full first page (20) is listed once
        for (int i = 0; i < 10; i++) {
            // Ten rounds of settling with a 50 ms pause give later page loads about half a second
            // to arrive. An extra or repeated page would then change the count before the
            // assertion.
            com.l99.Screens.settle();
            Thread.sleep(50);
        }
        org.junit.Assert.assertEquals(20, picks(root));
        // a post's section label opens its section (type 9: the picture list)
        Screens.tap(Views.withText(Screens.rowShowing(root, "来自美图版块"), "来自美图版块"));
        final android.app.Activity section = Screens.next(host);
        org.junit.Assert.assertEquals(PictureContentListAct.class, section.getClass());
        Screens.until("the post in the section", () -> Screens.rowShowing(section.getWindow().getDecorView(), "boats at dusk") != null);
        // the section's post offers 一键置顶 (帮顶), whose notice names what it costs: 床点 (the post page's
        // first-visit guide, which re-lays itself out on every layout, was closed before)
        com.l99.utils.AppPrefs.putBoolean("isFirstEnterDashboardcontentFragment", false);
        // The flag is committed before the post page opens, so the page reads it with the guide
        // already closed.
        com.l99.utils.AppPrefs.commit();
        android.widget.GridView grid = Screens.views(section.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        // positionShowing gives the adapter position of the row showing the text, and tapRow opens
        // that item.
        Screens.tapRow(grid, Screens.positionShowing(grid, "boats at dusk"));
        final android.app.Activity post = Screens.next(section);
        // The null check covers the time before the post page has inflated the button.
        Screens.until("一键置顶", () -> post.findViewById(R.id.btn_help_up_rank) != null && post.findViewById(R.id.btn_help_up_rank).isShown());
        Screens.tap(post.findViewById(R.id.btn_help_up_rank));
        // The notice is the text gathered from the latest dialog's whole view tree.
        String notice = Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(notice, notice.contains("置顶需要花费床点"));

        // another section's posts are rows whose titles stand out from what is behind them
        Screens.settle();
        // The type-4 post's section label is tapped in the finds tab, which is still on the host's
        // root view.
        Screens.tap(Screens.rowShowing(root, "Market day").findViewById(R.id.tv_from_bankuai));
        final android.app.Activity selfies = Screens.next(host);
        Screens.until("the post in its section", () -> Screens.rowShowing(selfies.getWindow().getDecorView(), "Market day") != null);
        android.widget.TextView title = (android.widget.TextView) Screens.rowShowing(selfies.getWindow().getDecorView(), "Market day")
                .findViewById(R.id.tv_title);
        // The title's background must be a GradientDrawable. Its default color is taken as the
        // ground the text sits on.
        int ground = ((android.graphics.drawable.GradientDrawable) title.getBackground()).getColor().getDefaultColor();
        // ColorUtils.calculateContrast gives a ratio from 1 to 21 and throws on a translucent
        // ground, so the ground must be opaque and the ratio above 3.
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), ground) > 3);
    }

    /** Jobs 30, 31: a post pinned with 一键置顶 comes first on its board, marked 置顶 with the time its pin has left. */
    @Test
    public void aPinnedPostComesFirstOnItsBoard() throws Exception {
        Accounts.signUp("pinner");
        // The empty titles leave the body text as the only way these rows are found.
        Screens.post("", "first light", 9);
        Screens.post("", "second light", 9);
        // The account buys longbi and moves some into 床点, so it holds 床点 to pay for the pin.
        com.l99.jobs.shop.Payments.payForLongbi(1);
        com.l99.api.NyxApiClient.getInstance().moveToBedpoint(11).execute();
        com.l99.utils.AppPrefs.putBoolean("isFirstEnterDashboardcontentFragment", false);
        com.l99.utils.AppPrefs.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureContentListAct.class);
        // The board named 美图 lists the type-9 posts made above.
        intent.putExtra("guideType_name", "美图");
        PictureContentListAct board = Robolectric.buildActivity(PictureContentListAct.class, intent).setup().get();
        android.widget.GridView grid = Screens.views(board.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        // Waiting for the later post means both rows have loaded before a position is looked up.
        Screens.until("the board's posts", () -> Screens.positionShowing(grid, "second light") >= 0);
        Screens.tapRow(grid, Screens.positionShowing(grid, "first light"));
        final android.app.Activity post = Screens.next(board);
        Screens.until("一键置顶", () -> post.findViewById(R.id.btn_help_up_rank).isShown());
        Screens.tap(post.findViewById(R.id.btn_help_up_rank));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Screens.until("置顶成功", () -> "置顶成功".equals(Screens.toastText()));

        // A fresh activity from the same intent loads the board again, now with the pin in place.
        PictureContentListAct again = Robolectric.buildActivity(PictureContentListAct.class, intent).setup().get();
        android.widget.GridView pinned = Screens.views(again.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        Screens.until("the board's posts", () -> Screens.positionShowing(pinned, "second light") >= 0);
        int first = Screens.positionShowing(pinned, "first light");
        int second = Screens.positionShowing(pinned, "second light");
        // The message shows both positions if the pinned post is not first.
        assertTrue(first + " " + second, first < second);
        // The pinned row's text must hold 置顶 and the hours left, written with two spaces between
        // them.
        assertTrue(Screens.shownIn(Screens.row(pinned, first)), Screens.shownIn(Screens.row(pinned, first)).contains("置顶  23小时"));
        // Only the pinned row carries the mark.
        assertTrue(!Screens.shownIn(Screens.row(pinned, second)).contains("置顶"));
    }

    /** The rows the "picked" list holds (its adapter, headers aside). */
    private static int picks(View v) {
        // Counting stops at the first ListView that has an adapter, without descending into its
        // children. Several such lists in the tree add up.
        if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null) {
            android.widget.ListAdapter a = ((android.widget.ListView) v).getAdapter();
            int n = 0;
            for (int i = 0; i < a.getCount(); i++) {
                // Only Guide items count, so header, footer and loading rows of a wrapped adapter
                // are left out.
                n += a.getItem(i) instanceof com.l99.nyx.data.dto.Guide ? 1 : 0;
            }
            return n;
        }
        int n = 0;
        // Other groups are searched child by child, and leaf views add 0.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += picks(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /** Job 30: the old 精选 lists, the screen and both pages, list the posts. */
    @Test
    public void choiceListsListThePosts() {
        Accounts.signUp("chooser");
        Screens.post("Harbour lights", "boats at dusk", 9);
        final View list = Robolectric.buildActivity(NiceContentActivity.class).setup().get().getWindow().getDecorView();
        Screens.until("the post in 精选", () -> Screens.rowShowing(list, "boats at dusk") != null);
        // Each fragment is hosted in its own activity, and the fragment's toString names it in the
        // wait's message.
        for (Fragment page : new Fragment[] {new NiceContentFragment(), new PickedContentFragment()}) {
            final View root = Screens.host(page).getWindow().getDecorView();
            Screens.until("the post in " + page, () -> Screens.rowShowing(root, "boats at dusk") != null);
        }
    }

    @Test
    public void levelZeroUserIsWarnedInsteadOfPublishing() {
        Accounts.signUp("newbie");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureContentListAct.class);
        // The 自拍 board is used here, and the account is brand new, so it is at level 0.
        intent.putExtra("guideType_name", "自拍");
        PictureContentListAct screen = Robolectric.buildActivity(PictureContentListAct.class, intent).setup().get();
        Screens.tap(screen.findViewById(R.id.iv_publish_option));
        Dialog warn = ShadowDialog.getLatestDialog();
        // The null check makes the test fail by assertion, not by exception, when no dialog
        // appears.
        assertTrue(warn != null && warn.isShowing());
        String warning = screen.getString(R.string.publish_level_0_warn);
        assertTrue(Views.withText(warn.getWindow().getDecorView(), warning) != null);
        // No started activity means the publish screen was not opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
