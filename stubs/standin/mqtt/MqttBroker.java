// Stand-in for the chat service's MQTT broker that com.calmeto.mqttsdk connects to (no registry serves that service):
// the served broker moquette 0.17 on 127.0.0.1, with the chat commands answered in process by ChatCommands.
package standin.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import standin.server.ApiState;

/**
 * The MQTT broker of the app's chat (com.calmeto.mqttsdk): moquette on 127.0.0.1, no persistence,
 * no telemetry. A client signs in with its account id as user name and the credential the REST
 * login answer gave it ("password", the stored hash) as password, checked against the REST
 * stand-in's {@link ApiState} when one is given, else against {@link #addUser}.
 *
 * <pre>
 *   MqttBroker broker = new MqttBroker(0, apiServer.state()).start();
 *   // the app's settings: prefs key_mqtt_broker = broker.getHost(), key_mqtt_port = broker.getPort()
 *   //  (or MQTTAgent.getInstance().settings()); with no port list that port is used as is
 *   broker.stop();
 * </pre>
 *
 * The SDK publishes its commands to numbered topics (the MQTTAgent calls) and expects the answers
 * as PUBLISHes on other numbered topics (10002, 10004, 10008, 11000...) on its own connection,
 * which it never subscribes to. Moquette only routes to subscribers, so the answers go straight to
 * the client's session through the broker's own session registry, on the session's event loop
 * (see {@link #deliver}).
 */
public final class MqttBroker {
    public static final String HOST = "127.0.0.1";

    private final int requestedPort;
    private final ApiState state;
    private final Map<Long, String> passwords = new HashMap<>();
    private final ChatCommands chat;
    private Server server;
    private int port;

    // moquette's session registry and post office (package-private classes, reached by reflection)
    private Object sessions;
    private Object postOffice;
    private Method retrieve;
    private Method routeCommand;
    private Method sendPublish;

    public MqttBroker(int port) {
        this(port, null);
    }

    /** @param state the REST stand-in's state (accounts, passwords, hall broadcasts, teams), or null */
    public MqttBroker(int port, ApiState state) {
        this.requestedPort = port;
        this.state = state;
        this.chat = new ChatCommands(this, state);
    }

    public synchronized MqttBroker start() {
        if (server != null) {
            return this;
        }
        Properties p = new Properties();
        p.setProperty("host", HOST);
        p.setProperty("port", String.valueOf(requestedPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("use_metrics", "false");
        p.setProperty("use_bugsnag", "false");
        p.setProperty("netty.epoll", "false");
        p.setProperty("immediate_buffer_flush", "true");
        IAuthenticator authenticator = (clientId, userName, password) -> checkUser(userName, password);
        Server s = new Server();
        try {
            s.startServer(new MemoryConfig(p), Collections.singletonList(chat), null, authenticator,
                    new PermitAllAuthorizatorPolicy());
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + HOST + ":" + requestedPort, e);
        }
        try {
            sessions = field(s, "sessions");
            postOffice = field(s, "dispatcher");
            retrieve = method(sessions.getClass(), "retrieve", String.class);
            routeCommand = method(postOffice.getClass(), "routeCommand", String.class, String.class, Callable.class);
            sendPublish = method(Class.forName("io.moquette.broker.Session"), "sendNotRetainedPublishOnSessionAtQos",
                    Topic.class, MqttQoS.class, ByteBuf.class);
            // moquette notes the port it bound from a listener run later on its own event loop: until
            // then getPort() answers 0 (and a client told that port is refused)
            Map<?, ?> ports = (Map<?, ?>) field(field(s, "acceptor"), "ports");
            for (long end = System.currentTimeMillis() + 10000; ports.get("TCP MQTT") == null
                    && System.currentTimeMillis() < end; ) {
                Thread.yield();
            }
        } catch (ReflectiveOperationException e) {
            s.stopServer();
            throw new IllegalStateException("unexpected moquette version", e);
        }
        server = s;
        port = s.getPort();
        chat.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            chat.stop();
            server.stopServer();
            server = null;
        }
    }

    public String getHost() {
        return HOST;
    }

    public synchronized int getPort() {
        return server == null ? requestedPort : port;
    }

    /** The chat state and commands (teams, rooms, stored messages), for tests. */
    public ChatCommands chat() {
        return chat;
    }

    /** Without a REST state: lets the account sign in with this password. */
    public synchronized void addUser(long accountId, String password) {
        passwords.put(accountId, password);
    }

    boolean checkUser(String userName, byte[] password) {
        if (userName == null || password == null) {
            return false;
        }
        long id;
        try {
            id = Long.parseLong(userName);
        } catch (NumberFormatException e) {
            return false;
        }
        String pw = new String(password, StandardCharsets.UTF_8);
        if (state != null) {
            return state.checkChatPassword(id, pw);
        }
        synchronized (this) {
            return pw.equals(passwords.get(id));
        }
    }

    /**
     * Sends a PUBLISH (QoS 1) on the topic to the one client, whether or not it subscribed, the way
     * the service answers the SDK's commands; kept for the session while the client is away.
     */
    void deliver(final String clientId, final String topic, byte[] payload) {
        final Object session;
        try {
            synchronized (this) {
                if (server == null) {
                    return;
                }
                session = retrieve.invoke(sessions, clientId);
            }
            if (session == null) {
                return;
            }
            final ByteBuf buf = Unpooled.wrappedBuffer(payload);
            Callable<String> send = () -> {
                try {
                    sendPublish.invoke(session, new Topic(topic), MqttQoS.AT_LEAST_ONCE, buf);
                } finally {
                    buf.release();
                }
                return clientId;
            };
            routeCommand.invoke(postOffice, clientId, "standin-chat-answer", send);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Method method(Class<?> type, String name, Class<?>... params) throws ReflectiveOperationException {
        Method m = type.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }
}
