package com.l99.jobs.space;

import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.ui.personal.CSHallGameAct;
import com.l99.ui.personal.MyAnonymousInfoAct;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class AnonymousTest {

    private static String anonyName(long me) {
        Map<Long, JsonObject> infos = TestSupport.stored("anonyInfos");
        synchronized (com.l99.TestSupport.server().state()) {
            JsonObject a = infos.get(me);
            return a == null ? null : a.get("name").getAsString();
        }
    }

    /** Job 127: the anonymous identity shows; a shake of the phone gets a new one, then a countdown. */
    @Test
    public void shakeGivesANewAnonymousIdentity() throws Exception {
        long me = Accounts.signUp("Shy");
        // the shake sound plays from the app's raw resources (a device decodes it; here it is one second long)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        SensorManager appSensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(appSensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity act = Screens.route("chuangshang://anonyinfo");
        assertEquals(MyAnonymousInfoAct.class, act.getClass());
        waitUntil("the identity shows", () -> anonyName(me) != null && visibleTexts(act).contains(anonyName(me)));
        String first = anonyName(me);
        // the avatar (a placeholder until its picture loads) over the name, both in the middle; what a shake does under them
        android.view.View avatar = act.findViewById(com.l99.bed.R.id.avatar_info);
        android.view.View name = Screens.shownText(act.getWindow().getDecorView(), first);
        assertTrue(Screens.stacked(avatar, name) && avatar.getBackground() != null);
        android.graphics.Rect a = new android.graphics.Rect();
        android.graphics.Rect n = new android.graphics.Rect();
        assertTrue(avatar.getGlobalVisibleRect(a) && name.getGlobalVisibleRect(n));
        assertEquals(a.centerX(), n.centerX(), 1);
        assertTrue(Screens.stacked(name, Screens.shownText(act.getWindow().getDecorView(), "摇一摇手机，换一个匿名身份")));

        SensorManager sensors = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        for (float x : new float[]{0f, 40f}) {
            SensorEvent e = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setValues(new float[]{x, 0f, 0f})
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).build();
            shadow.sendSensorEventToListeners(e);
            Thread.sleep(100); // the detector drops readings under 70 ms apart
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil("a new identity shows", () -> !first.equals(anonyName(me)) && visibleTexts(act).contains(anonyName(me)));
        assertNotEquals(first, anonyName(me));
        // the next shake is an hour away
        assertTrue(visibleTexts(act).toString(), visibleTexts(act).toString().matches(".*还有0天(1小时0|0小时59)分钟.*"));
    }

    /** Job 128: the dice game page opens with a ticket the server issued for the user. */
    @Test
    public void diceGameOpensWithATicket() throws Exception {
        Accounts.signUp("Gambler");
        Activity act = Screens.route("chuangshang://dicegame");
        assertEquals(CSHallGameAct.class, act.getClass());
        // a volume key on the game page is left to the system, which sets the volume with it
        assertFalse(act.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
        WebView web = ((CSHallGameAct) act).webView;
        waitUntil("the page loads with a ticket", () -> {
            String url = shadowOf(web).getLastLoadedUrl();
            return url != null && url.contains("ticket=") && !url.contains("ticket=&");
        });
        String url = shadowOf(web).getLastLoadedUrl();
        String ticket = url.substring(url.indexOf("ticket=") + 7, url.indexOf('&', url.indexOf("ticket=")));
        Map<String, Long> tickets = TestSupport.stored("tickets");
        assertTrue(url, tickets.containsKey(ticket));
    }
}
