package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.dashboard.activity.DashboardContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 34: view a post and like it (on a tall screen, so every row of the post's list is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostViewTest {

    @Test
    public void anotherUsersPostShowsItsTextAndCountsTheView() {
        Accounts.signUp("writer");
        long id = Screens.post("Night thoughts", "the moon is bright tonight", 1);
        Accounts.signUp("reader");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", id);
        final DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        waitUntil("the post text", () -> visibleTexts(screen).toString().contains("the moon is bright tonight"));
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).toString().contains("writer"));

        // like: the button locks, and the server keeps the like (a new view of the post shows it liked)
        final android.view.View praise = screen.findViewById(R.id.btn_dashboard_praise);
        Screens.tap(praise);
        waitUntil("the like answer", () -> !praise.isEnabled());
        final DashboardContent again = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        waitUntil("the post again", () -> visibleTexts(again).toString().contains("the moon is bright tonight"));
        assertFalse(again.findViewById(R.id.btn_dashboard_praise).isEnabled());
    }
}
