package com.l99.jobs.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.l99.Accounts;
import com.l99.FloatViewService;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.FloatBedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 23: the floating bubble's service is started by the signed-in tab host and puts the bubble over the screen. */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    @Test
    public void theSignedInTabHostPutsTheBubbleOverTheScreen() {
        Accounts.signUp("bubbler");
        com.l99.Screens.bindable(com.l99.music.CSMusicPlayService.class);
        Robolectric.buildActivity(IndexTabHostActivity.class).setup();
        // The signed-in tab host starts the bubble's service; the system creates it.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the bubble's service was started", started);
        } while (!FloatViewService.class.getName().equals(started.getComponent().getClassName()));
        FloatViewService service = Robolectric.buildService(FloatViewService.class, started).create().get();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        FloatBedView bubble = null;
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatBedView) {
                bubble = (FloatBedView) v;
            }
        }
        assertNotNull("the bubble is over the screen", bubble);
        // FloatBedView.init hides it, and nothing in this version shows it again: its menu can't be reached
        assertEquals(View.GONE, bubble.getVisibility());
        service.onDestroy();
    }
}
