// Stand-in for the link shortener the app's SMS shares ask (dwz.cn; no registry serves it): short links.
package standin.server;

import java.net.URI;
import java.util.Map;

/**
 * The shortener host the SMS shares fix (ShareUtil, ShareHelper: {@code http://dwz.cn/create.php}),
 * reached through this machine's proxy setting like the {@code *.example} hosts. {@code create.php}
 * takes the long link as the form field {@code url} (ShareUtil) or as the request header {@code url}
 * (ShareHelper) and answers {@code {"status":0,"tinyurl":...,"longurl":...}}; a short link keeps
 * its long one and answers a GET with a redirect to it. The same long link gets the same short one.
 */
final class LinkRoutes {
    static final String HOST = "dwz.cn";

    private final ApiState s;

    LinkRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("http://" + HOST, r -> {
            if (r.path.equals("create.php")) {
                return create(r.has("url") ? r.str("url") : r.headers.get("url"));
            }
            String longUrl = s.shortLinks.get(r.path);
            return longUrl == null ? null : URI.create(longUrl);
        });
    }

    private Object create(String longUrl) {
        if (longUrl == null || !longUrl.matches("(?i)https?://\\S+")) {
            return Json.obj("status", -1, "longurl", longUrl, "err_msg", "请输入正确的网址");
        }
        String code = null;
        for (Map.Entry<String, String> e : s.shortLinks.entrySet()) {
            if (e.getValue().equals(longUrl)) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = Long.toString(s.nextId(), 36);
            s.shortLinks.put(code, longUrl);
        }
        return Json.obj("status", 0, "tinyurl", "http://" + HOST + "/" + code, "longurl", longUrl, "err_msg", "");
    }
}
