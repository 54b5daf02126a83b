// Stand-in for the app's REST API (no registry serves it): live shows, their lists and the host sign-up.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Live shows: a signed-up host starts one (live/master/record) and ends it (live/offline); the
 * lists (recent, all, followed hosts, ranking), watching, following a host, sharing, reporting,
 * the ended-show log, the host sign-up, the partner singer list.
 */
final class LiveRoutes {
    private final ApiState s;

    LiveRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("live/protocol", r -> Json.ok(Json.obj("protocol", "主播须遵守法律法规，文明直播，礼貌待人。")));
        server.on("live/sign/save", r -> {
            long me = r.me();
            String idCard = r.need("id_card");
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                throw new ApiError(ApiError.BAD_PARAM, "身份证号码格式不正确");
            }
            JsonObject sign = Json.obj("use_id", me, "real_name", r.need("real_name"), "id_card", idCard,
                    "real_photo", r.str("real_photo", ""), "phone", r.lng("phone", 0), "category", r.num("category", 0),
                    "status", 1, "reson", "", "create_time", Json.time(s.now()));
            s.liveSigns.removeIf(x -> Json.getLong(x, "use_id") == me);
            s.liveSigns.add(sign);
            return Json.ok(Json.obj("sign", sign));
        });
        server.on("live/sign/phone", r -> {
            long me = r.me();
            String phone = r.need("phone");
            s.account(me).addProperty("live_phone", phone);
            // the host's contact phone gets a code by SMS, as a sign-up code
            s.smsCodes.put(ApiState.normPhone(phone), s.newCode());
            s.smsTimes.put(ApiState.normPhone(phone), s.now());
            return Json.ok(Json.obj());
        });
        server.on("live/master/view", r -> {
            long me = r.me();
            JsonObject live = s.lives.get(me);
            // a host with no show yet has a blank room (status 0: not live yet) for the title and cover
            return Json.ok(Json.obj("live", live == null ? Json.obj("user_id", me, "title", "", "image", "", "status", 0)
                    : liveView(live, me), "user", s.userView(me, me),
                    "sign", sign(me)));
        });
        server.on("live/master/record", r -> {
            long me = r.me();
            if (sign(me) == null) {
                throw new ApiError(10006, "请先申请成为主播");
            }
            long id = s.nextId();
            long t = s.now();
            JsonObject live = Json.obj("id", id, "ownerId", me, "user_id", me, "title", r.str("title", ""),
                    "image", r.str("image", ""), "status", 1, "online_status", 1, "online", true,
                    "create_time", Json.time(t), "start_time", Json.time(t), "started_at", t, "money", 0, "point", 0,
                    "watch_me_num", 0, "online_users", 0, "stream_id", "live-" + id,
                    "rtmpLiveUrl", "rtmp://127.0.0.1/live/" + id, "live_stream", stream(id, r.str("title", "")),
                    "im_id", "live" + id, "viewers", new ArrayList<Long>());
            s.lives.put(me, live);
            for (long fan : ApiState.set(s.liveFollows, me)) {
                s.notify(fan, me, 0, "正在直播：" + r.str("title", ""), 0, 0);
            }
            return Json.ok(Json.obj("live", liveView(live, me), "user", s.userView(me, me)));
        });
        server.on("live/offline", r -> {
            long me = r.me();
            JsonObject live = s.lives.get(me);
            if (live == null || !live.get("online").getAsBoolean()) {
                throw new ApiError(10006, "现在没有在直播");
            }
            long t = s.now();
            live.addProperty("online", false);
            live.addProperty("online_status", 0);
            live.addProperty("end_time", Json.time(t));
            live.addProperty("duration", (t - Json.getLong(live, "started_at")) / 1000);
            s.liveOverLogs.add(Json.obj("id", live.get("id"), "user_id", me, "live_image", Json.getString(live, "image"),
                    "live_url", Json.getString(live, "rtmpLiveUrl"), "live_title", Json.getString(live, "title"),
                    "create_time", Json.getString(live, "create_time"), "end_time", Json.time(t),
                    "watch_num", live.get("watch_me_num"), "duration", live.get("duration"), "hide_flag", false,
                    "lock_id", 0, "longbi", 0));
            return Json.ok(Json.obj("live", liveView(live, me), "user", s.userView(me, me)));
        });
        server.on("live/watch", r -> {
            long me = r.me();
            long host = r.needLong("user_id");
            JsonObject live = s.lives.get(host);
            if (live == null || !live.get("online").getAsBoolean()) {
                // 49014: the host has stopped (the code the player and the list read)
                throw new ApiError(49014, "直播已结束");
            }
            // a viewer counts once a show, however often he comes back
            if (!live.getAsJsonArray("viewers").contains(new JsonPrimitive(me))) {
                live.getAsJsonArray("viewers").add(me);
                live.addProperty("watch_me_num", Json.getLong(live, "watch_me_num") + 1);
                live.addProperty("online_users", Json.getLong(live, "online_users") + 1);
            }
            JsonObject view = liveView(live, me);
            // the player counts its own viewer on his join notice: the answer counts the others
            view.addProperty("online_users", Json.getLong(live, "online_users") - 1);
            return Json.ok(Json.obj("live", view, "user", s.userView(host, me)));
        });
        server.on("live/recent", r -> {
            // the hosts of the latest shows, on air or not (the strip shown when none is on air)
            long me = r.me();
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(s.lives.values());
            all.sort(java.util.Comparator.comparing((JsonObject l) -> Json.getLong(l, "started_at")).reversed());
            for (JsonObject live : all) {
                long host = Json.getLong(live, "ownerId");
                if (!s.blacked(host, me) && out.size() < r.limit(9)) {
                    out.add(Json.obj("user", s.userView(host, me), "live", liveView(live, me)));
                }
            }
            return Json.ok(Json.obj("nyx_lives", out, "startId", 0, "limit", out.size(), "number", out.size()));
        });
        server.on("live/list", r -> lives(r, false));
        server.on("live/get/following", r -> lives(r, true));
        server.on("live/get/rank", this::contributors);
        server.on("live/will", r -> {
            long me = r.me();
            JsonObject live = s.lives.get(me);
            return Json.obj("code", Json.OK, "message", "success",
                    "data", live == null ? null : Json.obj("id", live.get("id"), "ownerId", me, "title", live.get("title")));
        });
        server.on("live/concern", r -> {
            long me = r.me();
            long host = r.needLong("following");
            s.account(host);
            if (r.flag("cancel")) {
                ApiState.set(s.liveFollows, host).remove(me);
                ApiState.set(s.follows, me).remove(host);
            } else {
                ApiState.set(s.liveFollows, host).add(me);
                ApiState.set(s.follows, me).add(host);
            }
            return Json.ok(Json.obj());
        });
        server.on("live/share", r -> {
            long me = r.me();
            long host = r.needLong("live_user");
            JsonObject live = s.lives.get(host);
            if (live == null) {
                throw new ApiError(10006, "没有在直播");
            }
            // a share to the hall is a hall broadcast: the day's free one, else paid in bed points (14006 when short)
            new RoomRoutes(s).pay(me);
            RoomRoutes.addBroadcast(s, me, 4, Json.getString(s.account(host), "name") + " 正在直播：" + Json.getString(live, "title"),
                    Json.getString(live, "image"), 0);
            return Json.ok(Json.obj());
        });
        server.on("live/inform/add", r -> {
            long me = r.me();
            s.reports.add(Json.obj("kind", "live", "account_id", me, "user_id", r.needLong("user_id"),
                    "inform_type", r.num("inform_type", 0), "time", Json.time(s.now())));
            return Json.ok(Json.obj());
        });
        server.on("live/overlog/list", r -> {
            long me = r.me();
            long user = r.lng("user_id", me);
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : s.liveOverLogs) {
                // a replay the host deleted (hid) is listed to nobody, the host included
                if (Json.getLong(l, "user_id") == user && !l.get("hide_flag").getAsBoolean()) {
                    logs.add(l);
                }
            }
            Collections.reverse(logs);
            return Json.ok(Json.obj("number", logs.size(), "startId", 0, "limit", logs.size(), "over_logs", logs));
        });
        server.on("live/overlog/hide", r -> {
            long me = r.me();
            long id = r.needLong("id");
            for (JsonObject l : s.liveOverLogs) {
                if (Json.getLong(l, "id") == id && Json.getLong(l, "user_id") == me) {
                    l.addProperty("hide_flag", true);
                    return Json.ok(Json.obj());
                }
            }
            throw new ApiError(10004, "直播不存在");
        });
        server.on("live/easemob/disable/add", r -> {
            long me = r.me();
            JsonObject live = s.lives.get(me);
            if (live == null) {
                throw new ApiError(10006, "不是你的直播");
            }
            ApiState.set(s.blacks, me).add(r.needLong("user_id"));
            return Json.ok(Json.obj());
        });
        server.on("open/singer/list", r -> {
            r.me();
            List<JsonObject> singers = new ArrayList<>();
            for (JsonObject live : s.lives.values()) {
                if (live.get("online").getAsBoolean()) {
                    long host = Json.getLong(live, "ownerId");
                    singers.add(Json.obj("perfectId", String.valueOf(host), "alias", Json.getString(s.account(host), "name"),
                            "viewersCount", live.get("online_users"), "cover", Json.getString(live, "image"),
                            "link", "app-scheme://liveshow?id=" + host, "labels", new ArrayList<>()));
                }
            }
            return Json.ok(Json.obj("openId", String.valueOf(r.account), "nickname", Json.getString(s.account(r.account), "name"),
                    "singers", singers));
        });
        server.on("open/zhubo/tongji", r -> {
            // a host's room was entered from the partner list: counted per host
            r.me();
            JsonObject host = s.account(r.needLong("id"));
            host.addProperty("room_enters", Json.getLong(host, "room_enters") + 1);
            // the app reads the answer as a plain string (Call<String>): the hit count
            return String.valueOf(Json.getLong(host, "room_enters"));
        });
    }

    /** The push stream of a show as the pusher reads it (a stream JSON: id, hub, publish key and hosts). */
    private String stream(long id, String title) {
        JsonObject rtmp = Json.obj("rtmp", "127.0.0.1");
        return Json.obj("id", "live-" + id, "hub", "live", "title", title, "publishKey", s.newCode(),
                "publishSecurity", "static", "hosts", Json.obj("publish", rtmp, "play", rtmp)).toString();
    }

    private JsonObject sign(long me) {
        for (JsonObject x : s.liveSigns) {
            if (Json.getLong(x, "use_id") == me) {
                return x;
            }
        }
        return null;
    }

    private JsonObject liveView(JsonObject live, long viewer) {
        JsonObject l = Json.copy(live);
        l.addProperty("concern", ApiState.set(s.liveFollows, Json.getLong(live, "ownerId")).contains(viewer));
        // the viewer's own chat account for the show's chat room (made once per account)
        JsonObject account = s.account(viewer);
        if (!account.has("im_password")) {
            account.addProperty("im_password", s.newCode() + s.newCode());
        }
        l.add("im_user", Json.obj("username", "im" + viewer, "password", Json.getString(account, "im_password"),
                "nickname", Json.getString(account, "name")));
        l.remove("online");
        l.remove("started_at");
        l.remove("viewers");
        return l;
    }

    private JsonObject lives(Req r, boolean followedOnly) {
        long me = r.me();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(s.lives.values());
        Collections.reverse(all);
        for (JsonObject live : all) {
            long host = Json.getLong(live, "ownerId");
            if (!live.get("online").getAsBoolean() || followedOnly && !ApiState.set(s.liveFollows, host).contains(me)
                    || s.blacked(host, me)) {
                continue;
            }
            out.add(Json.obj("user", s.userView(host, me), "live", liveView(live, me)));
            if (out.size() == r.limit(20)) {
                break;
            }
        }
        return Json.ok(Json.obj("nyx_lives", out, "startId", 0, "limit", out.size(), "number", out.size(),
                "open_live", sign(me) != null, "watcher_today_money", 0));
    }

    /** Who gave a host the most in its shows (live gifts): type 1 today, else all time, highest first. */
    private JsonObject contributors(Req r) {
        long me = r.me();
        long host = r.lng("live_user_id", me);
        boolean today = r.num("type", 2) == 1;
        long dayStart = s.now() - s.now() % 86_400_000L;
        java.util.Map<Long, Double> score = new java.util.HashMap<>();
        for (JsonObject l : s.presentLogs) {
            if (Json.getLong(l, "to_id") == host && l.get("live_flag").getAsBoolean()
                    && (!today || Json.getLong(l, "given_at") >= dayStart)) {
                score.merge(Json.getLong(l, "from_id"), l.get("price").getAsDouble(), Double::sum);
            }
        }
        List<Long> ids = new ArrayList<>(score.keySet());
        ids.sort(java.util.Comparator.comparing((Long id) -> score.get(id)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject u = s.userView(id, me);
            u.addProperty("live_rank_value", score.get(id).intValue());
            out.add(Json.obj("user", u));
            if (out.size() == r.limit(20)) {
                break;
            }
        }
        return Json.ok(Json.obj("nyx_lives", out, "startId", 0, "limit", out.size(), "number", out.size()));
    }
}
