// Stand-in for the Hyphenate (Easemob 3.x) chat service behind the live shows' chat rooms (com.hyphenate; no registry
// serves the SDK and its servers can't be reached here): a small TCP server on 127.0.0.1 that the SDK stand-in
// (stubs/com/hyphenate/chat) reaches at the address in the system property hyphenate.server. The Easemob 2.x stand-in
// (stubs/com/easemob/chat) signs in to it the same way.
package standin.hyphenate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.ApiState;

/**
 * The live shows' chat rooms. A client sends one JSON object a line (UTF-8), each with an "op" and a
 * "seq" that the answer repeats: {"seq":N,"code":0}, or {"seq":N,"code":C,"error":"..."} with the
 * SDK's error numbers and a text the app may show (ChatHelper toasts a failed login's).
 * <ul>
 * <li>login (user, password): the show's chat account that live/watch and live/master/record hand the
 * app as im_user, checked against the REST stand-in's accounts ({@link ApiState#liveChatAccount}), or
 * the account's chat name and password that the Easemob 2.x client signs in with (the login answer's
 * im_name and im_password, {@link ApiState#checkChatPassword}); a wrong one 202.</li>
 * <li>join / leave (room): a show's chat room, its im_id ({@link ApiState#isLiveChatRoom}); an
 * unknown room 700. Both need the login (201).</li>
 * <li>send (id, to, chat_type, body, attributes): a message to a room the sender has joined (else
 * 702) goes to the room's other members as {"op":"message", id, from, to, chat_type, body,
 * attributes, time}, never back to the connection that sent it. Only chat room messages are
 * carried (else 500).</li>
 * <li>A closed connection ends the session: it leaves its rooms.</li>
 * </ul>
 */
public final class ChatRoomServer {
    public static final String HOST = "127.0.0.1";
    /** The system property the SDK stand-in reads the address ("host:port") from. */
    public static final String ADDRESS_PROPERTY = "hyphenate.server";

    private static final int USER_NOT_LOGIN = 201;
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int MESSAGE_INVALID = 500;
    private static final int CHATROOM_INVALID_ID = 700;
    private static final int CHATROOM_NOT_JOINED = 702;

    private final int requestedPort;
    private final ApiState state;
    private final Map<String, Set<Conn>> rooms = new HashMap<>();
    private final Set<Conn> connections = new LinkedHashSet<>();
    private ServerSocket serverSocket;

    public ChatRoomServer(int port, ApiState state) {
        this.requestedPort = port;
        this.state = state;
    }

    public synchronized ChatRoomServer start() {
        if (serverSocket != null) {
            return this;
        }
        try {
            serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName(HOST), requestedPort));
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + HOST + ":" + requestedPort, e);
        }
        final ServerSocket ss = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Conn c = new Conn(ss.accept());
                    synchronized (this) {
                        connections.add(c);
                    }
                    Thread t = new Thread(() -> serve(c), "hyphenate-stand-in");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "hyphenate-stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        serverSocket = null;
        for (Conn c : new ArrayList<>(connections)) {
            c.close();
        }
        connections.clear();
        rooms.clear();
    }

    public synchronized int getPort() {
        return serverSocket == null ? requestedPort : serverSocket.getLocalPort();
    }

    /** "host:port", the value of {@link #ADDRESS_PROPERTY}. */
    public String getAddress() {
        return HOST + ":" + getPort();
    }

    private void serve(Conn c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                JsonObject answer = answer(c, request);
                answer.add("seq", request.get("seq"));
                c.write(answer);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what is not a request
        } finally {
            synchronized (this) {
                signOut(c);
                connections.remove(c);
            }
            c.close();
        }
    }

    private synchronized JsonObject answer(Conn c, JsonObject request) {
        String op = text(request, "op");
        if ("login".equals(op)) {
            long account = state.liveChatAccount(text(request, "user"), text(request, "password"));
            if (account == 0) {
                account = state.accountOfImName(text(request, "user"));
                account = state.checkChatPassword(account, text(request, "password")) ? account : 0;
            }
            if (account == 0) {
                return error(USER_AUTHENTICATION_FAILED, "用户名或密码错误");
            }
            signOut(c);
            c.user = text(request, "user");
            return ok();
        }
        if (c.user == null) {
            return error(USER_NOT_LOGIN, "尚未登录");
        }
        if ("join".equals(op) || "leave".equals(op)) {
            String room = text(request, "room");
            if (!state.isLiveChatRoom(room)) {
                return error(CHATROOM_INVALID_ID, "聊天室不存在");
            }
            Set<Conn> members = rooms.computeIfAbsent(room, k -> new LinkedHashSet<>());
            if ("join".equals(op)) {
                members.add(c);
            } else {
                members.remove(c);
            }
            return ok();
        }
        if ("send".equals(op)) {
            if (!"ChatRoom".equals(text(request, "chat_type"))) {
                return error(MESSAGE_INVALID, "只能发送聊天室消息");
            }
            String room = text(request, "to");
            Set<Conn> members = rooms.get(room);
            if (members == null || !members.contains(c)) {
                return error(CHATROOM_NOT_JOINED, "不在聊天室中");
            }
            JsonObject message = new JsonObject();
            message.addProperty("op", "message");
            message.addProperty("id", text(request, "id"));
            message.addProperty("from", c.user);
            message.addProperty("to", room);
            message.addProperty("chat_type", "ChatRoom");
            message.addProperty("body", text(request, "body"));
            JsonElement attributes = request.get("attributes");
            message.add("attributes", attributes != null && attributes.isJsonObject() ? attributes : new JsonObject());
            message.addProperty("time", System.currentTimeMillis());
            for (Conn member : new ArrayList<>(members)) {
                if (member != c) {
                    member.write(message);
                }
            }
            return ok();
        }
        return error(MESSAGE_INVALID, "无法识别的请求 " + op);
    }

    /** The session of the connection ends: it is in no room and signed in as nobody. */
    private void signOut(Conn c) {
        for (Set<Conn> members : rooms.values()) {
            members.remove(c);
        }
        c.user = null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        return o;
    }

    private static JsonObject error(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", text);
        return o;
    }

    /** One client connection, signed in as user (null before the login). */
    private static final class Conn {
        final Socket socket;
        final Writer out;
        String user;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void write(JsonObject o) {
            synchronized (out) {
                try {
                    out.write(o.toString());
                    out.write('\n');
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
