// Stand-in for the app's REST API (no registry serves it): the in-memory HTTP test server.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's REST API (the paths of NyxApiService,
 * the Volley codes of NYXApi, the ping/config calls of IpConfigUtil, the update check and the
 * partner SDK's *.php calls the room entry needs) from the state it keeps in memory.
 *
 * <pre>
 *   ApiServer server = new ApiServer(0).start();
 *   // the app's cs_apis setting (ConfigWrapper key CS_APIS): server.getBaseUrl(), no trailing '/'
 *   ...
 *   String code = server.lastSmsCode("+8613800000000");
 *   server.stop();
 * </pre>
 *
 * Every request runs under the lock of {@link #state()}. Calls that need a signed-in user check
 * the "authorization: Basic base64(long_no:cipher)" header the app sends, the cipher being the
 * DES-encrypted "password:suffix" where password is the value the login answer gave the app.
 */
public final class ApiServer {
    /** key strings the app's Cipher instances are built with (first 8 bytes are the DES key) */
    private static final String[] AUTH_KEYS = {"AUTH_ENCRYPT_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", "YOUR_AUTH_ENCRYPT_KEY"};

    /** paths that answer without a signed-in user */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "ping", "ping.txt", "configpush/get", "spam/config", "splash/list", "advert/list",
            "channel/auto/update", "account/basic/login", "account/basic/postcode",
            "account/basic/third/register", "account/basic/third/login", "account/basic/v2/register",
            "account/basic/v2/upcode", "account/basic/v2/upresult", "account/basic/v2/postcode",
            "account/basic/v2/checkcode", "account/basic/ticket", "password/find", "password/code/validity",
            "password/reset", "gallery/list", "gallery/check", "rest/upload/avatar", "rest/upload/common", "qiniu/upload",
            "guide/type", "guide/type/list", "guide/all/content", "guide/type/content", "activity/list",
            "content/view/v2", "live/protocol", "read/category/articles", "read/search", "read/category/search", "program/category", "program/list",
            "present/gif/list"));

    private final int requestedPort;
    private final ApiState state = new ApiState();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final ProfileRoutes profile;
    private HttpServer http;
    private ExecutorService executor;

    public ApiServer(int port) {
        this.requestedPort = port;
        new AccountRoutes(state).register(this);
        profile = new ProfileRoutes(state);
        profile.register(this);
        new ContentRoutes(state).register(this);
        new SocialRoutes(state).register(this);
        new NotifyRoutes(state).register(this);
        new RoomRoutes(state).register(this);
        new WalletRoutes(state).register(this);
        new LiveRoutes(state).register(this);
        new ProgramRoutes(state).register(this);
        new PartnerRoutes(state).register(this);
        new LinkRoutes(state).register(this);
    }

    public synchronized ApiServer start() {
        if (http != null) {
            return this;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + requestedPort, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public synchronized int getPort() {
        return http == null ? requestedPort : http.getAddress().getPort();
    }

    /** The value for the app's cs_apis (and config/photo/avatar server) setting: no trailing '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public ApiState state() {
        return state;
    }

    /** The last code the server "sent" by SMS to the phone, or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** The paths this server answers (for tests and the coverage check). */
    public Set<String> paths() {
        return new TreeSet<>(routes.keySet());
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = decode(rawPath).replaceAll("/+", "/");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(query, params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object answer;
            String host = ex.getRequestURI().getHost();
            synchronized (state) {
                answer = host == null || host.equals("127.0.0.1") || host.equals("localhost")
                        ? dispatch(ex.getRequestMethod(), path, query, params, files, ex.getRequestHeaders().getFirst("Authorization"))
                        : outside(host, new Req(ex.getRequestMethod(), path, params, files, 0, headers(ex)));
            }
            int status = 200;
            if (answer instanceof JsonObject && ((JsonObject) answer).has("code")
                    && ((JsonObject) answer).get("code").getAsInt() == ApiError.NOT_FOUND
                    && "no such path".equals(Json.getString((JsonObject) answer, "message"))) {
                status = 404;
            }
            if (answer instanceof java.net.URI) {
                // a redirect (a short link to its long one)
                ex.getResponseHeaders().set("Location", answer.toString());
                ex.sendResponseHeaders(302, -1);
            } else if (answer instanceof byte[]) {
                send(ex, status, guessType((byte[]) answer), (byte[]) answer);
            } else if (answer instanceof String) {
                send(ex, status, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, status, "application/json; charset=utf-8",
                        Json.GSON.toJson(Json.of(answer)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            byte[] b = Json.GSON.toJson(Json.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", b);
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String method, String path, String query, Map<String, String> params,
                            Map<String, byte[]> files, String authorization) {
        long account = authorization == null ? 0 : checkAuthorization(authorization);
        if (account < 0) {
            return Json.fail(ApiError.AUTH, ApiError.AUTH_TEXT);
        }
        Route route = routes.get(path);
        boolean open = PUBLIC.contains(path);
        if (route == null && "nrop".equals(query)) {
            route = routes.get("?nrop");
            open = true;
        } else if (route == null && (path.startsWith("files/") || profile.isUpload(path))) {
            route = routes.get("files");
            open = true;
        } else if (route == null && (path.endsWith(".php") || params.containsKey("padapi"))) {
            route = routes.get("*.php");
            open = true;
        }
        if (route == null) {
            return Json.fail(ApiError.NOT_FOUND, "no such path");
        }
        if (account == 0 && !open) {
            return Json.fail(ApiError.AUTH, ApiError.AUTH_TEXT);
        }
        try {
            return route.handle(new Req(method, path, params, files, account));
        } catch (ApiError e) {
            return Json.fail(e.code, e.getMessage());
        }
    }

    /**
     * A request for an outside host that this machine's proxy setting sends here (its URI in
     * absolute form, http://host/path): the route registered as "http://host" answers it, or 404.
     */
    private Object outside(String host, Req req) {
        Route route = routes.get("http://" + host);
        Object answer = route == null ? null : route.handle(req);
        return answer != null ? answer : Json.fail(ApiError.NOT_FOUND, "no such path");
    }

    private static Map<String, String> headers(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                out.put(h.getKey().toLowerCase(java.util.Locale.ROOT), h.getValue().get(0));
            }
        }
        return out;
    }

    /**
     * The account id of a valid Basic authorization, -1 for a wrong one. The suffix after the
     * password (day of month or client version) is not checked.
     */
    private long checkAuthorization(String header) {
        String h = header.trim();
        if (!h.regionMatches(true, 0, "Basic ", 0, 6)) {
            return -1;
        }
        String userPass;
        try {
            userPass = new String(Base64.getMimeDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return -1;
        }
        int colon = userPass.indexOf(':');
        if (colon < 0) {
            return -1;
        }
        String longNo = userPass.substring(0, colon);
        String secret = userPass.substring(colon + 1);
        long id = 0;
        for (JsonObject u : state.users.values()) {
            if (String.valueOf(Json.getLong(u, "long_no")).equals(longNo)) {
                id = Json.getLong(u, "account_id");
            }
        }
        if (id == 0) {
            return -1;
        }
        String stored = state.passwords.get(id);
        for (String key : AUTH_KEYS) {
            String plain = decrypt(key, secret);
            if (plain == null) {
                continue;
            }
            int last = plain.lastIndexOf(':');
            String password = last < 0 ? plain : plain.substring(0, last);
            if (password.equals(stored) || ApiState.md5(password).equals(stored)) {
                return id;
            }
        }
        return -1;
    }

    private static String decrypt(String keyString, String base64) {
        try {
            byte[] raw = keyString.getBytes(StandardCharsets.UTF_8);
            byte[] key = Arrays.copyOf(raw, Math.max(8, raw.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String guessType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception e) {
                // a malformed pair is left out
            }
        }
    }

    /** multipart/form-data: text parts go to the parameters, parts with a file name to the files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = dataEnd > dataStart ? Arrays.copyOfRange(body, dataStart, dataEnd) : new byte[0];
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, data);
                    params.put(name + ".filename", fileName);
                } else {
                    String v = new String(data, StandardCharsets.UTF_8).trim();
                    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                        v = v.substring(1, v.length() - 1);
                    }
                    params.put(name, v);
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        for (String part : headers.split(";")) {
            String p = part.trim();
            int nl = p.indexOf('\n');
            if (nl >= 0) {
                p = p.substring(0, nl).trim();
            }
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static List<String> split(String csv) {
        return csv == null || csv.trim().isEmpty() ? java.util.Collections.<String>emptyList()
                : Arrays.asList(csv.trim().split("\\s*,\\s*"));
    }
}
