package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.l99.AppState;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.ui.index.CSMorePersonalDressAct;
import com.l99.ui.index.CSPersonalDressAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.ApiState;

/** Job 60: the dress-up screen lists the items by what the account has, and one is chosen to try on. */
@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

    @Test
    public void theDressScreenListsMyItemsAndAChoiceIsKept() {
        ApiState s = TestSupport.server().state();
        long me = Accounts.signUp("dresser");
        long crown = s.addDress(1, 0, "crown", "dress/crown.png", 0);
        long halo = s.addDress(1, 0, "halo", "dress/halo.png", 0);
        s.addDress(1, 1, "wings", "dress/wings.png", 5);
        s.addDress(2, 0, "garden", "dress/garden.png", 0);
        s.giveDress(me, crown, true, 3);
        s.giveDress(me, halo, false, 0);

        CSPersonalDressAct dress = Robolectric.buildActivity(CSPersonalDressAct.class).setup().get();
        Screens.until("the pendants listed", () -> Screens.shown(dress).contains("wings"));
        String shown = Screens.shown(dress);
        assertTrue(shown, shown.contains("crown, 使用中") && shown.contains("halo, 已拥有") && shown.contains("wings, 5碎片"));
        // the title bar on top, the preview under it, then the two tabs side by side
        com.l99.widget.HeaderBackTopView top = Screens.header(dress.getWindow().getDecorView());
        assertEquals("个性装扮", top.getTitle());
        assertTrue(Screens.stacked(top, dress.findViewById(R.id.headerView), dress.findViewById(R.id.avatarTab)));
        assertTrue(Screens.inRow(dress.findViewById(R.id.avatarTab), dress.findViewById(R.id.hallTab)));

        tap(dress.getWindow().getDecorView(), "halo");
        assertEquals("halo", AppState.getInstance().getSelectedPendant(1).getName());

        // the full list of unlocked pendants keeps the choice and shows my pieces
        Intent more = new Intent().putExtra("item_index", 1).putExtra("lock_type", 0);
        CSMorePersonalDressAct all = Robolectric.buildActivity(CSMorePersonalDressAct.class, more).setup().get();
        Screens.until("the pendants listed", () -> Screens.shown(all).contains("halo"));
        assertEquals("3", ((TextView) all.findViewById(R.id.pieceNum)).getText().toString());
        assertTrue(Screens.shown(all), !Screens.shown(all).contains("wings"));
    }

    /** Job 60: the full list scrolled to its end shows the next page of items under the ones already listed. */
    @Test
    public void theFullListLoadsTheNextPageBelowTheFirst() {
        ApiState s = TestSupport.server().state();
        Accounts.signUp("hoarder");
        // more than the server's page of 12
        String tag = "backdrop" + System.nanoTime() % 100000 + "-";
        for (int i = 1; i <= 14; i++) {
            s.addDress(2, 1, tag + (char) ('a' + i), "dress/backdrop" + i + ".png", 3);
        }
        Intent more = new Intent().putExtra("item_index", 2).putExtra("lock_type", 1);
        CSMorePersonalDressAct all = Robolectric.buildActivity(CSMorePersonalDressAct.class, more).setup().get();
        android.support.v7.widget.RecyclerView list = all.findViewById(R.id.recyclerView);
        Screens.until("the first and the last item listed together", () -> {
            String shown = Screens.shown(all);
            if (shown.contains(tag + "b,") && shown.contains(tag + "o,")) {
                return true;
            }
            // a fling to the end of the list
            list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
            list.smoothScrollBy(0, list.getHeight());
            return false;
        });
    }

    /** Taps the grid item showing the name, as the grid binds it. */
    private static void tap(View root, String name) {
        View cell = Screens.rowShowing(root, name);
        if (cell != null) {
            Screens.tap(cell);
            return;
        }
        throw new AssertionError("no " + name);
    }
}
