package com.l99.jobs.space;

import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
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

    /** Job 47: another user's space shows their name; "follow" makes the server store the follow. */
    @Test
    public void othersSpaceShowsTheUserAndFollows() throws Exception {
        long other = Accounts.register("Xiaohong");
        long me = Accounts.signUp("Visitor");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUserSpaceAct.class).putExtra("account_id", other);
        CSUserSpaceAct act = Robolectric.buildActivity(CSUserSpaceAct.class, intent).setup().get();
        waitUntil("the space shows the name", () -> visibleTexts(act).contains("Xiaohong"));
        Screens.tap(act.findViewById(R.id.follow_btn_));
        waitUntil("the server stores the follow", () -> ServerState.related("follows", me, other));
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
        fields.add(new com.l99.upload.UploadTask<String>("permission_type", "0"));
        assertTrue(com.l99.api.NyxApiClient.getInstance().postDovebox(fields).execute().body().isSuccess());
    }
}
