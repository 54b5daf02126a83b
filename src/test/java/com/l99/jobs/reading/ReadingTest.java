/*
 * Checks the reading lists and their search. An essayist posts two type-1 posts, and a second
 * account reads them. The first test hosts CSNewGuideReadFragment, opens the search page from its
 * header option, and builds that page from the captured intent. It then checks the selected tabs,
 * the stacking and sizes of the views, a matching query and the placement of the empty-result
 * note. The second test opens home tab 1, checks the layout of the row and the list, the advert
 * banner's tap and the contrast of the sort menu.
 */
package com.l99.jobs.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.jobs.hub.Views;
import com.l99.ui.index.CSNewGuideReadFragment;
import com.l99.ui.index.CSNewReadSearchAct;
import com.l99.ui.index.CSRecommendFragment;
import com.l99.ui.index.IndexTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 27 (reading tabs), 28 (recommend tabs, old), 29 (search reading content). */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void readingTabsListPostsAndSearchFindsThem() {
        Accounts.signUp("essayist");
        Screens.post("Lantern festival", "red lanterns over the river", 1);
        Screens.post("Rainy evening", "the rain on the roof", 1);
        Accounts.signUp("bookworm");
        FragmentActivity host = Screens.host(new CSNewGuideReadFragment());
        View root = host.getWindow().getDecorView();
        // Waiting for the later post's row means the list has loaded before the header is used.
        Screens.until("the post's row", () -> Screens.rowShowing(root, "Rainy evening") != null);

        Screens.tap(Screens.header(root).getOptionTextView());
        // The intent is only recorded, so the search activity is built from it by hand.
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(CSNewReadSearchAct.class.getName(), search.getComponent().getClassName());
        CSNewReadSearchAct screen = Robolectric.buildActivity(CSNewReadSearchAct.class, search).setup().get();
        // the page showed its first category, 精选 (all posts); the search opens on it (named 全部 there), its tab marked
        android.support.design.widget.TabLayout pageTabs = (android.support.design.widget.TabLayout) root.findViewById(R.id.read_tabLayout);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) screen.findViewById(R.id.read_tabLayout);
        assertEquals("精选", String.valueOf(pageTabs.getTabAt(pageTabs.getSelectedTabPosition()).getText()));
        // getSelectedTabPosition is -1 when no tab is selected. Checking it first keeps getTabAt
        // from returning null and ending the test with a NullPointerException instead of an
        // assertion failure.
        assertTrue(tabs.getSelectedTabPosition() >= 0 && "全部".equals(String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText())));
        // the field and 取消 make the title bar, the categories one row under it, the results below
        assertTrue(Screens.stacked(screen.findViewById(R.id.edit_search), screen.findViewById(R.id.read_tabLayout),
                screen.findViewById(R.id.read_XRecyclerView)) && Screens.stacked(screen.findViewById(R.id.btn_cancel), screen.findViewById(R.id.read_tabLayout)));
        // The results must be more than four times as tall as the category row.
        assertTrue(screen.findViewById(R.id.read_tabLayout).getHeight() * 4 < screen.findViewById(R.id.read_XRecyclerView).getHeight());
        ((EditText) screen.findViewById(R.id.edit_search)).setText("Lantern");
        View searchRoot = screen.getWindow().getDecorView();
        // Waiting for the matching title shows the query has been answered.
        Views.waitForText(searchRoot, "Lantern festival");
        // The search page is laid out before the absence check, so it sees the filtered list and
        // not rows left from before.
        Views.layout(searchRoot);
        assertNull("only the matching post", Views.withText(searchRoot, "Rainy evening"));
        // a word nothing matches: the note says so in the middle of the results' room
        ((EditText) screen.findViewById(R.id.edit_search)).setText("Zebra");
        // The note only appears once a query with no match has come back.
        Screens.until("the empty note", () -> Screens.shownText(searchRoot, "暂无内容~") != null);
        android.graphics.Rect note = new android.graphics.Rect();
        android.graphics.Rect results = new android.graphics.Rect();
        Screens.shownText(searchRoot, "暂无内容~").getGlobalVisibleRect(note);
        screen.findViewById(R.id.read_XRecyclerView).getGlobalVisibleRect(results);
        // The centers may differ by 1 px of rounding. The note's top must lie more than one
        // note-height below the top of the results: with a 40 px note and the results at 200, the
        // top must exceed 240.
        assertTrue(note + " in " + results, Math.abs(note.centerX() - results.centerX()) <= 1 && note.top > results.top + note.height());
    }

    @Test
    public void recommendTabsListPosts() {
        Accounts.signUp("columnist");
        Screens.post("Old town walk", "cobbles and cats", 1);
        com.l99.TestSupport.server().state().addAdvert("Spring fair", "img/fair.png", "http://127.0.0.1/fair");
        Accounts.signUp("browser");
        // Home tab 1 is the recommend tab, held under the fragment tag "tab1".
        IndexTabHostActivity host = Screens.home(1);
        View tab = host.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("tab1") instanceof CSRecommendFragment);
        // the post's row shows in the tab's list, the operator's advert in its banner: a tap opens its page
        Screens.until("the post's row", () -> Screens.rowShowing(tab, "Old town walk") != null);
        View row = Screens.rowShowing(tab, "Old town walk");
        // The author, title and text views must run top to bottom in that order.
        assertTrue("author, title, text", Screens.stacked(row.findViewById(R.id.name), row.findViewById(R.id.title), row.findViewById(R.id.sub_content)));
        android.graphics.Rect list = new android.graphics.Rect(), page = new android.graphics.Rect();
        tab.findViewById(R.id.read_XRecyclerView).getGlobalVisibleRect(list);
        tab.getGlobalVisibleRect(page);
        // The list's visible bottom must equal the tab's visible bottom.
        assertEquals("the list takes the room down to the page's bottom", page.bottom, list.bottom);
        final android.view.ViewGroup banner = (android.view.ViewGroup) tab.findViewById(R.id.viewpager);
        // A shown banner with a child means the advert has been loaded into it.
        Screens.until("the advert in the banner", () -> banner.isShown() && banner.getChildCount() > 0);
        Screens.tap(banner.getChildAt(0));
        // The tap starts an intent whose data is the link given to addAdvert.
        assertEquals("http://127.0.0.1/fair", shadowOf(host).getNextStartedActivity().getDataString());
        // 排序 opens the sort menu: the chosen rule and the other both read on its panel
        Screens.tap(Screens.header(tab).getOptionTextView());
        View menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The panel's ground is the ColorDrawable behind the sortByHot option, and both options
        // are read against it.
        int ground = ((android.graphics.drawable.ColorDrawable) ((View) menu.findViewById(R.id.sortByHot).getParent()).getBackground()).getColor();
        for (int rule : new int[] {R.id.sortByHot, R.id.sortByTime}) {
            int ink = ((android.widget.TextView) menu.findViewById(rule)).getCurrentTextColor();
            assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(ink, ground) > 3);
        }
    }
}
