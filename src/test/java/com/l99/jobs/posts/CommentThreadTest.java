/*
 * Tests the all-comments screen and a comment's reply thread. The tests build posts and comments
 * through Posts, then drive ShowAllComment and ShowAllSecondComment. They check what the server
 * stored by reading its comment map with reply(). allComments walks from the post page to the
 * all-comments screen and waits for a given text. list finds the visible ListView under a window,
 * and secondMenuEntryOfFirstComment picks the long-press menu's second entry. The cases cover
 * replying, opening a thread, reporting versus deleting, deleting a reply in a thread, and a reply
 * refused by the server.
 */
package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.activity.ShowAllComment;
import com.l99.ui.dashboard.activity.ShowAllSecondComment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 35: all comments of a post, replying to one, and a comment's whole reply thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentThreadTest {

    /**
     * Depth-first search that returns the first ListView on screen, or null if there is none. A
     * hidden ListView is not returned, but its children are still searched, since a ListView is
     * also a ViewGroup.
     */
    private static ListView list(View v) {
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void allCommentsReplyAndReplyThread() {
        long author = Accounts.signUp("threadhost");
        long post = Posts.post("Tea", "green or black?");
        long talker = Accounts.signUp("talker");
        // The third argument is the parent comment: 0 makes a top-level comment, and the replies
        // below pass first so they join its thread.
        long first = Posts.comment(post, author, 0, "green of course");
        long second = Posts.comment(post, author, 0, "white, rarely");
        Accounts.signIn(author);
        for (String r : new String[] {"why green", "black is bolder", "both then"}) {
            Posts.comment(post, talker, first, r);
        }
        long me = Accounts.signUp("joiner");
        server().state().setLevel(me, 1);
        Accounts.signIn(me);

        ShowAllComment all = allComments(post, "green of course");
        assertTrue(Screens.shown(all), Screens.shown(all).contains("更多1条回复..."));
        // the title bar's back shows its word alone, no picture against it
        android.widget.TextView back = Screens.header(all.getWindow().getDecorView()).findViewById(R.id.view_top_back);
        // getCompoundDrawables()[0] is the left drawable; empty bounds mean nothing is drawn
        // beside the "<".
        assertTrue(back.isShown() && "<".contentEquals(back.getText()) && back.getCompoundDrawables()[0].getBounds().isEmpty());

        // a tap on a comment opens the reply box; the reply is stored under that comment (the
        // list's first row is the pull-to-refresh header, as the app's position - 1 expects)
        ListView rows = list(all.getWindow().getDecorView());
        // positionShowing gives the adapter position, header included, so the tap lands where a
        // user's finger would.
        Screens.tapRow(rows, Screens.positionShowing(rows, "white, rarely"));
        View overlay = all.findViewById(R.id.background);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ((EditText) overlay.findViewById(R.id.content)).setText("oolong!");
        Screens.tap(overlay.findViewById(R.id.publish));
        Screens.until("the reply stored", () -> reply("oolong!") != null);
        JsonObject stored = reply("oolong!");
        // parent_id must be the second comment's, the row tapped; a position read without the
        // header offset would point at a neighbouring comment instead.
        assertEquals(second, stored.get("parent_id").getAsLong());
        assertEquals(me, stored.get("account_id").getAsLong());

        // "more replies" opens the whole thread of that comment
        Screens.tap(Screens.rowShowing(rows, "green of course").findViewById(R.id.comment_second_replies_more));
        // Screens.next returns the activity that the comments screen just started.
        ShowAllSecondComment thread = Screens.next(all);
        Screens.until("the thread", () -> Screens.shown(thread).contains("why green"));
        assertTrue(Screens.stacked(thread.findViewById(R.id.secondcomment_top_title), thread.findViewById(R.id.secondcomment_listview)));
        String shown = Screens.shown(thread);
        assertTrue(shown, shown.contains("black is bolder") && shown.contains("both then"));
        // each reply's row shows its floor in the thread over its text
        View row = Screens.rowShowing(thread.getWindow().getDecorView(), "why green");
        android.widget.TextView floor = row.findViewById(R.id.comment_replies_position);
        assertEquals("1楼", floor.getText().toString());
        assertTrue(Screens.stacked(floor, row.findViewById(R.id.comment_replies_content)));

        // a tap on the thread's comment itself answers the comment's author
        Screens.tapRow(thread.findViewById(R.id.secondcomment_listview), 0);
        View box = thread.findViewById(R.id.background);
        ((EditText) box.findViewById(R.id.content)).setText("green it is");
        Screens.tap(box.findViewById(R.id.publish));
        Screens.until("the answer stored", () -> reply("green it is") != null);
        // The answer must target talker's account.
        assertEquals(talker, reply("green it is").get("target_id").getAsLong());
    }

    /**
     * Opens the post page, waits for waitFor, then reaches the all-comments screen through the
     * list's footer and returns that screen once waitFor shows there too.
     */
    private static ShowAllComment allComments(long post, String waitFor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", post);
        DashboardContent view = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        Screens.until("the comment under the post", () -> Screens.shown(view).contains(waitFor));
        // "all comments" is the list's footer, under the comments: a user scrolls down to it
        ListView rows = view.findViewById(R.id.dashboard_listview);
        // getCount() - 1 is the last adapter position, the footer with the "all comments" entry.
        Screens.row(rows, rows.getCount() - 1);
        // the post page takes no tap within half a second of its last one (ClickGuard); a tap that
        // came that soon after the one before does nothing, and a user taps again
        org.robolectric.shadows.ShadowActivity page = org.robolectric.Shadows.shadowOf(view);
        Screens.until("the comments screen started", () -> {
            // A tap is made only while nothing has started, so a tap that worked is not followed
            // by a second start.
            if (page.peekNextStartedActivity() == null) {
                Screens.tap(view.findViewById(R.id.showAllComments));
            }
            // peek leaves the started intent in place, so Screens.next below can still take it.
            return page.peekNextStartedActivity() != null;
        });
        ShowAllComment all = Screens.next(view);
        Screens.until("all comments", () -> Screens.shown(all).contains(waitFor));
        return all;
    }

    /** Long-presses the first comment and picks the menu's second entry, which it returns. */
    private static String secondMenuEntryOfFirstComment(ShowAllComment all) {
        ListView rows = list(all.getWindow().getDecorView());
        // getHeaderViewsCount skips the pull-to-refresh header, so this position is the first
        // comment.
        Screens.longTapRow(rows, rows.getHeaderViewsCount());
        // comment_dialog02 is the menu's second entry, the one whose label is returned.
        android.widget.TextView entry = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog02);
        String label = entry.getText().toString();
        Screens.tap(entry);
        return label;
    }

    /** Only the comment's author or the post's owner may delete a comment; others report it. */
    @Test
    public void othersReportACommentThePostOwnerDeletesIt() {
        long owner = Accounts.signUp("ownerofpost");
        long post = Posts.post("Fish", "caught a big one");
        Accounts.signUp("shouter");
        long loud = Posts.comment(post, owner, 0, "buy cheap watches");
        long other = Accounts.signUp("bystander");
        // The report list may already hold reports from earlier work, so the count is taken first;
        // get(reports) below is then the first report made here.
        int reports = server().state().reports().size();
        assertEquals("举报", secondMenuEntryOfFirstComment(allComments(post, "buy cheap watches")));
        Screens.until("the report", () -> server().state().reports().size() > reports);
        JsonObject report = server().state().reports().get(reports);
        // The reporter is bystander, the account signed up last and so the one acting on the
        // screen.
        assertEquals(other, report.get("account_id").getAsLong());
        assertTrue(report.toString(), report.toString().contains(String.valueOf(loud)));
        // Reporting leaves the comment stored.
        assertTrue(reply("buy cheap watches") != null);

        Accounts.signIn(owner);
        ShowAllComment mine = allComments(post, "buy cheap watches");
        // For the post's owner, the same menu slot carries a different action, which removes the
        // comment from the server and then from the list.
        assertEquals("删除", secondMenuEntryOfFirstComment(mine));
        Screens.until("the comment deleted", () -> reply("buy cheap watches") == null);
        Screens.until("the row gone", () -> !Screens.shown(mine).contains("buy cheap watches"));
    }

    /** The post's owner deletes one reply in a comment's thread; the comment and its other replies stay. */
    @Test
    public void deletingAReplyInTheThreadKeepsTheComment() {
        long owner = Accounts.signUp("bikeowner");
        long post = Posts.post("Bikes", "road or gravel?");
        long rider = Accounts.signUp("rider");
        long first = Posts.comment(post, owner, 0, "gravel, always");
        for (String r : new String[] {"mud is fun", "tyres matter", "cheap pills here"}) {
            Posts.comment(post, rider, first, r);
        }
        Accounts.signIn(owner);
        ShowAllComment all = allComments(post, "gravel, always");
        Screens.tap(Screens.rowShowing(list(all.getWindow().getDecorView()), "gravel, always").findViewById(R.id.comment_second_replies_more));
        ShowAllSecondComment thread = Screens.next(all);
        Screens.until("the thread", () -> Screens.shown(thread).contains("cheap pills here"));
        ListView replies = thread.findViewById(R.id.secondcomment_listview);
        // The long press is on the reply row, found by its text among the thread's rows.
        Screens.longTapRow(replies, Screens.positionShowing(replies, "cheap pills here"));
        android.widget.TextView entry = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog02);
        assertEquals("删除", entry.getText().toString());
        Screens.tap(entry);
        Screens.until("the reply deleted", () -> reply("cheap pills here") == null);
        // Only the chosen reply goes: its parent comment and a sibling reply are still stored.
        assertTrue("the comment stays", reply("gravel, always") != null && reply("mud is fun") != null);
        Screens.until("the row gone", () -> !Screens.shown(thread).contains("cheap pills here"));
        assertTrue(Screens.shown(thread).contains("mud is fun"));
    }

    /** A reply the server turns down (its comment was deleted meanwhile) keeps its text for the next try. */
    @Test
    public void aTurnedDownReplyKeepsItsText() {
        long author = Accounts.signUp("gardener");
        long post = Posts.post("Roses", "prune now?");
        long gone = Posts.comment(post, author, 0, "in march");
        long me = Accounts.signUp("novice");
        server().state().setLevel(me, 1);
        Accounts.signIn(me);
        ShowAllComment all = allComments(post, "in march");
        ListView rows = list(all.getWindow().getDecorView());
        Screens.tapRow(rows, Screens.positionShowing(rows, "in march"));
        View overlay = all.findViewById(R.id.background);
        EditText input = overlay.findViewById(R.id.content);
        input.setText("and in june?");
        Map<Long, JsonObject> comments = TestSupport.stored("comments");
        // The map is the server's own store, so it is changed under the same lock that reply()
        // holds while reading it.
        synchronized (server().state()) {
            // Deleting the comment while the box is open makes the publish fail on the server
            // side.
            comments.remove(gone);
        }
        Screens.tap(overlay.findViewById(R.id.publish));
        Screens.until("the refusal", () -> "评论不存在".equals(Screens.toastText()));

        // Tapping the same row reopens the box; the overlay and input are the same view objects as
        // before, so their state shows whether the typed text survived.
        Screens.tapRow(rows, Screens.positionShowing(rows, "in march"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("and in june?", input.getText().toString());
    }

    /**
     * Scans the stored comments under the server state's lock and returns the first whose content
     * matches exactly, or null if none does; the tests rely on each content text being unique.
     */
    private static JsonObject reply(String content) {
        Map<Long, JsonObject> comments = TestSupport.stored("comments");
        synchronized (server().state()) {
            for (JsonObject c : comments.values()) {
                if (content.equals(c.get("content").getAsString())) {
                    return c;
                }
            }
        }
        return null;
    }
}
