package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.uploader.Uploader;
import com.l99.ui.personal.ShowDoveboxListActivity;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.userdomain.fragment.PersonalSpaceFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 37 (publish a post on the Publish screen) and 38 (its background upload, pending in the own space meanwhile). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Uploader uploader;

    /** The upload service as the system would run it: binding it hands out its own binder. */
    @Before
    public void uploadService() {
        uploader = Robolectric.buildService(Uploader.class).create().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), Uploader.class),
                uploader.onBind(null));
    }

    private Publish publishScreen(int typeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Publish.class);
        intent.putExtra("type_id", typeId);
        return Robolectric.buildActivity(Publish.class, intent).setup().get();
    }

    /** The intent the app started the upload service with (waits for the upload client's thread). */
    private static Intent startedUpload() {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] got = new Intent[1];
        Screens.until("the upload service start", () -> (got[0] = app.getNextStartedService()) != null);
        assertEquals(Uploader.class.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    private static JsonObject storedPost(String content) {
        Map<Long, JsonObject> posts = TestSupport.stored("dashboards");
        synchronized (server().state()) {
            for (JsonObject d : posts.values()) {
                if (content.equals(d.get("text_content").getAsString())) {
                    return d;
                }
            }
        }
        return null;
    }

    @Test
    public void publishedTextIsPendingInOwnSpaceThenStored() {
        long me = Accounts.signUp("publisher");
        Publish screen = publishScreen(1);
        ((EditText) screen.findViewById(R.id.p_title)).setText("Morning");
        ((EditText) screen.findViewById(R.id.post_content)).setText("fresh bread at dawn");
        screen.findViewById(R.id.publish).performClick();
        Screens.until("the screen hands the post over", screen::isFinishing);
        assertNotNull("the pending post", DoveboxApp.getInstance().publishDump);
        startedUpload();

        // the old own space opened after publishing shows the post as still sending
        Intent space = new Intent(RuntimeEnvironment.getApplication(), ShowDoveboxListActivity.class);
        space.putExtra("type", 213);
        space.putExtra("isPublish", true);
        ShowDoveboxListActivity act = Robolectric.buildActivity(ShowDoveboxListActivity.class, space).setup().get();
        final PersonalSpaceFragment frag = (PersonalSpaceFragment) act.getSupportFragmentManager().findFragmentByTag("PersonalSpaceFragment");
        Screens.until("the pending post", () -> frag.mDashboards != null && !frag.mDashboards.isEmpty());
        Dashboard pending = frag.mDashboards.get(0);
        assertEquals(1, pending.sendingStatus);
        assertEquals("fresh bread at dawn", pending.dashboard_content);
        assertTrue(Screens.shown(act), Screens.shown(act).contains("fresh bread at dawn"));
        assertNull("not stored yet", storedPost("fresh bread at dawn"));

        // the upload service runs the started intent: the post is stored, the pending one cleared
        uploader.onStartCommand(startedUpload(), 0, 1);
        Screens.until("the post stored and marked sent", () -> pending.sendingStatus == 0);
        JsonObject stored = storedPost("fresh bread at dawn");
        assertEquals(me, stored.get("account_id").getAsLong());
        assertEquals("Morning", stored.get("text_title").getAsString());
        assertEquals(stored.get("dashboard_id").getAsLong(), pending.dashboard_id);
        assertNull(DoveboxApp.getInstance().publishDump);
    }
}
