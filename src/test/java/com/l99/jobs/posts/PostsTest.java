/*
 * Robolectric tests for who liked a post, reporting a post, one user's mood list, and the rule
 * that a level-0 user cannot comment. Each test signs up the accounts it needs and posts through
 * Screens.post. It then opens the screen under test with an explicit Intent and checks the result
 * in two places: what is shown, and what the server kept, read back through NyxApiClient or
 * server().state(). Screens that load asynchronously are read only after waitUntil,
 * Views.waitForText or Screens.settle.
 */
package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.jobs.hub.Views;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.dashboard.activity.CSSameBedPersons;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.post.activity.PublishReportDashboard;
import com.l99.ui.userdomain.activity.CSMoodListAct;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 36 (who liked a post), 42 (report a post), 45 (a user's mood list), and the comment level rule of 34/35. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    @Test
    public void likersOfAPostAreListed() throws Exception {
        long poser = Accounts.signUp("poser");
        long id = Screens.post("Sunrise", "up early", 1);
        long fan = Accounts.signUp("admirer");
        // The like is sent as the admirer, who signed up last, with the poser's id as the second
        // argument, so the server records one like by fan.
        NyxApiClient.getInstance().likeDashboard(String.valueOf(id), String.valueOf(poser)).execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSSameBedPersons.class);
        intent.putExtra("dashboard_id", id);
        intent.putExtra("pinNum", 1);
        CSSameBedPersons screen = Robolectric.buildActivity(CSSameBedPersons.class, intent).setup().get();
        // the list shows the likers' avatars, under "1人点赞"
        Views.waitForText(screen.getWindow().getDecorView(), "1人点赞");
        // The likers list is found by walking the view tree instead of by id; it must exist or the
        // next line throws on null.
        final android.support.v7.widget.RecyclerView list = recycler(screen.getWindow().getDecorView());
        // The title text can appear before the adapter has rows, so the test waits separately for
        // at least one item.
        waitUntil("the liker", () -> list.getAdapter().getItemCount() > 0);
        // The server's own like list confirms exactly one like, and that it is fan's, independent
        // of what the screen renders.
        com.l99.dovebox.common.data.dto.Response likes = NyxApiClient.getInstance().getCommentLikeList(id, 0).execute().body();
        assertEquals(1, likes.data.likes.size());
        assertEquals(fan, likes.data.likes.get(0).account_id);
    }

    /**
     * Depth-first, pre-order search returning the first RecyclerView met, parent before children
     * and children in index order; returns null when the tree has none. For a root whose child 0
     * holds no RecyclerView and whose child 1 is one, the loop goes through child 0's subtree,
     * gets null, then returns child 1.
     */
    private static android.support.v7.widget.RecyclerView recycler(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = recycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void reportNeedsAReasonTypeAndIsStored() {
        Accounts.signUp("offender");
        long id = Screens.post("Loud", "noise", 1);
        long me = Accounts.signUp("reporter");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishReportDashboard.class);
        intent.putExtra("dashboard_id", id);
        PublishReportDashboard screen = Robolectric.buildActivity(PublishReportDashboard.class, intent).setup().get();
        // Reports persist in server state beyond this test, so the count taken now is the baseline
        // the later wait compares against.
        int before = server().state().reports().size();
        Screens.tap(screen.findViewById(R.id.publish));   // no type chosen: nothing is sent
        // Running queued main-thread work first means a finish posted by the empty tap would have
        // happened before isFinishing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());

        // Choosing report02 supplies the reason type the first tap lacked; the text alone is not
        // enough.
        Screens.tap(screen.findViewById(R.id.report02));
        ((EditText) screen.findViewById(R.id.post_content)).setText("it is spam");
        Screens.tap(screen.findViewById(R.id.publish));
        waitUntil("the report", () -> server().state().reports().size() > before);
        List<JsonObject> reports = server().state().reports();
        // The newest report is last in the list, so it is the one this test just sent.
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(me, report.get("account_id").getAsLong());
        // The report is matched loosely on its JSON text because only the post id and the reason
        // need to appear, not their field names.
        assertTrue(report.toString(), report.toString().contains(String.valueOf(id)) && report.toString().contains("it is spam"));
        waitUntil("the screen closes", screen::isFinishing);
    }

    @Test
    public void aUsersMoodListShowsTheirPosts() {
        long author = Accounts.signUp("moody");
        Screens.post("Blue Monday", "a grey day", 1);
        Screens.post("Sunny Tuesday", "a bright day", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSMoodListAct.class);
        intent.putExtra("accountId", author);
        CSMoodListAct screen = Robolectric.buildActivity(CSMoodListAct.class, intent).setup().get();
        Views.waitForText(screen.getWindow().getDecorView(), "a grey day");
        // waitForText returns once the text exists, but positions are checked below, so layout has
        // to settle first.
        Screens.settle();
        // a row: avatar | name | time, the text, then 赞, 评论 and 分享 side by side
        View row = Screens.rowShowing(screen.getWindow().getDecorView(), "a grey day");
        // inRow checks left-to-right order on one line, unlike stacked, which checks
        // top-to-bottom.
        assertTrue(Screens.inRow(row.findViewById(R.id.user_avatar_icon), row.findViewById(R.id.user_name),
                row.findViewById(R.id.user_publish_time)));
        assertTrue(Screens.inRow(row.findViewById(R.id.dashboard_button_like), row.findViewById(R.id.dashboard_button_replay),
                Screens.shownText(row, "分享")));
    }

    /** A level-0 user with a bound phone is told to level up instead of getting the comment box. */
    @Test
    public void levelZeroUserCannotComment() {
        Accounts.signUp("speaker");
        long id = Screens.post("Open mic", "say something", 1);
        // register and signIn give a fresh account, and the level assertion guards the
        // precondition the whole test rests on.
        NYXUser me = Accounts.signIn(Accounts.register("quiet"));
        assertEquals(0, me.level);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", id);
        DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        Views.waitForText(screen.getWindow().getDecorView(), "say something");
        // The comment button is tapped only after the post text has loaded, so the screen has the
        // post it needs for its level check.
        Screens.tap(screen.findViewById(R.id.btn_dashboard_comment));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        // The warning is looked up by the app's own string resource, so it still matches if the
        // wording of that string changes.
        assertNotNull("the level warning", Views.withText(shown.getWindow().getDecorView(), screen.getString(R.string.reply_level_0_warn)));
    }
}
