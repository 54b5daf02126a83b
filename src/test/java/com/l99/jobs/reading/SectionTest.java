package com.l99.jobs.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.jobs.hub.Views;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.index.NiceSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 30 (old "finds"): a section opened from a post's section label. */
@RunWith(RobolectricTestRunner.class)
public class SectionTest {

    /** A type-4 section opens under its name, with its header (name and words) above its posts. */
    @Test
    public void aSectionOpensUnderItsNameAndHeader() {
        Accounts.signUp("asker");
        Screens.post("Tides", "when is high tide", 4);
        Screens.post("Trains", "which platform for the coast", 4);
        IndexTabHostActivity host = Screens.home(2);
        final View root = host.getWindow().getDecorView();
        Screens.until("the picked posts", () -> Screens.rowShowing(root, "来自问答版块") != null);
        Screens.tap(Views.withText(Screens.rowShowing(root, "来自问答版块"), "来自问答版块"));
        final NiceSubActivity section = Screens.next(host);
        final View list = section.getWindow().getDecorView();
        Screens.until("the section's posts", () -> Screens.rowShowing(list, "when is high tide") != null
                && Screens.rowShowing(list, "which platform for the coast") != null);
        Screens.until("the section's name on top", () -> "问答".equals(
                ((TextView) Screens.header(list).findViewById(R.id.view_top_title)).getText().toString()));
        // the header row above the posts: the section's name and its words
        View header = Screens.rowShowing(list, "有问题来这里问，知道就来答");
        assertNotNull(Screens.shown(section), header);
        assertEquals("问答", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
    }
}
