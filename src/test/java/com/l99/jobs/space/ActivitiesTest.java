/*
 * Publishes two events on the test server, one ended and one running, then opens the activities
 * link. It waits until both state labels show, checks the first row's picture and label layout and
 * the picture's placeholder, taps that row, and checks that the started intent carries the running
 * event's page URL.
 */
package com.l99.jobs.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.ui.index.NiceActivitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /** Job 32: the activities link lists the operator's events with their state; tapping one opens its page. */
    @Test
    public void activitiesListShowsTheRunningEvent() {
        long day = 86_400_000L;
        long now = System.currentTimeMillis();
        String page = TestSupport.server().getBaseUrl() + "/h5/summer.html";
        // Ran from three days ago to two days ago, so it has ended.
        TestSupport.server().state().publishActivity("Spring party", "chuangshang://niceactivities", "img/q.jpg", now - 3 * day, now - 2 * day);
        // Runs from a day ago to a day from now, so it is running; its link is the page the tap
        // must open.
        TestSupport.server().state().publishActivity("Summer party", page, "img/p.jpg", now - day, now + day);
        Accounts.signUp("Goer");
        Activity act = Screens.route("chuangshang://niceactivities");
        assertEquals(NiceActivitiesActivity.class, act.getClass());
        // Both labels must show, one for each event.
        Screens.until("the events show", () -> Screens.shown(act).contains("进行中") && Screens.shown(act).contains("已结束"));
        ListView list = Screens.views(act.getWindow().getDecorView(), ListView.class).get(0);
        // each row: the picture (a placeholder until it loads) | its state label
        android.view.View picture = Screens.row(list, 0).findViewById(com.l99.bed.R.id.iv_background);
        assertTrue(Screens.inRow(picture, Screens.row(list, 0).findViewById(com.l99.bed.R.id.tv_state)));
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) picture).getHierarchy().hasPlaceholderImage());
        Screens.tap(Screens.row(list, 0));
        Intent web = Shadows.shadowOf(act).getNextStartedActivity();
        // The intent's extras are matched as text, so the URL may sit under any key; on failure
        // the message prints the intent.
        assertTrue(String.valueOf(web), String.valueOf(web.getExtras()).contains(page));
    }
}
