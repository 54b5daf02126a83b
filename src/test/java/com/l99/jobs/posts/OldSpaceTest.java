/*
 * Robolectric tests for two screens: the old personal space (ShowDoveboxListActivity), opened for
 * another user and for oneself, and DynamicContentActivity with its about-me badge. Each test
 * builds its own data first, with accounts, posts, a comment and a like, then opens the screen and
 * polls with Screens.until until its asynchronous loads show. Posts.post and the client calls act
 * as the signed-in account, so the order of sign-ups and sign-ins decides who wrote, commented on
 * or liked each post.
 */
package com.l99.jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.newmessage.CSNotificationChildAct;
import com.l99.ui.personal.ShowDoveboxListActivity;
import com.l99.ui.user.DynamicContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 48: the old personal space (own and another user's) and "others' dynamics" with its about-me badge. */
@RunWith(RobolectricTestRunner.class)
public class OldSpaceTest {

    /**
     * Both tests open the space through this helper, changing only the account whose posts it
     * shows; setup() runs the activity through create, start and resume, so its first page request
     * is already in flight when this returns.
     */
    private static ShowDoveboxListActivity space(long accountId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDoveboxListActivity.class);
        intent.putExtra("type", 213);
        intent.putExtra("account_id", accountId);
        return Robolectric.buildActivity(ShowDoveboxListActivity.class, intent).setup().get();
    }

    @Test
    public void anotherUsersSpaceListsTheirPostsAndOwnSpaceGatesPublishing() {
        // The two posts are made before the visitor signs up, so they belong to the author, and
        // the screens below are opened as the visitor.
        long author = Accounts.signUp("oldspacer");
        Posts.post("Kites", "kites over the hill");
        Posts.post("Boats", "boats on the lake");
        long me = Accounts.signUp("oldvisitor");
        ShowDoveboxListActivity theirs = space(author);
        View root = theirs.getWindow().getDecorView();
        // The list fills in asynchronously, so the test polls rather than reading rows straight
        // after setup.
        Screens.until("their posts on screen", () -> Screens.rowShowing(root, "kites over the hill") != null);
        // a post's row reads from its time down to its title, its text and the line of 赞 / 评论 / 分享
        View row = Screens.rowShowing(root, "boats on the lake");
        // stacked checks top-to-bottom order, so a row that put its title above its time would
        // fail here.
        assertTrue(Screens.stacked(row.findViewById(R.id.user_publish_time), row.findViewById(R.id.dashboard_title_text),
                row.findViewById(R.id.dashboard_content_text), row.findViewById(R.id.dashboard_button_like_layout)));
        assertFalse("no publish button in another's space", Screens.shown(theirs).contains(theirs.getString(R.string.btn_publish)));

        // my own space: a level-0 user is warned instead of being sent to the publish screen
        ShowDoveboxListActivity mine = space(me);
        // settle lets the own space finish loading, so the publish button exists before it is
        // clicked.
        Screens.settle();
        Screens.clickText(mine.getWindow().getDecorView(), mine.getString(R.string.btn_publish));
        // getLatestDialog may return null when no dialog was shown, so the null check comes before
        // isShowing.
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn != null && warn.isShowing());
        assertTrue(Screens.shownIn(warn.getWindow().getDecorView()).contains(mine.getString(R.string.publish_level_0_warn)));
        // A null next started activity shows the click opened no screen, publishing included, and
        // only warned.
        assertEquals(null, org.robolectric.Shadows.shadowOf(mine).getNextStartedActivity());
        // by now every answer to their space's first page is in: it lists each post once
        java.util.List<String> rows = Screens.rowTexts(root);
        // Counting matches instead of using contains catches the row being added twice when more
        // than one answer for the first page arrives.
        assertEquals(rows.toString(), 1, rows.stream().filter(r -> r.contains("kites over the hill")).count());
    }

    @Test
    public void dynamicsBadgeCountsCommentsAndLikesOnMyPosts() throws Exception {
        long me = Accounts.signUp("dynamo");
        long post = Posts.post("", "anyone there?");
        Accounts.signUp("passerby");
        // commentId 0 makes this a comment on the post itself, aimed at me, the post's writer.
        Posts.comment(post, me, 0, "here!");
        NyxApiClient.getInstance().likeDashboard(String.valueOf(post), String.valueOf(me)).execute();
        // Signing back in as me makes the dynamics screen count activity on my posts, not the
        // passerby's.
        Accounts.signIn(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicContentActivity.class);
        intent.putExtra("content_type", 277);
        DynamicContentActivity screen = Robolectric.buildActivity(DynamicContentActivity.class, intent).setup().get();
        TextView badge = (TextView) screen.findViewById(R.id.comment_num);
        Screens.until("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // "2" is the sum of the single comment and the single like, which the next screen's extras
        // report separately as 1 and 1.
        assertEquals("2", badge.getText().toString());

        Screens.tap(screen.findViewById(R.id.about_me));
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CSNotificationChildAct.class.getName(), next.getComponent().getClassName());
        assertEquals(20, next.getIntExtra("type", 0));
        assertEquals(1, next.getIntExtra("comment_num", 0));
        assertEquals(1, next.getIntExtra("like_num", 0));
        // Tapping about-me hides the badge as well as opening the notifications screen.
        assertEquals(View.GONE, badge.getVisibility());
        // my post's row shows my avatar (its placeholder until the picture comes)
        View root = screen.getWindow().getDecorView();
        Screens.until("my post", () -> Screens.rowShowing(root, "anyone there?") != null);
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) Screens.rowShowing(root, "anyone there?")
                .findViewById(R.id.iv_picture)).getHierarchy().hasPlaceholderImage());
    }
}
