package com.l99.jobs.chat;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTService;
import com.google.gson.Gson;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.im_mqtt.MqImConn;
import com.l99.music.CSMusicPlayService;
import com.l99.nyx.data.dto.NYXUser;

import org.robolectric.RuntimeEnvironment;

import standin.mqtt.MqttBroker;
import standin.xmpp.XmppServer;

/**
 * The chat stand-ins (started once per JVM on the REST stand-in's state), the app's settings that reach
 * them, and an account's user as the chat screens are handed it.
 */
public final class Chat {

    private static MqttBroker broker;
    private static XmppServer xmpp;
    private static org.robolectric.android.controller.ServiceController<MQTTService> chatService;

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
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.Intent intent = new android.content.Intent(app, MQTTService.class);
        chatService = org.robolectric.Robolectric.buildService(MQTTService.class, intent).create();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, MQTTService.class), chatService.get().onBind(intent));
        Screens.bindable(CSMusicPlayService.class);
    }

    /**
     * The app's own sign-out of the chat (left signed in, the singletons would carry it to the next test),
     * then the system's part: the unbound chat service is destroyed, which closes its connection.
     */
    public static void signOutOfChat() {
        Rooms.closeRooms();
        MqImConn.logout(RuntimeEnvironment.getApplication());
        if (chatService != null) {
            chatService.destroy();
            chatService = null;
            TestSupport.waitUntil("the chat signed out", () -> !broker().chat().connected(com.calmeto.mqttsdk.core.MQTTConfig.DEVICE_ID));
        }
    }

    /** The user as another account's client (profile or list) hands it to the chat screens. */
    public static NYXUser user(long accountId) {
        return new Gson().fromJson(TestSupport.server().state().user(accountId), NYXUser.class);
    }
}
