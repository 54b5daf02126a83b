/*
 * Tests for the MQTT chat service. One checks that signing in connects the agent and schedules a
 * KEEPALIVE alarm whose interval is the configured keep-alive converted from seconds to
 * milliseconds. Another makes the broker drop the device's client and moves the main looper's
 * clock forward until the agent and the broker both show a connection again. The third catches the
 * anonymous-identity request on a local HTTP server and checks that the id survives URL encoding.
 * After each test the chat session is signed out.
 */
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
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    /**
     * This scans every alarm the shadow AlarmManager holds and returns the first one whose
     * PendingIntent carries the KEEPALIVE action. It returns null when there is none, which the
     * tests poll on.
     */
    private static ShadowAlarmManager.ScheduledAlarm keepAlive() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            // An alarm set with a listener instead of a PendingIntent has a null operation, so
            // such alarms are skipped before the saved intent is read.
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
        // The 1000L makes the product a long. For example, a keep-alive of 60 seconds must appear
        // as 60000 ms, and a value passed on without conversion (60) fails the check.
        assertEquals(MQTTConfig.MQTT_KEEP_ALIVE * 1000L, keepAlive().getIntervalMs());
    }

    /** The broker drops the chat's connection (as a network change does): the chat service connects again on its own. */
    @Test
    public void aDroppedConnectionIsMadeAgain() throws Exception {
        ChatLogin.signIn(Accounts.register("lee"));

        // The broker keeps its server in a private field, so reflection is used to reach it and
        // drop a client by id. assertTrue requires the call to report that it dropped one.
        java.lang.reflect.Field server = standin.mqtt.MqttBroker.class.getDeclaredField("server");
        server.setAccessible(true);
        assertTrue(((io.moquette.broker.Server) server.get(Chat.broker())).disconnectClient(MQTTConfig.DEVICE_ID));
        TestSupport.waitUntil("the connection lost", () -> !MQTTAgent.getInstance().isConnected());

        // the service waits some seconds before it connects again
        TestSupport.waitUntil("the chat connected again", () -> {
            // Each poll moves the paused main looper forward one second, so a reconnect posted
            // there with a delay can come due. Without this the delay never passes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Both sides must agree: the agent reports connected, and the broker records a live
            // client for the same device id.
            return MQTTAgent.getInstance().isConnected() && Chat.broker().chat().connected(MQTTConfig.DEVICE_ID);
        });
    }

    /** An anonymous identity (base64, as the SDK's encrypted ids are) reaches the sign-up server as it is. */
    @Test
    public void theAnonymousIdentityReachesTheServerWhole() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress() when the
        // host is built.
        HttpServer auth = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A one-element array acts as a mutable holder, because the handler lambda can only
        // capture effectively final locals.
        String[] asked = new String[1];
        auth.createContext("/authentication", ex -> {
            // getRawQuery keeps the percent-encoding, so the test sees the query exactly as it was
            // sent.
            asked[0] = ex.getRequestURI().getRawQuery();
            // The length 2 matches the two bytes of "{}".
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        auth.start();
        MQTTConfig.REGISTER_ANONYMOUS_IDENTITY_HOST = "localhost:" + auth.getAddress().getPort();
        try {
            MQTTAgent.getInstance().registerAnonymousIdentity("ab+c/d==", null);
        } finally {
            auth.stop(0);
            MQTTConfig.REGISTER_ANONYMOUS_IDENTITY_HOST = null;
            MQTTAgent.getInstance().mUniqueIdentity = null;
        }
        // The "clientId=" prefix is stripped and the rest is decoded. The "+" must arrive as
        // "%2B", because a bare "+" decodes to a space, giving "ab c/d==" and failing the
        // comparison.
        assertEquals("ab+c/d==", URLDecoder.decode(asked[0].substring("clientId=".length()), "UTF-8"));
    }
}
