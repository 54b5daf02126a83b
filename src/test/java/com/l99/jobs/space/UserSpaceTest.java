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
}
