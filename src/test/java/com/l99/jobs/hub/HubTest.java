package com.l99.jobs.hub;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.events.user.AvatarEvent;
import com.l99.events.user.NicknameEvent;
import com.l99.music.CSMusicPlayService;
import com.l99.ui.index.CSFMProgramFrag;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.index.PersonalFragment;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 16 (tab host), 17 (the Me tab), 18 (home hub with the FM strip), 20 (background audio). */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void hubLoadsTheRadioStripAndItsShortcutsSwitchTabs() {
        server().state().addProgram(7, "night", 701, "Night talk", "", 7011, "Episode one", 60, server().getBaseUrl() + "/files/a.mp3");
        Accounts.signUp("hubber");
        com.l99.Screens.bindable(com.l99.music.CSMusicPlayService.class);
        final org.robolectric.android.controller.ActivityController<IndexTabHostActivity> shown = Robolectric.buildActivity(IndexTabHostActivity.class).setup();
        final IndexTabHostActivity host = shown.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, host.getCurrentTab());
        waitUntil("the program list", () -> host.homepageMainFragment.hasProgramData);
        CSMusicPlayService music = host.homepageMainFragment.getMusicService();
        assertNotNull("music service bound", music);
        assertTrue(music.getPlaylist().size() > 0);

        View hub = host.homepageMainFragment.getView();
        Screens.tap(hub.findViewById(R.id.tv_me));
        ShadowLooper.idleMainLooper();
        assertEquals(4, host.getCurrentTab());
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("tab4") instanceof PersonalFragment);
        // the Me tab (job 17): the user and the page's rows, without the counters and the friends' news row
        // that only the other Me page fills
        String me = Screens.shownIn(host.getSupportFragmentManager().findFragmentByTag("tab4").getView());
        assertTrue(me, me.contains("hubber") && me.contains(host.getString(R.string.personal_row_vipcenter)));
        assertFalse(me, me.contains(host.getString(R.string.personal_row_friend_msg)) || me.contains(host.getString(R.string.personal_row_focused)));
        // a changed nickname shows as the name, and a changed avatar leaves the name as it is
        TextView name = (TextView) host.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.name);
        EventBus.getDefault().post(new NicknameEvent("hubber two"));
        EventBus.getDefault().post(new AvatarEvent("avatar/hubber.jpg"));
        assertEquals("hubber two", name.getText().toString());
        // with no user kept (signed out meanwhile) the Me tab resumes without a crash
        com.l99.nyx.data.dto.NYXUser hubber = com.l99.DoveboxApp.getInstance().getCurrentUser();
        com.l99.DoveboxApp.getInstance().setUser(null);
        shown.pause().resume();
        com.l99.DoveboxApp.getInstance().setUser(hubber);

        host.onBackPressed();
        ShadowLooper.idleMainLooper();
        Screens.tap(hub.findViewById(R.id.tv_radio));
        ShadowLooper.idleMainLooper();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("tab9") instanceof CSFMProgramFrag);
    }
}
