/*
 * Tests that a level-1 user with a bound phone can comment on another user's post. One account
 * posts; a second registers, is raised to level 1 on the test server and signs in again. The
 * second account then opens the post page, types into the reply overlay and publishes. A fresh
 * instance of the same page is built from the same intent, which shows the comment came back from
 * the server. The test then checks the row's floor label and vertical layout.
 */
package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.dashboard.activity.DashboardContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A level-1 user with a bound phone comments on another user's post through the post's own reply box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentTest {

    @Test
    public void levelOneUserCommentsOnAnotherUsersPost() {
        Accounts.signUp("poet");
        long id = Screens.post("Rain", "listen to the rain", 1);
        NYXUser me = Accounts.signIn(Accounts.register("listener"));
        server().state().setLevel(me.account_id, 1);
        // Signing in again reloads the user from the server, so the level set just before shows in
        // me.level; the previous object would still hold the old level.
        me = Accounts.signIn(me.mobile_phone);
        assertEquals(1, me.level);
        // The test needs a bound phone, so this guards that precondition before any UI runs.
        assertFalse(me.mobile_phone == null || me.mobile_phone.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        // The "dashboard_id" extra picks which post the page loads.
        intent.putExtra("dashboard_id", id);
        final DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        waitUntil("the post text", () -> visibleTexts(screen).toString().contains("listen to the rain"));

        Screens.tap(screen.findViewById(R.id.btn_dashboard_comment));
        View overlay = screen.findViewById(R.id.background);
        // The reply box is an overlay inside the same activity, not a new screen, so its fields
        // are found under it.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ((EditText) overlay.findViewById(R.id.content)).setText("so soothing");
        Screens.tap(overlay.findViewById(R.id.publish));
        waitUntil("the comment in the list", () -> visibleTexts(screen).toString().contains("so soothing"));

        // the server keeps it: a fresh view of the post lists the comment
        final DashboardContent again = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        // The second instance loads its comments anew, so finding the text here shows the comment
        // was kept by the server and not only added to the first page's list.
        waitUntil("the stored comment", () -> visibleTexts(again).toString().contains("so soothing"));
        // The visible text serves as the failure message, so a miss shows what was on screen;
        // "listener" is the commenter's name.
        assertTrue(visibleTexts(again).toString(), visibleTexts(again).toString().contains("listener"));
        // the row as the list shows it: under the other (not VIP) comments' line, its floor over its text
        View row = Screens.rowShowing(again.getWindow().getDecorView(), "so soothing");
        android.widget.TextView floor = row.findViewById(R.id.comment_replies_position);
        // It is the post's only comment, so it is on the first floor.
        assertEquals("1楼", floor.getText().toString());
        assertTrue(Screens.stacked(row.findViewById(R.id.comment_replies_other_line), floor, row.findViewById(R.id.comment_replies_content)));
    }
}
