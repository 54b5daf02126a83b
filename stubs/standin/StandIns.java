// Stand-in for the app's outside services (none of them is served): starts the REST server, the MQTT broker, the XMPP
// server, the partner room chat socket and the live shows' chat rooms together on 127.0.0.1, sharing one state.
package standin;

import standin.hyphenate.ChatRoomServer;
import standin.mqtt.MqttBroker;
import standin.server.ApiServer;
import standin.v6socket.RoomChatServer;
import standin.xmpp.XmppServer;

/**
 * All the stand-in servers on one state: the REST API ({@link ApiServer}), the chat broker
 * ({@link MqttBroker}), the old chat's XMPP server ({@link XmppServer}), the partner room's
 * chat socket ({@link RoomChatServer}, whose address the REST partner calls hand out) and the live
 * shows' chat rooms ({@link ChatRoomServer}, the Hyphenate service's stand-in).
 *
 * <pre>
 *   StandIns all = new StandIns(0, 0, 0, 0, 0, "chat.test").start();
 *   ...
 *   all.stop();
 * </pre>
 *
 * Run as a program (ports as arguments, 0 or none for any free port) it prints the app settings
 * that reach the servers and runs until stopped.
 */
public final class StandIns {
    public final ApiServer api;
    public final MqttBroker mqtt;
    public final XmppServer xmpp;
    public final RoomChatServer roomChat;
    public final ChatRoomServer liveChat;

    public StandIns(int apiPort, int mqttPort, int xmppPort, int roomChatPort, int liveChatPort, String xmppDomain) {
        api = new ApiServer(apiPort);
        mqtt = new MqttBroker(mqttPort, api.state());
        xmpp = new XmppServer(xmppPort, xmppDomain, api.state());
        roomChat = new RoomChatServer(roomChatPort, api.state());
        liveChat = new ChatRoomServer(liveChatPort, api.state());
    }

    public StandIns start() {
        api.start();
        mqtt.start();
        xmpp.start();
        roomChat.start();
        liveChat.start();
        api.state().setPartnerServers(roomChat.getAddress(), null);
        return this;
    }

    public void stop() {
        liveChat.stop();
        roomChat.stop();
        xmpp.stop();
        mqtt.stop();
        api.stop();
    }

    /** The app settings that reach these servers, one "key = value" a line. */
    public String settings() {
        return "cs_apis (ConfigWrapper CS_APIS) = " + api.getBaseUrl() + "\n"
                + "key_mqtt_broker = " + mqtt.getHost() + "\n"
                + "key_mqtt_port = " + mqtt.getPort() + "\n"
                + "key_xmpp_host = " + xmpp.getHost() + "\n"
                + "key_xmpp_port = " + xmpp.getPort() + "\n"
                + "key_xmpp_service_name = " + xmpp.getDomain() + "\n"
                + "partner chat socket (coop-mobile-getAddress.php) = " + roomChat.getAddress() + "\n"
                + ChatRoomServer.ADDRESS_PROPERTY + " (system property, the Hyphenate SDK stand-in) = " + liveChat.getAddress() + "\n"
                + "qiniu.upload.url (system property, the Qiniu SDK stand-in) = " + api.getBaseUrl() + "/qiniu/upload\n"
                + "HTTP proxy for http://*.example and http://dwz.cn (the sticker CDN, the link shortener; the device's or JVM's proxy setting) = 127.0.0.1:" + api.getPort() + "\n";
    }

    public static void main(String[] args) throws InterruptedException {
        int[] ports = new int[5];
        for (int i = 0; i < ports.length && i < args.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        final StandIns all = new StandIns(ports[0], ports[1], ports[2], ports[3], ports[4], "chat.test").start();
        Runtime.getRuntime().addShutdownHook(new Thread(all::stop));
        System.out.print(all.settings());
        System.out.flush();
        Thread.currentThread().join();
    }
}
