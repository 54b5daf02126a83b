package com.l99.jobs.space;

import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceTest {

    /** Job 47: another user's space shows their name; "follow" makes the server store the follow; 查看资料 shows their profile, each value on the right of its name. */
    @Test
    public void othersSpaceShowsTheUserAndFollows() throws Exception {
        long other = Accounts.register("Xiaohong");
        long me = Accounts.signUp("Visitor");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUserSpaceAct.class).putExtra("account_id", other);
        CSUserSpaceAct act = Robolectric.buildActivity(CSUserSpaceAct.class, intent).setup().get();
        waitUntil("the space shows the name", () -> visibleTexts(act).contains("Xiaohong"));
        // the title bar with its back on top, the name on the first screen, and at the foot the bar
        // of 送礼, 聊天, 关注 and 更多 side by side
        android.view.View page = act.getWindow().getDecorView();
        // the profile's button offers to look at it (查看资料), not to edit
        assertTrue(Screens.shownText(page, "查看资料") != null);
        assertTrue(Screens.stacked(Screens.shownText(page, "<"), Screens.shownText(page, "Xiaohong"), act.findViewById(R.id.follow_btn_)));
        assertTrue(Screens.inRow(act.findViewById(R.id.send_present_btn_), act.findViewById(R.id.chat_btn_),
                act.findViewById(R.id.follow_btn_), act.findViewById(R.id.more_btn_)));
        // the first visit's guide dims the space: its 送礼 over the bar's 送礼 button, its arrow above it, both on screen
        android.view.View guide = act.findViewById(R.id.personal_layout_guide);
        Screens.until("the guide shows", guide::isShown);
        android.view.View hint = Screens.shownText(guide, "送礼");
        int[] button = new int[2], at = new int[2];
        act.findViewById(R.id.send_present_btn_).getLocationOnScreen(button);
        hint.getLocationOnScreen(at);
        assertTrue(java.util.Arrays.equals(button, at) && Screens.stacked(((android.view.ViewGroup) guide).getChildAt(1), hint));
        Screens.tap(guide);
        Screens.tap(act.findViewById(R.id.follow_btn_));
        waitUntil("the server stores the follow", () -> ServerState.related("follows", me, other));
        // 查看资料 opens the profile: each value on the right of its row, clear of its name
        Screens.clickText(page, "查看资料");
        android.app.Activity profile = Screens.next(act);
        Screens.until("the profile loads", () -> "1990-01-01".contentEquals(((android.widget.TextView) profile.findViewById(R.id.birthday)).getText()));
        Screens.settle();
        for (int value : new int[]{R.id.name, R.id.birthday, R.id.emotion}) {
            android.view.View v = profile.findViewById(value), row = (android.view.View) v.getParent();
            assertTrue(Screens.inRow(((android.view.ViewGroup) row).getChildAt(0), v) && v.getRight() == row.getWidth());
        }
    }

    /** Job 47: my own space offers 编辑资料, which opens my profile, each value after its name; no bar to chat or follow. */
    @Test
    public void ownSpaceOffersEditingNotChat() throws Exception {
        long me = Accounts.signUp("Myself");
        android.app.Activity act = Screens.route("chuangshang://userspace?id=" + me);
        waitUntil("the space shows the name", () -> visibleTexts(act).contains("Myself"));
        assertFalse(act.findViewById(R.id.ll_all_button).isShown());
        android.view.View longNo = act.findViewById(R.id.userdomain_long_no);
        assertTrue(Screens.shownIn((android.view.View) longNo.getParent()).matches("(?s).*床号.*" + (10_000_000L + me) + ".*"));
        Screens.clickText(act.getWindow().getDecorView(), "编辑资料");
        Intent next;
        do {
            next = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        } while (next != null && !com.l99.ui.userdomain.activity.EditUserInfoActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("编辑资料 opens the profile editor", next != null);
    }

    /** Job 47: the space's mood preview shows the user's latest post. */
    @Test
    public void theMoodPreviewShowsTheLatestPost() throws Exception {
        long other = Accounts.signUp("Xiaolan");
        mood("Rainy morning");
        mood("Sunny evening");
        Accounts.signUp("Reader");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUserSpaceAct.class).putExtra("account_id", other);
        CSUserSpaceAct act = Robolectric.buildActivity(CSUserSpaceAct.class, intent).setup().get();
        waitUntil("the space shows the name", () -> visibleTexts(act).contains("Xiaolan"));
        waitUntil("the mood preview", () -> visibleTexts(act).contains("Sunny evening"));
        assertTrue(!visibleTexts(act).contains("Rainy morning"));
    }

    private static void mood(String text) throws Exception {
        java.util.List<com.l99.upload.UploadTask<?>> fields = new java.util.ArrayList<>();
        fields.add(new com.l99.upload.UploadTask<String>("text_content", text));
        fields.add(new com.l99.upload.UploadTask<String>("permission_type", "40"));
        assertTrue(com.l99.api.NyxApiClient.getInstance().postDovebox(fields).execute().body().isSuccess());
    }
}
