package com.l99.jobs.hub;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.GridView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.index.CSShakeBedActivity;
import com.l99.ui.index.CSSpeedMatchDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Jobs 21 (shake to meet someone) and 22 (speed-match picker -> chat). */
@RunWith(RobolectricTestRunner.class)
public class MeetTest {

    /**
     * The shake itself runs the gif decoder (pl.droidsonroids.gif's native library, which the JVM
     * can't load): the test goes up to the screen listening to the accelerometer.
     */
    @Test
    public void shakeScreenListensToTheAccelerometer() {
        Accounts.signUp("shakeme");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        org.robolectric.android.controller.ActivityController<CSShakeBedActivity> shake =
                Robolectric.buildActivity(CSShakeBedActivity.class).setup();
        // the screen's own title bar (返回 beside 摇一摇); the card of a found user holds the picture, name and age
        // and stays hidden until a shake finds one
        android.view.View root = shake.get().getWindow().getDecorView();
        assertTrue(Screens.inRow(Screens.shownText(root, "返回"), Screens.shownText(root, "摇一摇")));
        android.view.View card = shake.get().findViewById(R.id.rl_content);
        assertFalse(card.isShown());
        for (int id : new int[] {R.id.avatar, R.id.name, R.id.gender}) {
            assertSame(card, shake.get().findViewById(id).getParent());
        }
        assertEquals(1, shadow.getListeners().size());
        assertTrue(shadow.hasListener(shadow.getListeners().get(0), sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
        shake.pause();
        assertTrue("the detector stops while paused", shadow.getListeners().isEmpty());
    }

    @Test
    public void speedMatchPicksAUserAndOpensTheChat() {
        Accounts.signUp("matchme");
        Accounts.signUp("matcher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSSpeedMatchDialogActivity.class);
        intent.putExtra("spare_count", 2);
        final CSSpeedMatchDialogActivity screen = Robolectric.buildActivity(CSSpeedMatchDialogActivity.class, intent).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.gv_speed_match_users);
        waitUntil("the match users", () -> grid.getAdapter().getCount() > 0);
        // the picker's two buttons stay inside its window, whatever the number of users
        Screens.settle();
        assertTrue(Screens.stacked(screen.findViewById(R.id.tv_change_users)) && Screens.stacked(screen.findViewById(R.id.tv_say_hi)));

        // say hi with nobody chosen stays on the picker
        Screens.tap(screen.findViewById(R.id.tv_say_hi));
        assertTrue(!screen.isFinishing());

        Views.layout(grid);
        Screens.tapRow(grid, 0);
        // a new batch drops the choice: say hi asks for one again
        final Object before = grid.getAdapter().getItem(0);
        Screens.tap(screen.findViewById(R.id.tv_change_users));
        waitUntil("the next batch", () -> grid.getAdapter().getItem(0) != before);
        Screens.tap(screen.findViewById(R.id.tv_say_hi));
        assertTrue(!screen.isFinishing());
        Views.layout(grid);
        Screens.tapRow(grid, 0);
        Screens.tap(screen.findViewById(R.id.tv_say_hi));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertNotNull("a chat opens", chat);
        assertTrue(screen.isFinishing());
        NYXUser chosen = (NYXUser) grid.getAdapter().getItem(0);
        NYXUser passed = (NYXUser) chat.getSerializableExtra("user");
        assertEquals(chosen.account_id, passed.account_id);
    }
}
