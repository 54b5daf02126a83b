package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.live.CSAnchorsRankAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 100: the anchor ranking lists the hosts by what their shows earned today (the first three
 * on the podium, the rest in rows) and the givers by what they gave. The rows stayed empty while
 * the show rankings answered no show entries (nyx_lives), which is the list the live ranking reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorRankTest {

    /** The texts of the day page (podium and rows) of the receivers' (viewpager) or givers' (rich_viewpager) list. */
    private static String dayPage(CSAnchorsRankAct a, int pager) {
        return day(a, pager) == null ? "" : Screens.shownIn(day(a, pager));
    }

    private static android.view.View day(CSAnchorsRankAct a, int pager) {
        return page(a, pager, 0);
    }

    /** The view of the receivers' or givers' page of the day (0), week (1) or all time (2). */
    private static android.view.View page(CSAnchorsRankAct a, int pager, int index) {
        Fragment rank = a.getSupportFragmentManager().findFragmentById(R.id.layout_base_act);
        Fragment page = rank.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + index);
        return page == null ? null : page.getView();
    }

    @Test
    public void hostsAreRankedByWhatTheirShowsEarned() throws Exception {
        String[] names = {"Dee", "Eve", "Gus", "Hal"};
        long fay = Accounts.signUp("Fay");
        long[] hosts = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            hosts[i] = Accounts.register(names[i]);
        }
        for (int i = 0; i < hosts.length; i++) {
            for (int n = i; n < hosts.length; n++) {
                NyxApiClient.getInstance().sendPresent(1, hosts[i], false).execute();
            }
        }
        // a gift outside a show does not count
        NyxApiClient.getInstance().givePresent(1, false, hosts[3], 5).execute();

        CSAnchorsRankAct a = WatchLiveTest.fromLiveMenu(R.id.ll_anchors_rank);
        Screens.until("the ranking", () -> dayPage(a, R.id.viewpager).contains("Hal"));
        String day = dayPage(a, R.id.viewpager);
        assertTrue(day, day.matches("(?s).*Dee.*4.*Eve.*3.*Gus.*2.*4, Hal.*1, 今日新增.*"));
        // receivers/givers and day/week/all are two choices of words, each kept; the first names show under them
        android.widget.RadioButton charm = a.findViewById(R.id.rbtn_charm);
        android.widget.RadioButton today = a.findViewById(R.id.rbtn_list_day);
        assertTrue(charm.isChecked() && today.isChecked() && "日榜".equals(today.getText().toString()));
        assertTrue(Screens.stacked(charm, today, day(a, R.id.viewpager).findViewById(R.id.name1)));

        Screens.tap(a.findViewById(R.id.rbtn_rich));
        Screens.until("the givers", () -> dayPage(a, R.id.rich_viewpager).contains("Fay"));
        assertTrue(dayPage(a, R.id.rich_viewpager).contains("Fay"));
        int shown = 0;
        for (com.google.gson.JsonObject l : TestSupport.<java.util.List<com.google.gson.JsonObject>>stored("presentLogs")) {
            shown += l.get("from_id").getAsLong() == fay && l.get("live_flag").getAsBoolean() ? 1 : 0;
        }
        assertEquals(10, shown);

        // the givers' week: a row with the place, avatar and name, the levels each after its word,
        // and what was given under its title on the right
        Screens.tap(a.findViewById(R.id.rbtn_list_week));
        Screens.until("the givers' week on screen", () -> page(a, R.id.rich_viewpager, 1) != null
                && Screens.frame(a)
                && Screens.rowShowing(page(a, R.id.rich_viewpager, 1), "Fay") != null
                && Screens.rowShowing(page(a, R.id.rich_viewpager, 1), "Fay").getGlobalVisibleRect(new android.graphics.Rect()));
        android.view.View row = Screens.rowShowing(page(a, R.id.rich_viewpager, 1), "Fay");
        assertTrue(Screens.inRow(row.findViewById(R.id.tv_position), row.findViewById(R.id.avatar))
                && Screens.inRow(row.findViewById(R.id.avatar), row.findViewById(R.id.name), row.findViewById(R.id.l99_coin_title)));
        assertTrue(Screens.shownIn(row), Screens.shownIn(row).matches("(?s).*魅力.*财富.*本周消费.*"));
    }
}
