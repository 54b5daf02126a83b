// Stand-in for the partner live SDK's room chat socket server (cn.v6.sixrooms.socket; no registry serves it):
// a small TCP server on 127.0.0.1 speaking the room socket's frames.
package standin.v6socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.ApiState;

/**
 * The partner room's chat socket. Frames are UTF-8 "name=value" lines separated by CRLF and ended
 * by an empty line. The client sends command=login (uid, encpass, rid), logout, heartbeat and
 * sendmessage (content = Base64 of a UTF-8 JSON whose "t" names the action); the server sends
 * command=receivemessage with uid = a key and content = Base64 of the JSON bytes XOR-ed with the
 * key's UTF-8 bytes; the JSON is {"flag":"001","content":{"typeID":N,...}} (see
 * cn.v6.sixrooms.socket.ChatSocketClient.onReceive).
 *
 * <ul>
 * <li>login: the encpass must be the token coop-mobile-coopLogin.php issued to that uid (the REST
 * stand-in's {@link ApiState}; without a state, {@link #addUser}); anyone else joins as a guest,
 * who may read and list users but not speak, give or order songs. The room (rid) is a host of the
 * REST state. Answers: 408 with the auth key and the speaking state (6 may speak, 1 may not: guests and
 * the muted), 105 live state, and the room gets 123 (welcome, with the privilege: 9 host, 8 admin,
 * 1 member, 0 guest).</li>
 * <li>msg_room: 101 to the room; msg_private: 107 to the addressee and the sender; both answer 701
 * with a fresh auth key, and need the current key.</li>
 * <li>gift_send / red_send: the price ({@link #setGiftPrice}, {@link #setRedPacketPrice}) is taken
 * from the sender's partner coins in the REST state; the room then gets 201 / 1413. Not enough
 * coins: 701 flag 105; an unknown gift: 701 flag 104. Nothing is ever given for free.</li>
 * <li>user_list: 407; priv_addadm / priv_stopmsg / priv_recover / priv_kill (host, or admins for
 * all but priv_addadm): 701; song_showlivelist / song_showcalledlist / song_addcalledsong /
 * song_cancelcalledsong / song_delcalledsong: 701.</li>
 * </ul>
 * Errors are 701 with the flag and the message as content; a refused login gets flag 104.
 */
public final class RoomChatServer {
    public static final String HOST = "127.0.0.1";
    private static final int IDLE_MILLIS = 60000;

    private final int requestedPort;
    private final ApiState state;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, Long> giftPrices = new HashMap<>();
    private long redPacketPrice = 0;
    private final Map<String, Set<Conn>> rooms = new HashMap<>();
    private final Map<String, Set<String>> admins = new HashMap<>();
    private final Map<String, Set<String>> muted = new HashMap<>();
    private final Map<String, List<JsonObject>> liveSongs = new HashMap<>();
    private final Map<String, List<JsonObject>> calledSongs = new HashMap<>();
    private long songSequence = 0;
    private ServerSocket serverSocket;
    private Thread acceptor;

    public RoomChatServer(int port) {
        this(port, null);
    }

    /** @param state the REST stand-in's state (partner tokens, hosts, lives, coins), or null */
    public RoomChatServer(int port, ApiState state) {
        this.requestedPort = port;
        this.state = state;
    }

