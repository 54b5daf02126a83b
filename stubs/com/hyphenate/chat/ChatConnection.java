// Stand-in for the Hyphenate chat SDK's link to its service (inside com.hyphenate.chat; no registry serves the SDK):
// one TCP connection to the chat service stand-in (standin.hyphenate.ChatRoomServer) at the address in the system
// property hyphenate.server ("host:port"; 127.0.0.1:6717 when unset), one JSON object a line each way.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests carry an "op" and a "seq" that the answer repeats ({"seq":N,"code":0} or with an SDK
 * error code and "error"); {"op":"message"} lines are chat room messages pushed by the service.
 * Answers and messages are handed to the SDK's own thread ({@link EMClient#worker}); a request the
 * connection can no longer answer gets SERVER_NOT_REACHABLE.
 */
final class ChatConnection {
    private static final String ADDRESS_PROPERTY = "hyphenate.server";
    private static final String DEFAULT_ADDRESS = "127.0.0.1:6717";

    /** What becomes of one request. */
    interface Answer {
        void answered(int code, String error);
    }

    private final EMClient client;
    /** the user this connection signs in (the session's user once signed in) */
    final String user;
    private final Socket socket;
    private final Writer out;
    private final Map<Long, Answer> waiting = new ConcurrentHashMap<Long, Answer>();
    private final AtomicLong sequence = new AtomicLong();

    private ChatConnection(EMClient client, String user, Socket socket) throws IOException {
        this.client = client;
        this.user = user;
        this.socket = socket;
        this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    }

    /** Connects to the service; the caller is the SDK's thread. */
    static ChatConnection open(EMClient client, String user) throws IOException {
        String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 10000);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        final ChatConnection connection = new ChatConnection(client, user, socket);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                connection.read();
            }
        }, "hyphenate-receive");
        reader.setDaemon(true);
        reader.start();
        return connection;
    }

    /** Sends a request; its answer reaches the Answer (if any) on the SDK's thread. */
    void send(String op, JsonObject request, Answer answer) {
        long seq = sequence.incrementAndGet();
        request.addProperty("op", op);
        request.addProperty("seq", seq);
        if (answer != null) {
            waiting.put(seq, answer);
        }
        try {
            synchronized (out) {
                out.write(request.toString());
                out.write('\n');
                out.flush();
            }
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Long seq : waiting.keySet()) {
            hand(waiting.remove(seq), EMClient.SERVER_NOT_REACHABLE, "无法连接服务器");
        }
    }

    private void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                if ("message".equals(text(o, "op"))) {
                    final EMMessage message = EMMessage.received(text(o, "id"), text(o, "from"), text(o, "to"),
                            text(o, "body"), o.getAsJsonObject("attributes"));
                    client.worker.execute(new Runnable() {
                        @Override
                        public void run() {
                            client.chatManager().deliver(message);
                        }
                    });
                } else if (o.has("seq")) {
                    hand(waiting.remove(o.get("seq").getAsLong()), o.get("code").getAsInt(), text(o, "error"));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection is gone
        }
        close();
        client.connectionLost(this);
    }

    private void hand(final Answer answer, final int code, final String error) {
        if (answer == null) {
            return;
        }
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                answer.answered(code, error);
            }
        });
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
