// Stand-in for the app's REST API (no registry serves it): notifications, unread counters and push settings.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications other users' actions left for the account (comments, likes, follows, gifts),
 * the unread counters and the poll, deleting them, and the push receive switch.
 */
final class NotifyRoutes {
    private final ApiState s;

    NotifyRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("notify/list", r -> {
            long me = r.me();
            long type = r.lng("type", 0);
            long startId = r.lng("start_id", 0);
            int limit = r.limit(20);
            List<JsonObject> page = new ArrayList<>();
            long last = 0;
            for (JsonObject n : ApiState.list(s.notifies, me)) {
                long id = Json.getLong(n, "notify_id");
                // 0: system messages, 20: about me (the rows it draws: comments, replies, likes of posts), 1: comments and replies
                long t = Json.getLong(n, "type");
                boolean wanted = type == 20 ? t == 1 || t == 2 || t == 4 : t == type || type == 1 && t == 2;
                if (!wanted || startId > 0 && id >= startId) {
                    continue;
                }
                if (page.size() == limit) {
                    break;
                }
                page.add(Json.copy(n));
                if (r.flag("is_new") || !r.has("is_new")) {
                    n.addProperty("read_flag", true);
                }
                last = id;
            }
            return Json.ok(Json.obj("notifies", page, "startId", page.size() == limit ? last : 0, "limit", limit,
                    "like_num", s.unread(me, 4), "comment_num", s.unread(me, 1) + s.unread(me, 2)));
        });
        server.on("notify/unread/v2", r -> {
            long me = r.me();
            JsonObject u = s.account(me);
            int system = s.unread(me, 0);
            return Json.ok(Json.obj("unread_id", s.now(), "activity_flag", 0, "givevip_flag", false,
                    "present_num", s.unread(me, 5), "present_count", s.unread(me, 5), "lasthit_num", 0,
                    "lastfollow_num", s.unread(me, 3), "like_num", s.unread(me, 4), "lastlike_num", s.unread(me, 6),
                    "comment_num", s.unread(me, 1) + s.unread(me, 2), "timeline_num", Json.getLong(u, "timeline_unread"),
                    "lastlikeme_num", s.unread(me, 6), "system_num", system, "broadcast_num", 0, "unread_avatar", "",
                    "laba_info", new ArrayList<>()));
        });
        server.on("notify/poll", r -> {
            long me = r.me();
            JsonObject u = s.account(me);
            int total = 0;
            for (JsonObject n : ApiState.list(s.notifies, me)) {
                if (!n.get("read_flag").getAsBoolean()) {
                    total++;
                }
            }
            return Json.ok(Json.obj("notify_number", total, "friend_request_number", s.unread(me, 3),
                    "follower_number", s.unread(me, 3), "timeline_post_number", Json.getLong(u, "timeline_unread"),
                    "present_num", s.unread(me, 5), "bed_num", 0));
        });
        server.on("notify/delete", r -> {
            long me = r.me();
            if (r.has("notify_id")) {
                long id = r.lng("notify_id", 0);
                ApiState.list(s.notifies, me).removeIf(n -> Json.getLong(n, "notify_id") == id);
            } else {
                ApiState.list(s.notifies, me).clear();
            }
            return Json.ok(Json.obj());
        });
        server.on("notify/latest", r -> {
            long me = r.me();
            String system = "";
            for (JsonObject n : ApiState.list(s.notifies, me)) {
                if (Json.getLong(n, "type") == 0) {
                    system = Json.getString(n, "text");
                    break;
                }
            }
            return Json.ok(Json.obj("system", system));
        });
        server.on("push/receive/view", r -> Json.ok(Json.obj("receive_flag", !Boolean.FALSE.equals(s.pushReceive.get(r.me())))));
        server.on("push/receive/set", r -> {
            s.pushReceive.put(r.me(), r.flag("receive_flag"));
            return Json.ok(Json.obj("receive_flag", r.flag("receive_flag")));
        });
    }
}
