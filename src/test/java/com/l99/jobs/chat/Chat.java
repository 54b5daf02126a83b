package com.l99.jobs.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTService;
import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.im_mqtt.MqImConn;
import com.l99.music.CSMusicPlayService;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.mqtt.MqttBroker;
import standin.xmpp.XmppServer;

/**
 * The chat stand-ins (started once per JVM on the REST stand-in's state), the app's settings that reach
 * them, and accounts made and signed in the way the app does.
 */
public final class Chat {

    private static final AtomicLong PHONES = new AtomicLong(13900000000L + (System.nanoTime() % 1000000L) * 100);
    private static MqttBroker broker;
    private static XmppServer xmpp;

    private Chat() {
    }

    public static synchronized MqttBroker broker() {
        if (broker == null) {
            broker = new MqttBroker(0, TestSupport.server().state()).start();
        }
        return broker;
    }

    public static synchronized XmppServer xmpp() {
        if (xmpp == null) {
            xmpp = new XmppServer(0, "chat.test", TestSupport.server().state()).start();
        }
        return xmpp;
    }

    /**
     * Points the app's MQTT settings at the broker, and does the system's part that Robolectric lacks:
     * creating the app's chat service (and the music service the home page binds) when the app binds them.
     */
    public static void useMqtt() {
        MQTTAgent.getInstance().settings().initServiceHost(broker().getHost()).initServicePort(broker().getPort());
        bindable(MQTTService.class);
        bindable(CSMusicPlayService.class);
    }

    private static void bindable(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
    }

    /** The app's own sign-out of the chat (left signed in, the singletons would carry it to the next test). */
    public static void signOutOfChat() {
        MqImConn.logout(RuntimeEnvironment.getApplication());
    }

    /** Registers a new phone account through the app's client calls and returns its account id. */
    public static long register(String name) throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        NyxApiClient api = NyxApiClient.getInstance();
        api.sendSmsCode(phone, "86").execute();
        api.checkVerifyCode(phone, TestSupport.server().lastSmsCode(phone), "86").execute();
        api.registerAccount("86", phone, name, "secret1", 1, "", "1990-01-01", null, null, null).execute();
        long id = TestSupport.server().state().accountId(phone);
        if (id <= 0) {
            throw new AssertionError("registration failed for " + name);
        }
        return id;
    }

    /** Signs the account in as the app's LoginSecond does (stored user, reset client); returns the user. */
    public static NYXUser signIn(long accountId) throws Exception {
        NYXResponse r = NyxApiClient.getInstance().login("86", String.valueOf(10_000_000L + accountId), "secret1", false)
                .execute().body();
        if (r == null || r.data == null || r.data.user == null) {
            throw new AssertionError("login failed for " + accountId);
        }
        PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(r.data.user));
        PrefsHelper.commit();
        DoveboxApp.getInstance().updateUser(r.data.user);
        ServiceClient.reset();
        return r.data.user;
    }

    /** The user as another account's client (profile or list) hands it to the chat screens. */
    public static NYXUser user(long accountId) {
        return new Gson().fromJson(TestSupport.server().state().user(accountId), NYXUser.class);
    }
}
