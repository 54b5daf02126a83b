/*
 * Tests the host report screen: publish is tapped with no type picked, then with one, then again,
 * and the server's stored reports are counted around these taps. Fay signs up after Dee is
 * registered, so Fay is the reporter and Dee the reported account passed in the intent.
 */
package com.l99.jobs.live;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.post.activity.PublishReportLiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 104: reporting a host; a type must be picked and the same report is not sent twice. */
@RunWith(RobolectricTestRunner.class)
public class ReportHostTest {

    @Test
    public void aReportNeedsATypeAndIsSentOnce() {
        long dee = Accounts.register("Dee");
        long fay = Accounts.signUp("Fay");
        PublishReportLiver a = Robolectric.buildActivity(PublishReportLiver.class,
                new Intent(DoveboxApp.getInstance(), PublishReportLiver.class).putExtra("account_id", dee)).setup().get();
        // The size before the taps makes the new report's index known, whatever earlier tests
        // stored.
        int before = TestSupport.server().state().reports().size();

        Screens.tap(a.findViewById(R.id.publish));
        // Without a type only a toast appears; nothing reaches the server.
        assertEquals("举报类型不能为空哦~", Screens.toastText());

        Screens.tap(a.findViewById(R.id.report02));
        Screens.tap(a.findViewById(R.id.publish));
        waitUntil("the report to be sent", () -> "举报成功！".equals(Screens.toastText()));
        assertTrue(a.isFinishing());
        JsonObject report = TestSupport.server().state().reports().get(before);
        assertEquals(fay, report.get("account_id").getAsLong());
        assertEquals(dee, report.get("user_id").getAsLong());
        // The report02 choice is sent as inform type 2.
        assertEquals(2, report.get("inform_type").getAsInt());

        // Tapping again after a successful send only warns; the count stays at one more than
        // before.
        Screens.tap(a.findViewById(R.id.publish));
        assertEquals("不要重复举报哦~", Screens.toastText());
        assertEquals(before + 1, TestSupport.server().state().reports().size());
    }
}