    public synchronized RoomChatServer start() {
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
        acceptor = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread t = new Thread(() -> serve(s), "v6-chat-stand-in");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "v6-chat-stand-in-accept");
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
        for (Set<Conn> room : rooms.values()) {
            for (Conn c : new ArrayList<>(room)) {
                c.close();
            }
        }
        rooms.clear();
    }

    public synchronized int getPort() {
        return serverSocket == null ? requestedPort : serverSocket.getLocalPort();
    }

    /** "host:port", the chat address coop-mobile-getAddress.php hands out (ApiState.setPartnerServers). */
    public String getAddress() {
        return HOST + ":" + getPort();
    }

    /** Without a REST state: a partner user who logs in with this encpass. */
    public synchronized void addUser(String uid, String encpass, String alias) {
        users.put(uid, new String[]{encpass, alias});
    }

    /** The partner's gift catalogue: what one of the item costs in coins (kept in the REST state when there is one). */
    public synchronized void setGiftPrice(String item, long coins) {
        if (state != null) {
            state.setPartnerGift(item, coins);
        } else {
            giftPrices.put(item, coins);
        }
    }

    /** What one red packet costs in coins (0: red packets are not offered). */
    public synchronized void setRedPacketPrice(long coins) {
        redPacketPrice = coins;
    }

    /** A song on the host's list of the room (what song_showlivelist shows). */
    public synchronized void addSong(String rid, String name, String singer) {
        list(liveSongs, rid).add(obj("uid", rid, "msc_name", name, "msc_first", singer, "status", 0,
                "sid", String.valueOf(++songSequence)));
    }

    /** The uids in the room, for tests. */
    public synchronized List<String> usersIn(String rid) {
        List<String> out = new ArrayList<>();
        for (Conn c : set(rooms, rid)) {
            out.add(c.uid);
        }
        return out;
    }

    // ---------------------------------------------------------------- connection

    private final class Conn {
        final Socket socket;
        final OutputStream out;
        final String key;
        String uid;
        String urid;
        String alias;
        String rid;
        String authKey;
        boolean guest;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.key = token(8);
        }

        void send(JsonObject json) {
            byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ k[i % k.length]);
            }
            String frame = "command=receivemessage\r\nuid=" + key + "\r\ncontent="
                    + Base64.getEncoder().encodeToString(data) + "\r\n\r\n";
            try {
                synchronized (out) {
                    out.write(frame.getBytes(StandardCharsets.UTF_8));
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
        }

        String priv() {
            return guest ? "0" : uid.equals(rid) ? "9" : set(admins, rid).contains(uid) ? "8" : "1";
        }

        /** The speaking state the 408 answer gives (the app's AuthKeyBean): "1" may not speak (guests, the muted), "6" may. */
        String speakState() {
            return guest || set(muted, rid).contains(uid) ? "1" : "6";
        }
    }

    private void serve(Socket socket) {
        Conn conn = null;
        try {
            socket.setSoTimeout(IDLE_MILLIS);
            conn = new Conn(socket);
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int last3 = 0;
            while (true) {
                int b = in.read();
                if (b == -1) {
                    break;
                }
                frame.write(b);
                last3 = ((last3 << 8) | b) & 0xffffff;
                if (last3 == 0x0a0d0a && frame.size() >= 4) {
                    String text = new String(frame.toByteArray(), StandardCharsets.UTF_8).trim();
                    frame.reset();
                    last3 = 0;
                    if (!text.isEmpty() && !handle(conn, parse(text))) {
                        break;
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // idle: no frame, not even a heartbeat
        } catch (IOException e) {
            // connection gone
        } finally {
            if (conn != null) {
                leave(conn);
                conn.close();
            } else {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : text.split("\r\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                m.put(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        }
        return m;
    }

    /** false: close the connection. */
    private boolean handle(Conn conn, Map<String, String> frame) {
        String command = frame.get("command");
        if ("login".equals(command)) {
            return login(conn, frame.get("uid"), frame.get("encpass"), frame.get("rid"));
        }
        if ("logout".equals(command)) {
            return false;
        }
        if ("heartbeat".equals(command) || conn.rid == null) {
            return true;
        }
        if ("sendmessage".equals(command)) {
            JsonObject json;
            try {
                String text = new String(Base64.getMimeDecoder().decode(frame.get("content")), StandardCharsets.UTF_8);
                json = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return true;
            }
            synchronized (this) {
                action(conn, str(json, "t"), json);
            }
        }
        return true;
    }

    private boolean login(Conn conn, String uid, String encpass, String rid) {
        if (uid == null || uid.isEmpty() || rid == null || rid.isEmpty() || conn.rid != null) {
            return false;
        }
        String alias = null;
        String urid = uid;
        if (state != null) {
            long host;
            try {
                host = Long.parseLong(rid);
            } catch (NumberFormatException e) {
                host = 0;
            }
            if (host == 0 || state.user(host) == null) {
                conn.send(obj("flag", "104", "content", "房间不存在"));
                return false;
            }
            if (uid.equals(state.partnerUidOf(encpass))) {
                JsonObject u = state.partnerUser(uid);
                alias = u == null ? uid : str(u, "alias");
                urid = u == null ? uid : str(u, "rid");
            }
        } else {
            synchronized (this) {
                String[] known = users.get(uid);
                if (known != null && known[0].equals(encpass)) {
                    alias = known[1];
                }
            }
        }
        synchronized (this) {
            conn.uid = uid;
            conn.urid = urid;
            conn.guest = alias == null;
            conn.alias = alias == null ? "游客" + uid : alias;
            conn.rid = rid;
            conn.authKey = token(16);
            set(rooms, rid).add(conn);
            long tm = now();
            conn.send(ok(obj("typeID", 408, "tm", tm, "content",
                    obj("404", obj("content", obj("priv", conn.speakState(), "authKey", conn.authKey))))));
            if (state != null) {
                conn.send(ok(obj("typeID", 105, "tm", tm, "content", state.isLive(Long.parseLong(rid)) ? 1 : 0)));
            }
            toRoom(rid, ok(obj("typeID", 123, "tm", tm, "content", obj("msg", conn.alias + " 进入了房间",
                    "prop", "", "alias", conn.alias, "rid", conn.urid, "driver", 0, "priv", conn.priv(), "pngcar", ""))));
        }
        return true;
    }

    private synchronized void leave(Conn conn) {
        if (conn.rid != null) {
            set(rooms, conn.rid).remove(conn);
        }
    }

    // ---------------------------------------------------------------- actions

    private void action(Conn conn, String t, JsonObject json) {
        long tm = now();
        switch (t) {
            case "msg_room":
            case "msg_private": {
                if (!speaker(conn, t, json)) {
                    return;
                }
                String content = str(json, "content");
                if ("msg_room".equals(t)) {
                    toRoom(conn.rid, ok(obj("typeID", 101, "tm", tm, "fid", conn.uid, "frid", conn.urid, "from", conn.alias,
                            "to", str(json, "to"), "toid", str(json, "toid"), "torid", str(json, "torid"),
                            "content", content, "priv", conn.priv(), "prop", "")));
                } else {
                    Conn to = find(conn.rid, str(json, "toid"));
                    if (to == null) {
                        fail(conn, t, "107", "对方不在房间里");
                        return;
                    }
                    JsonObject msg = ok(obj("typeID", 107, "tm", tm, "fid", conn.uid, "frid", conn.urid, "from", conn.alias,
                            "to", to.alias, "trid", to.urid, "tname", to.alias, "content", content));
                    to.send(msg);
                    if (to != conn) {
                        conn.send(msg);
                    }
                }
                conn.authKey = token(16);
                conn.send(ok(obj("typeID", 701, "tm", tm, "content",
                        obj("flag", "001", "t", t, "content", obj("authKey", conn.authKey)))));
                break;
            }
            case "gift_send": {
                if (member(conn, t)) {
                    gift(conn, json, tm);
                }
                break;
            }
            case "red_send": {
                if (!member(conn, t)) {
                    return;
                }
                int num = integer(json, "num");
                if (redPacketPrice <= 0 || num <= 0) {
                    fail(conn, t, "104", "本房间没有开放红包");
                    return;
                }
                if (!pay(conn, redPacketPrice * num, "red packets")) {
                    fail(conn, t, "105", "六币不足");
                    return;
                }
                JsonArray list = new JsonArray();
                list.add(obj("tm", tm, "fid", conn.uid, "frid", conn.urid, "from", conn.alias, "content", obj("num", num)));
                toRoom(conn.rid, ok(obj("typeID", 1413, "tm", tm, "content", list)));
                conn.send(ok(obj("typeID", 701, "tm", tm, "content", obj("flag", "001", "t", t, "content", ""))));
                break;
            }
            case "user_list": {
                JsonArray all = new JsonArray();
                JsonArray adm = new JsonArray();
                for (Conn c : set(rooms, conn.rid)) {
                    if (!c.uid.matches("\\d{1,9}") || !c.urid.matches("\\d{1,9}")) {
                        continue;
                    }
                    JsonObject u = obj("uid", Integer.parseInt(c.uid), "urid", Integer.parseInt(c.urid),
                            "uname", c.alias, "priv", c.priv());
                    all.add(u);
                    if (set(admins, conn.rid).contains(c.uid)) {
                        adm.add(u);
                    }
                }
                conn.send(ok(obj("typeID", 407, "tm", tm, "num", all.size(), "content", obj("all", all, "adm", adm))));
                break;
            }
            case "priv_addadm":
            case "priv_stopmsg":
            case "priv_recover":
            case "priv_kill": {
                boolean host = conn.uid.equals(conn.rid) && !conn.guest;
                boolean admin = !conn.guest && set(admins, conn.rid).contains(conn.uid);
                String who = str(json, "uid");
                if (!(host || admin && !"priv_addadm".equals(t)) || who.equals(conn.rid)) {
                    fail(conn, t, "106", "没有权限");
                    return;
                }
                if ("priv_addadm".equals(t)) {
                    set(admins, conn.rid).add(who);
                } else if ("priv_stopmsg".equals(t)) {
                    set(muted, conn.rid).add(who);
                } else if ("priv_recover".equals(t)) {
                    set(muted, conn.rid).remove(who);
                } else {
                    Conn target = find(conn.rid, who);
                    if (target != null) {
                        target.send(obj("flag", "101", "content", "你已被请出房间"));
                        set(rooms, conn.rid).remove(target);
                        target.close();
                    }
                }
                conn.send(ok(obj("typeID", 701, "tm", tm, "content", obj("flag", "001", "t", t, "content", who))));
                break;
            }
            case "song_showlivelist":
            case "song_showcalledlist": {
                JsonArray songs = new JsonArray();
                for (JsonObject s : list("song_showlivelist".equals(t) ? liveSongs : calledSongs, conn.rid)) {
                    songs.add(s);
                }
                conn.send(ok(obj("typeID", 701, "tm", tm, "content",
                        obj("flag", "001", "t", t, "content", obj("songlist", songs, "page", integer(json, "page"))))));
                break;
            }
            case "song_addcalledsong": {
                if (!member(conn, t)) {
                    return;
                }
                String name = str(json, "sname");
                if (name.isEmpty()) {
                    fail(conn, t, "104", "请输入歌名");
                    return;
                }
                list(calledSongs, conn.rid).add(obj("uid", conn.uid, "msc_name", name, "msc_first", "", "status", 0,
                        "salias", conn.alias, "sid", str(json, "sid").isEmpty() ? String.valueOf(++songSequence) : str(json, "sid")));
                conn.send(ok(obj("typeID", 701, "tm", tm, "content", obj("flag", "001", "t", t, "content", name))));
                break;
            }
            case "song_cancelcalledsong":
            case "song_delcalledsong": {
                if (!member(conn, t)) {
                    return;
                }
                boolean host = conn.uid.equals(conn.rid);
                boolean removed = false;
                for (Iterator<JsonObject> it = list(calledSongs, conn.rid).iterator(); it.hasNext(); ) {
                    JsonObject s = it.next();
                    if (str(s, "sid").equals(str(json, "sid")) && (host || str(s, "uid").equals(conn.uid))) {
                        it.remove();
                        removed = true;
                    }
                }
                if (!removed) {
                    fail(conn, t, "104", "没有这首点播的歌");
                    return;
                }
                conn.send(ok(obj("typeID", 701, "tm", tm, "content", obj("flag", "001", "t", t, "content", str(json, "sid")))));
                break;
            }
            default:
                fail(conn, t, "104", "不支持的操作");
                break;
        }
    }

    private void gift(Conn conn, JsonObject json, long tm) {
        String item = str(json, "item");
        int num = integer(json, "num");
        Long price = state != null ? state.partnerGiftPrice(item) : giftPrices.get(item);
        if (price == null || num <= 0 || !item.matches("\\d{1,9}")) {
            fail(conn, "gift_send", "104", "没有这个礼物");
            return;
        }
        if (integer(json, "isPack") == 1) {
            fail(conn, "gift_send", "108", "背包里没有这个礼物");
            return;
        }
        String toUid = str(json, "to");
        Conn to = find(conn.rid, toUid);
        String toAlias = to != null ? to.alias : aliasOf(conn.rid, toUid);
        String toRid = to != null ? to.urid : toUid;
        if (!toUid.matches("\\d{1,9}") || !toRid.matches("\\d{1,9}")) {
            fail(conn, "gift_send", "107", "收礼人不在房间里");
            return;
        }
        if (!pay(conn, price * num, "gift " + item + " x" + num + " to " + toUid)) {
            fail(conn, "gift_send", "105", "六币不足");
            return;
        }
        boolean anonymous = integer(json, "anonym") == 1;
        toRoom(conn.rid, ok(obj("typeID", 201, "tm", tm, "fid", Integer.parseInt(conn.uid.matches("\\d{1,9}") ? conn.uid : "0"),
                "frid", Integer.parseInt(conn.urid.matches("\\d{1,9}") ? conn.urid : "0"),
                "from", anonymous ? "匿名" : conn.alias, "to", toAlias, "tid", Integer.parseInt(toUid),
                "trid", Integer.parseInt(toRid), "content", obj("item", Integer.parseInt(item), "num", num, "msg", ""))));
        conn.send(ok(obj("typeID", 701, "tm", tm, "content", obj("flag", "001", "t", "gift_send", "content", item))));
    }

    /** The name of a receiver who is not in the room: the room's host by his account name, a partner user by alias. */
    private String aliasOf(String rid, String uid) {
        JsonObject u = state == null || !uid.matches("\\d{1,9}") ? null
                : uid.equals(rid) ? state.user(Long.parseLong(uid)) : state.partnerUser(uid);
        return u == null ? uid : str(u, uid.equals(rid) ? "name" : "alias");
    }

    /** Takes the coins from the sender; nothing is ever granted. */
    private boolean pay(Conn conn, long coins, String desc) {
        return state != null && conn.uid.matches("\\d+") && state.takePartnerCoins(conn.uid, coins, desc);
    }

    private boolean member(Conn conn, String t) {
        if (conn.guest) {
            fail(conn, t, "103", "请先登录");
            return false;
        }
        return true;
    }

    private boolean speaker(Conn conn, String t, JsonObject json) {
        if (!member(conn, t)) {
            return false;
        }
        if (!conn.authKey.equals(str(json, "authKey"))) {
            fail(conn, t, "203", "登录已过期，请重新进入房间");
            return false;
        }
        if (set(muted, conn.rid).contains(conn.uid)) {
            fail(conn, t, "106", "你在本房间不能发言");
            return false;
        }
        if (str(json, "content").trim().isEmpty()) {
            fail(conn, t, "104", "发言内容不能为空");
            return false;
        }
        return true;
    }

    private void fail(Conn conn, String t, String flag, String message) {
        conn.send(ok(obj("typeID", 701, "tm", now(), "content", obj("flag", flag, "t", t, "content", message))));
    }

    private Conn find(String rid, String uid) {
        for (Conn c : set(rooms, rid)) {
            if (c.uid.equals(uid)) {
                return c;
            }
        }
        return null;
    }

    private void toRoom(String rid, JsonObject json) {
        for (Conn c : new ArrayList<>(set(rooms, rid))) {
            c.send(json);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonObject content) {
        return obj("flag", "001", "content", content);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int integer(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String token(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private static <T> Set<T> set(Map<String, Set<T>> map, String key) {
        Set<T> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, String key) {
        List<JsonObject> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }
}
