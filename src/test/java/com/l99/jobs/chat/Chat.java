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
     * then the system's part: the unbound chat service is destroyed, which closes its connection; the
     * next account starts in no room.
     */
    public static void signOutOfChat() {
        Rooms.closeRooms();
        MqImConn.logout(RuntimeEnvironment.getApplication());
        endUnboundChatService();
        // each account is on a phone of its own, in no room (the app keeps this per process, here shared by all)
        com.l99.ui.index.IndexTabHostActivity.inGroupChat = false;
    }

    /**
     * The system's part of the app's chat sign-out, which unbinds the chat service: the unbound service is
     * destroyed, which closes its connection.
     */
    public static void endUnboundChatService() {
        boolean unbound = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
                .stream().anyMatch(c -> c.getClass().getName().startsWith(com.calmeto.mqttsdk.core.ConnectionDelegate.class.getName()));
        if (unbound && chatService != null) {
            chatService.destroy();
            chatService = null;
            TestSupport.waitUntil("the chat signed out", () -> !broker().chat().connected(com.calmeto.mqttsdk.core.MQTTConfig.DEVICE_ID));
        }
    }

    /**
     * The account signed in on the old XMPP chat as the app signs in, with the system's part: the chat
     * connection service already runs (from an earlier sign-in, as it keeps running on a phone), and
     * the chat service the login asks for is started as the system starts it.
     */
    public static void xmppSignIn(NYXUser user) {
        com.l99.im.constant.IMServerConfig.set(xmpp().getHost(), xmpp().getPort(), xmpp().getDomain());
        org.robolectric.Robolectric.buildService(com.l99.ui.chat.service.IMConnectionService.class).create();
        com.l99.ui.chat.service.IMConnectionService.globalLoginIM(user);
        TestSupport.waitUntil("signed in on the XMPP server",
                () -> com.l99.im.IMConnectionManager.getInstance().getConnection().isAuthenticated());
        android.content.Intent[] asked = new android.content.Intent[1];
        TestSupport.waitUntil("the chat service asked for", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (next != null && !"com.im.service".equals(next.getAction())) {
                next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            return (asked[0] = next) != null;
        });
        org.robolectric.Robolectric.buildService(com.l99.im.service.IMService.class, asked[0]).create().startCommand(0, 1);
    }

    /** Another device signed in on the same XMPP server as this user, keeping the messages it receives. */
    public static org.jivesoftware.smack.XMPPConnection xmppPhone(NYXUser user,
            java.util.concurrent.BlockingQueue<org.jivesoftware.smack.packet.Message> inbox) throws Exception {
        org.jivesoftware.smack.ConnectionConfiguration config =
                new org.jivesoftware.smack.ConnectionConfiguration(xmpp().getHost(), xmpp().getPort(), xmpp().getDomain());
        config.setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled);
        org.jivesoftware.smack.XMPPConnection phone = new org.jivesoftware.smack.XMPPConnection(config);
        phone.connect();
        phone.addPacketListener(p -> inbox.add((org.jivesoftware.smack.packet.Message) p),
                new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
        phone.login(String.valueOf(user.account_id), com.l99.Accounts.PASSWORD, "phone");
        return phone;
    }

    /** The user as another account's client (profile or list) hands it to the chat screens. */
    public static NYXUser user(long accountId) {
        return new Gson().fromJson(TestSupport.server().state().user(accountId), NYXUser.class);
    }
}
