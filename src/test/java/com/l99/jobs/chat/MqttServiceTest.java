package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTConfig;
import com.l99.Accounts;
import com.l99.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    private static ShadowAlarmManager.ScheduledAlarm keepAlive() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (a.operation != null
                    && "MqttService.KEEPALIVE".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    @Test
    public void signingInConnectsAndSchedulesTheKeepAliveInSeconds() {
        ChatLogin.signIn(Accounts.register("kim"));

        assertTrue(MQTTAgent.getInstance().isConnected());
        TestSupport.waitUntil("the keep-alive scheduled", () -> keepAlive() != null);
        assertEquals(MQTTConfig.MQTT_KEEP_ALIVE * 1000L, keepAlive().getIntervalMs());
    }
}
