package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.music.CSMusicPlayService;
import com.l99.music.PlayState;
import com.l99.nav.PrefsHelper;
import com.l99.ui.index.IndexTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 20: the home page's radio strip plays the programs' audio in the bound music service, which
 * goes on to the next episode by itself, pauses, and keeps the place when the page goes away; the
 * headset receiver of the tab host records whether a headset is plugged.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void theRadioPlaysOnToTheNextEpisodeAndPauses() {
        String one = TestSupport.server().getBaseUrl() + "/files/one.mp3";
        String two = TestSupport.server().getBaseUrl() + "/files/two.mp3";
        TestSupport.server().state().addProgram(7, "night", 701, "Night talk", "", 7011, "Episode one", 2, one);
        TestSupport.server().state().addProgram(7, "night", 701, "Night talk", "", 7012, "Episode two", 60, two);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(two), new ShadowMediaPlayer.MediaInfo(60000, 0));
        long me = Accounts.signUp("listener");
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        // the service the home page binds (started as the system would)
        Application app = RuntimeEnvironment.getApplication();
        CSMusicPlayService music = Robolectric.buildService(CSMusicPlayService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CSMusicPlayService.class),
                music.onBind(new Intent(app, CSMusicPlayService.class)));

        IndexTabHostActivity host = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        Screens.until("the programs", () -> host.homepageMainFragment.hasProgramData);
        android.view.View hub = host.homepageMainFragment.getView();
        Screens.tap(hub.findViewById(R.id.play));
        Screens.settle();
        assertEquals(PlayState.PLAYING, music.getPlayState());
        assertEquals("Episode one", music.getTitle2());
        // the first episode ends and the next one plays by itself
        Screens.settle();
        Screens.settle();
        assertEquals("Episode two", music.getTitle2());
        assertEquals(PlayState.PLAYING, music.getPlayState());
        assertTrue(Screens.shownIn(hub).contains("Episode two"));

        Screens.tap(hub.findViewById(R.id.play));
        assertEquals(PlayState.PAUSING, music.getPlayState());
        // the page goes away: the place is kept for the next start
        host.homepageMainFragment.onPause();
        assertEquals(701, PrefsHelper.getInt(me + "music_pid", 0));
        assertEquals(7012, PrefsHelper.getInt(me + "music_rid", 0));

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Screens.settle();
        assertTrue(DoveboxApp.getInstance().isEarpieceMode());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Screens.settle();
        assertFalse(DoveboxApp.getInstance().isEarpieceMode());
    }
}
