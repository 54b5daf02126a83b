/*
 * Fakes the Home key by sending ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra, as the system
 * does, and then reads the app's "config" preferences. The first test creates a host with a
 * stopped earlier live, reports wifi through NetworkTest.onNetwork and starts a new live from the
 * start screen. It then checks that the on-air screen shows its away text only after a "homekey"
 * broadcast, and that the homeKeyPressed flag is stored. The second test shows that only the
 * "homekey" reason sets that flag.
 */
package com.l99.jobs.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.live.CSStartLiveAct;
import com.l99.nyx.navigation.AppConstants;
import com.l99.widget.EditTextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 138: the user presses Home (the system closes its dialogs and says why). */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyTest {

    /**
     * Reasons used here are "homekey", "recentapps" and "lock"; settling after the send lets the
     * receivers run before the caller asserts.
     */
    private static void systemClosesDialogs(String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        Screens.settle();
    }

    /**
     * Opened anew on each call, so every read sees what receivers have written up to then.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void homeWhileOnAirTellsTheViewersTheHostIsAwayAndIsRemembered() throws Exception {
        Accounts.signUp("Dee");
        NyxApiClient.getInstance().saveLiveSign("Host Dee", "11010519900101123X", "13900000000", "", "", 0).execute();
        NyxApiClient.getInstance().getLiveMasterRecord("Evening songs", "cover/dee.jpg").execute();
        NyxApiClient.getInstance().stopLive().execute();
        // Reports wifi as the active network before the start screen is built.
        NetworkTest.onNetwork(true, null);
        CSStartLiveAct start = Robolectric.buildActivity(CSStartLiveAct.class).setup().get();
        Screens.settle();
        ((EditTextWrapper) start.findViewById(R.id.title)).getEditTextView().setText("Late songs");
        Screens.tap(start.findViewById(R.id.start_live));
        // The start screen finishing marks the hand-off; Screens.next then gives the screen it
        // started, which is the on-air screen.
        Screens.until("the host's screen", start::isFinishing);
        Activity onAir = Screens.next(start);
        // This baseline proves the away text below appears because of the broadcast, not because
        // the screen opened with it.
        assertFalse(Screens.shown(onAir).contains("暂时离开"));

        systemClosesDialogs("homekey");

        // The on-air screen's whole text is passed as the failure message, so a miss shows what
        // was on screen.
        assertTrue(Screens.shown(onAir), Screens.shown(onAir).contains("主播暂时离开一会，马上回来"));
        assertTrue(config().getBoolean(AppConstants.homeKeyPressed, false));
    }

    @Test
    public void onlyAShortPressOfHomeIsRemembered() {
        systemClosesDialogs("recentapps");
        systemClosesDialogs("lock");
        // Checking contains, not getBoolean, requires that the other two reasons write no entry at
        // all, not even false.
        assertFalse(config().contains(AppConstants.homeKeyPressed));
        systemClosesDialogs("homekey");
        assertTrue(config().getBoolean(AppConstants.homeKeyPressed, false));
    }
}
