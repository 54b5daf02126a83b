// Stand-in for the app's REST API (no registry serves it): follows, fans, black list, visitors, search and recommendations.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Follow and unfollow, the follow / fans / friends lists, the black list, who visited my space,
 * user search and the nearby / recommended / ranking lists, the recommend "likes" and the chat
 * limit check.
 */
final class SocialRoutes {
    private final ApiState s;
    /** account -> visits already seen (space/hit/count reports the new ones) */
    private final Map<Long, Integer> seenHits = new java.util.HashMap<>();
    /** account -> the recommended card he liked (followed) or passed since he last asked for cards */
    private final Map<Long, Long> cardHandled = new java.util.HashMap<>();
    /** account -> the user whose chat limit he last asked: the chat-limit flow follows him there, not on a card */
    private final Map<Long, Long> chatLimitOf = new java.util.HashMap<>();

    SocialRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("relationship/add", this::follow);
        server.on("relationship/delete", r -> {
            long me = r.me();
            long target = r.needLong("target_id");
            ApiState.set(s.follows, me).remove(target);
            return Json.okTop("data", Json.obj("user", s.userView(target, me)), "charm_added", 0, "longbi_earn", 0,
                    "charm_flag", false, "longbi_flag", false);
        });
        server.on("relationship/view", this::relations);
        server.on("account/black/list", r -> {
            long me = r.me();
            List<JsonObject> users = new ArrayList<>();
            for (long id : ApiState.set(s.blacks, me)) {
                users.add(s.userView(id, me));
            }
            return Json.ok(Json.obj("users", users, "startId", 0));
        });
        server.on("account/black/add", r -> {
            long me = r.me();
            long target = r.needLong("target_id");
            s.account(target);
            ApiState.set(s.blacks, me).add(target);
            ApiState.set(s.follows, target).remove(me);
            ApiState.set(s.follows, me).remove(target);
            return Json.ok(Json.obj("user", s.userView(target, me)));
        });
        server.on("account/black/cancel", r -> {
            long me = r.me();
            long target = r.needLong("target_id");
            ApiState.set(s.blacks, me).remove(target);
            return Json.ok(Json.obj("user", s.userView(target, me)));
        });
        server.on("space/hit/count", r -> {
            long me = r.me();
            int total = hits(me).size();
            Integer seen = seenHits.get(me);
            return Json.ok(Json.obj("hit_count", total, "last_hit_count", total - (seen == null ? 0 : seen)));
        });
        server.on("space/hit/account", r -> {
            long me = r.me();
            long target = r.lng("target_id", me);
            List<Long> ids = hits(target);
            int limit = r.limit(20);
            int page = Math.max(1, r.num("now_page", 1));
            List<JsonObject> users = new ArrayList<>();
            LinkedHashMap<Long, Long> v = s.visits.get(target);
            for (int i = (page - 1) * limit; i < ids.size() && users.size() < limit; i++) {
                JsonObject u = s.userView(ids.get(i), me);
                u.addProperty("hit_time", Json.dateTime(v.get(ids.get(i))));
                u.addProperty("isNewAccess", i < ids.size() - (seenHits.containsKey(target) ? seenHits.get(target) : 0));
                users.add(u);
            }
            if (target == me) {
                seenHits.put(me, ids.size());
            }
            return Json.ok(Json.obj("hits", users, "users", users, "account_id", target, "now_page", page));
        });

        server.on("account/info/search/user", r -> {
            long me = r.me();
            String q = r.need("query").trim();
            if (q.startsWith("{")) {
                // the nearby list's query: {"spatial":"lat,lng|km","start","type","rows","filters":{key:value}}
                return nearby(me, Json.GSON.fromJson(q, JsonObject.class));
            }
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : s.users.values()) {
                long id = Json.getLong(u, "account_id");
                String name = Json.getString(u, "name");
                if (id != me && (name != null && name.contains(q) || String.valueOf(Json.getLong(u, "long_no")).equals(q))
                        && !s.blacked(id, me)) {
                    users.add(s.userView(id, me));
                }
            }
            if (users.isEmpty()) {
                throw new ApiError(11002, "没有找到该用户");
            }
            return Json.ok(Json.obj("users", users, "user", users.get(0)));
        });
        // the old search (DoveboxApi USER_SEARCH): a page of users whose name or long number matches the key
        server.on("dovebox/user/search", r -> {
            long me = r.me();
            String q = r.need("key").trim();
            int page = r.num("nowpage", 1);
            int limit = r.limit(20);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : s.users.values()) {
                long id = Json.getLong(u, "account_id");
                String name = Json.getString(u, "name");
                if ((name != null && name.contains(q) || String.valueOf(Json.getLong(u, "long_no")).equals(q))
                        && !s.blacked(id, me)) {
                    users.add(s.userView(id, me));
                }
            }
            int from = Math.min(users.size(), (page - 1) * limit);
            return Json.ok(Json.obj("users", users.subList(from, Math.min(users.size(), from + limit)), "now_page", page));
        });
        // the app shows each option of the groups after the first in a 52 dp box at 14 sp: some four characters fit
        server.on("account/info/search/filter", r -> Json.ok(java.util.Arrays.asList(
                filter("gender", "性别", false, "男性", "1", "女性", "0"),
                filter("age", "年龄", false, "18-25岁", "18-25", "26-35岁", "26-35", "36岁+", "36-200"),
                filter("vip", "会员", true, "仅看会员", "1"))));
        server.on("account/info/find_users", r -> {
            // "start" is a page number from 1, "count" users a page
            int count = r.num("count", r.limit(20));
            List<JsonObject> all = others(r.me(), r.num("gender", -1), Integer.MAX_VALUE, false);
            int from = Math.min(all.size(), (Math.max(1, r.num("start", 1)) - 1) * count);
            List<JsonObject> users = new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
            return Json.ok(Json.obj("users", users, "page_num", r.num("start", 1), "number", users.size()));
        });
        server.on("userrecommend/nearby", r -> people(r, r.num("gender", -1), r.limit(20)));
        server.on("userrecommend/users", r -> {
            // the recommended cards, none followed or passed: the app adds each answer to its cards and shows a card until
            // it is liked or passed, so a user is served once while it shows him; asked without a card just liked or passed,
            // it shows none (the cards opened anew), and once no one is new those served and left come again
            long me = r.me();
            Set<Long> served = ApiState.set(s.served, me);
            boolean showing = cardHandled.remove(me) != null;
            List<JsonObject> left = others(me, -1, Integer.MAX_VALUE, false);
            left.removeIf(u -> s.follows(me, Json.getLong(u, "account_id")) || ApiState.set(s.passes, me).contains(Json.getLong(u, "account_id")));
            List<JsonObject> users = new ArrayList<>(left);
            users.removeIf(u -> served.contains(Json.getLong(u, "account_id")));
            if (users.isEmpty() && !showing) {
                users = left;
            }
            users = new ArrayList<>(users.subList(0, Math.min(r.limit(20), users.size())));
            for (JsonObject u : users) {
                served.add(Json.getLong(u, "account_id"));
            }
            // no one new while the app shows cards left: nothing to add (the app takes an empty list as no cards and hides its buttons)
            if (users.isEmpty() && !left.isEmpty()) {
                return Json.ok(null);
            }
            return Json.ok(Json.obj("users", users, "page_num", 1, "number", users.size()));
        });
        server.on("userrecommend/recommend-list", r -> people(r, -1, r.limit(20)));
        server.on("recv2/list", r -> people(r, -1, r.limit(20)));
        server.on("recv2/types", r -> Json.ok(Json.obj("rec_types", recTypes())));
        server.on("recv2/apply", r -> buyTop(r, "recv2"));
        server.on("userrecommend/top/list", r -> {
            long me = r.me();
            List<JsonObject> users = new ArrayList<>();
            for (long id : topUsers) {
                users.add(s.userView(id, me));
            }
            return Json.ok(Json.obj("users", users));
        });
        server.on("userrecommend/top/types", r -> Json.ok(Json.obj("rec_types", recTypes())));
        server.on("userrecommend/top/buy", r -> buyTop(r, "top"));
        server.on("userrecommend/shake", r -> {
            long me = r.me();
            List<JsonObject> users = others(me, -1, 1, true);
            if (users.isEmpty()) {
                throw new ApiError(15008, "现在没有人在摇一摇");
            }
            return Json.ok(Json.obj("users", users, "count", users.size()));
        });
        server.on("userrecommend/speed/match", r -> {
            long me = r.me();
            List<JsonObject> users = others(me, -1, 6, true);
            return Json.ok(Json.obj("csAccountList", Json.obj("users", users), "count", users.size()));
        });
        server.on("slide/addslide", r -> {
            long me = r.me();
            long target = r.needLong("target_id");
            s.account(target);
            if (r.num("status", 1) == 1) {
                // the recommended cards' 不喜欢: a pass, without a notice, kept out of the next recommendations
                ApiState.set(s.passes, me).add(target);
                markCardHandled(me, target);
            } else if (ApiState.set(s.slides, me).add(target)) {
                s.notify(target, me, 6, "喜欢了你", 0, 0);
            }
            return Json.ok(Json.obj("user", s.userView(target, me)));
        });
        server.on("userrecommend/like/list", r -> {
            long me = r.me();
            // type 1: whom I liked, 2: who liked me (not ignored), 3: both ways
            int type = r.num("type", 1);
            Set<Long> mine = ApiState.set(s.slides, me);
            List<JsonObject> users = new ArrayList<>();
            if (type == 1) {
                for (long id : mine) {
                    users.add(likeUser(id, me));
                }
            } else {
                s.read(me, 6);
                for (Map.Entry<Long, Set<Long>> e : s.slides.entrySet()) {
                    if (e.getValue().contains(me) && (type == 3 ? mine.contains(e.getKey()) : !ApiState.set(s.ignoredLikes, me).contains(e.getKey()))) {
                        users.add(likeUser(e.getKey(), me));
                    }
                }
            }
            return Json.ok(Json.obj("startId", 0, "followerCount", users.size(), "users", users,
                    "unread_like_count", Json.obj("liked_count", users.size(), "friend_count", 0)));
        });
        server.on("userrecommend/like/ignore", r -> {
            ApiState.set(s.ignoredLikes, r.me()).add(r.needLong("target_id"));
            return Json.okTop("data", Json.obj("users", new ArrayList<>()));
        });
        server.on("userrecommend/like/delete", r -> {
            long me = r.me();
            ApiState.set(s.slides, me).remove(r.needLong("id"));
            return Json.okTop();
        });
        server.on("userrecommend/like/count/clear", r -> {
            r.me();
            return Json.okTop("data", Json.obj("unread_like_count", Json.obj("liked_count", 0, "friend_count", 0)));
        });

        server.on("account/info/charm_inc_ranks", r -> {
            // the ranking, and the caller's own charm centre: totals and its day/week/month ranks
            JsonObject answer = rank(r, "charm");
            JsonObject d = answer.getAsJsonObject("data");
            long me = r.account;
            double received = 0;
            for (JsonObject l : s.presentLogs) {
                if (Json.getLong(l, "to_id") == me) {
                    received += l.get("charm").getAsDouble();
                }
            }
            d.addProperty("total_charm", String.valueOf((long) received));
            d.addProperty("current_charm", String.valueOf((long) s.balance(me, "charm")));
            d.addProperty("consume_charm", String.valueOf((long) (received - s.balance(me, "charm"))));
            d.addProperty("total_charm_change_flag", false);
            d.addProperty("consume_charm_change_flag", false);
            d.addProperty("points_profit", (long) s.balance(me, "points"));
            List<JsonObject> charm = new ArrayList<>();
            List<JsonObject> tuhao = new ArrayList<>();
            // rank types: "2" today, "0" this week (7 days), "3" this month (30 days)
            for (Object[] t : new Object[][] {{"2", 1L}, {"0", 7L}, {"3", 30L}}) {
                long since = s.now() - s.now() % 86_400_000L - ((Long) t[1] - 1) * 86_400_000L;
                long[] c = standing(me, since, true);
                long[] m = standing(me, since, false);
                charm.add(Json.obj("rank_type", t[0], "charm_value", String.valueOf(c[0]), "charm_rank", String.valueOf(c[1])));
                tuhao.add(Json.obj("rank_type", t[0], "tuhao_value", String.valueOf(m[0]), "tuhao_rank", String.valueOf(m[1])));
            }
            d.add("charm_ranks", Json.of(charm));
            d.add("tuhao_ranks", Json.of(tuhao));
            return answer;
        });
        server.on("tuhao/rank_list", r -> rank(r, "spent"));
        server.on("live/send/rank", r -> rank(r, "spent", true));
        server.on("live/receive/rank", r -> rank(r, "charm", true));

        server.on("chat/limit/view", r -> {
            long me = r.me();
            long target = r.needLong("target_id");
            chatLimitAsked(me, target);
            boolean blocked = s.blacked(target, me);
            return Json.ok(Json.obj("can_chat", !blocked, "status", blocked ? 0 : 1, "limit_flag", blocked));
        });
        server.on("present/special/view", r -> {
            long me = r.me();
            long target = r.lng("target_id", r.lng("target_user", 0));
            s.account(target);
            chatLimitAsked(me, target);
            boolean blocked = s.blacked(target, me);
            JsonObject gift = WalletRoutes.chatGift(s);
            // the chat limit: a chat gift between us decides (taken: free; mine waiting: 0, refused: -2;
            // theirs waiting for my answer: 10); without one, free when the other follows me, else I must send one (4)
            Integer byGift = null;
            long from = target;
            JsonObject pending = null;
            for (JsonObject p : s.specialPresents.values()) {
                long a = Json.getLong(p, "from");
                long b = Json.getLong(p, "to");
                String state = Json.getString(p, "state");
                if (byGift != null && byGift == 2 || !(a == me && b == target || a == target && b == me)) {
                    continue;
                }
                if ("received".equals(state)) {
                    byGift = 2;
                } else if ("sent".equals(state)) {
                    byGift = a == me ? 0 : 10;
                    from = a;
                    pending = p;
                } else if (a == me) {
                    byGift = -2;
                    from = me;
                }
            }
            int status = byGift != null ? byGift : ApiState.set(s.follows, target).contains(me) ? 2 : 4;
            return Json.ok(Json.obj("can_chat", !blocked && status == 2, "status", status,
                    "num", pending == null ? 0 : pending.get("num"), "content", pending == null ? "" : Json.getString(pending, "msg"),
                    "present", Json.obj("present_id", gift.get("present_id"), "present_name", gift.get("present_name"),
                            "present_photoPath", gift.get("present_photoPath"), "present_price", gift.get("present_price").getAsInt(),
                            "points", gift.get("charm"), "content", ""),
                    "user", Json.obj("account_id", from, "name", Json.getString(s.account(from), "name"),
                            "photo_path", Json.getString(s.account(from), "photo_path"))));
        });
    }

    /** price in bed points of a place on the recommend list, by rec_type */
    private static final int[][] REC_TYPES = {{1, 100}, {2, 300}};
    private final Set<Long> topUsers = new java.util.LinkedHashSet<>();

    private List<JsonObject> recTypes() {
        List<JsonObject> out = new ArrayList<>();
        for (int[] t : REC_TYPES) {
            out.add(Json.obj("type_id", t[0], "type_desc", t[1] + "床点"));
        }
        return out;
    }

    /** Buys a place on the recommend list with bed points (a balance the user already has). */
    private JsonObject buyTop(Req r, String what) {
        long me = r.me();
        int type = r.num("rec_type", 1);
        for (int[] t : REC_TYPES) {
            if (t[0] == type) {
                s.addMoney(me, "bed_point", -t[1], "top".equals(what) ? "购买置顶推荐" : "购买推荐位", 6);
                topUsers.remove(me);
                topUsers.add(me);
                return Json.okTop("data", Json.obj("user", s.userView(me, me)));
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "没有这种推荐位");
    }

    private JsonObject follow(Req r) {
        long me = r.me();
        long target = r.needLong("target_id");
        s.account(target);
        if (target == me) {
            throw new ApiError(ApiError.BAD_PARAM, "不能关注自己");
        }
        if (s.blacked(target, me)) {
            throw new ApiError(10030, "你已被对方拉黑");
        }
        if (ApiState.set(s.follows, me).add(target)) {
            s.notify(target, me, 3, "关注了你", 0, 0);
        }
        if (!Long.valueOf(target).equals(chatLimitOf.get(me))) {
            markCardHandled(me, target);
        }
        JsonObject user = s.userView(target, me);
        return Json.okTop("data", Json.obj("user", user), "charm_added", 0, "longbi_earn", 0,
                "charm_flag", false, "longbi_flag", false);
    }

    private void markCardHandled(long me, long target) {
        if (ApiState.set(s.served, me).contains(target)) {
            cardHandled.put(me, target);
        }
    }

    /** The chat limit asked before or with a follow (the space's 聊天 follows first): that follow was no card's 喜欢. */
    private void chatLimitAsked(long me, long target) {
        chatLimitOf.put(me, target);
        cardHandled.remove(me, target);
    }

    private JsonObject relations(Req r) {
        long me = r.me();
        long target = r.lng("target_id", me);
        int type = r.num("type", 1);
        List<Long> ids = new ArrayList<>();
        if (type == 1) {
            ids.addAll(ApiState.set(s.follows, target));
        } else if (type == 2) {
            ids.addAll(s.fansOf(target));
            if (target == me) {
                s.read(me, 3);
            }
        } else {
            for (long id : ApiState.set(s.follows, target)) {
                if (s.follows(id, target)) {
                    ids.add(id);
                }
            }
        }
        Collections.sort(ids);
        long startId = r.lng("start_id", 0);
        long endId = r.lng("end_id", 0);
        int limit = r.limit(50);
        List<JsonObject> users = new ArrayList<>();
        for (long id : ids) {
            if (startId > 0 && id <= startId || endId > 0 && id >= endId) {
                continue;
            }
            if (users.size() == limit) {
                break;
            }
            users.add(s.userView(id, me));
        }
        long last = users.isEmpty() ? 0 : Json.getLong(users.get(users.size() - 1), "account_id");
        return Json.ok(Json.obj("users", users, "startId", users.size() == limit ? last : 0, "endId", 0));
    }

    /** Visitors of the account, the most recent first. */
    private List<Long> hits(long target) {
        LinkedHashMap<Long, Long> v = s.visits.get(target);
        List<Long> ids = v == null ? new ArrayList<>() : new ArrayList<>(v.keySet());
        Collections.reverse(ids);
        return ids;
    }

    /** Other accounts (not me, not blocking me), filtered by gender (-1 = any), newest first. */
    private List<JsonObject> others(long me, int gender, int limit, boolean shuffle) {
        List<Long> ids = new ArrayList<>(s.users.keySet());
        Collections.reverse(ids);
        if (shuffle) {
            Collections.shuffle(ids);
        }
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            if (id == me || s.blacked(id, me) || s.blacked(me, id)
                    || gender >= 0 && gender <= 1 && Json.getLong(s.users.get(id), "gender") != gender) {
                continue;
            }
            JsonObject u = s.userView(id, me);
            u.addProperty("distance", distance(s.users.get(me), s.users.get(id)));
            u.addProperty("dis", u.get("distance").getAsInt() + "m");
            out.add(u);
            if (out.size() == limit) {
                break;
            }
        }
        return out;
    }

    private static JsonObject filter(String key, String title, boolean vipOnly, String... options) {
        List<JsonObject> opts = new ArrayList<>();
        for (int i = 0; i < options.length; i += 2) {
            opts.add(Json.obj("names", Json.obj("zh_CN", options[i]), "value", options[i + 1]));
        }
        return Json.obj("key", key, "names", Json.obj("zh_CN", title), "vip_only", vipOnly, "options", opts);
    }

    /**
     * Users within the spatial radius (km) of its point, or of the caller's own place when the point
     * is empty, nearest first, matching the filters (gender, age "min-max", vip "1"); a page of
     * "rows" from "start". The vip filter answers only a member.
     */
    private JsonObject nearby(long me, JsonObject q) {
        JsonObject mine = s.account(me);
        String spatial = q.has("spatial") ? q.get("spatial").getAsString() : "";
        String[] point = spatial.split("\\|")[0].split(",");
        JsonObject centre = Json.obj("lat", mine.get("lat"), "lng", mine.get("lng"));
        if (point.length == 2 && !point[0].trim().isEmpty() && !point[1].trim().isEmpty()) {
            centre = Json.obj("lat", Double.parseDouble(point[0].trim()), "lng", Double.parseDouble(point[1].trim()));
        }
        double km = spatial.contains("|") ? Double.parseDouble(spatial.substring(spatial.indexOf('|') + 1)) : 50;
        JsonObject f = q.has("filters") ? q.getAsJsonObject("filters") : new JsonObject();
        String gender = f.has("gender") ? f.get("gender").getAsString() : "";
        String age = f.has("age") ? f.get("age").getAsString() : "";
        boolean vipOnly = f.has("vip") && "1".equals(f.get("vip").getAsString());
        if (vipOnly && Json.getLong(mine, "vip_flag") != 1) {
            throw new ApiError(11003, "高级筛选仅限会员使用");
        }
        List<JsonObject> found = new ArrayList<>();
        for (long id : s.users.keySet()) {
            JsonObject u = s.users.get(id);
            int years = ApiState.age(Json.getString(u, "birthday"));
            if (id == me || s.blacked(id, me) || s.blacked(me, id)
                    || !gender.isEmpty() && !gender.equals(String.valueOf(Json.getLong(u, "gender")))
                    || !age.isEmpty() && (years < Integer.parseInt(age.split("-")[0]) || years > Integer.parseInt(age.split("-")[1]))
                    || vipOnly && Json.getLong(u, "vip_flag") != 1
                    || distance(centre, u) > km * 1000) {
                continue;
            }
            JsonObject v = s.userView(id, me);
            v.addProperty("distance", distance(centre, u));
            v.addProperty("dis", v.get("distance").getAsInt() + "m");
            found.add(v);
        }
        found.sort(Comparator.comparingInt(v -> v.get("distance").getAsInt()));
        int start = Math.min(found.size(), q.has("start") ? q.get("start").getAsInt() : 0);
        int rows = q.has("rows") ? q.get("rows").getAsInt() : 20;
        List<JsonObject> page = found.subList(start, Math.min(found.size(), start + rows));
        return Json.ok(Json.obj("users", new ArrayList<>(page), "number", found.size()));
    }

    private JsonObject people(Req r, int gender, int limit) {
        Set<Long> passed = ApiState.set(s.passes, r.me());
        List<JsonObject> users = others(r.me(), gender, Integer.MAX_VALUE, false);
        users.removeIf(u -> passed.contains(Json.getLong(u, "account_id")));
        users = users.subList(0, Math.min(limit, users.size()));
        return Json.ok(Json.obj("users", users, "page_num", 1, "number", users.size()));
    }

    private static int distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) (6_371_000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    private JsonObject likeUser(long id, long me) {
        JsonObject u = s.userView(id, me);
        u.addProperty("is_new", 0);
        u.addProperty("relationship_time", Json.time(s.now()));
        return u;
    }

    /** Ranking by received charm or by what was spent on gifts. */
    private JsonObject rank(Req r, String by) {
        return rank(r, by, false);
    }

    /**
     * live: gifts given in shows only, over the "type" window (0 today, 1 seven days, 2 all time); else over
     * the "rank_type" window (2 today, 0 seven days, 1 thirty days, 3 all time).
     */
    private JsonObject rank(Req r, String by, boolean live) {
        long me = r.me();
        int type = live ? r.num("type", 2) : r.num("rank_type", 3);
        int days = live ? (type == 0 ? 1 : type == 1 ? 7 : 0) : (type == 2 ? 1 : type == 0 ? 7 : type == 1 ? 30 : 0);
        long since = days == 0 ? 0 : s.now() - s.now() % 86_400_000L - (days - 1) * 86_400_000L;
        Map<Long, Double> score = new java.util.HashMap<>();
        for (JsonObject l : s.presentLogs) {
            if (live && !l.get("live_flag").getAsBoolean() || since > 0 && (!l.has("given_at") || Json.getLong(l, "given_at") < since)) {
                continue;
            }
            long key = "charm".equals(by) ? Json.getLong(l, "to_id") : Json.getLong(l, "from_id");
            double v = "charm".equals(by) ? l.get("charm").getAsDouble() : l.get("price").getAsDouble();
            score.merge(key, v, Double::sum);
        }
        List<Long> ids = new ArrayList<>(score.keySet());
        ids.sort(Comparator.comparing((Long id) -> score.get(id)).reversed());
        List<JsonObject> users = new ArrayList<>();
        for (long id : ids) {
            if (!s.users.containsKey(id)) {
                continue;
            }
            JsonObject u = s.userView(id, me);
            u.addProperty("charm_inc", score.get(id).intValue());
            u.addProperty("money_spent", score.get(id));
            u.addProperty("live_rank_value", score.get(id).intValue());
            users.add(u);
            if (users.size() == r.limit(50)) {
                break;
            }
        }
        // the show rankings list each host or giver as a show entry with its user
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject u : live ? users : new ArrayList<JsonObject>()) {
            lives.add(Json.obj("user", u));
        }
        return Json.ok(Json.obj("users", users, "nyx_lives", lives, "update_time", Json.time(s.now())));
    }

    /** The account's charm received (or longbi spent) on gifts since a time, and its place among all (0 unranked). */
    private long[] standing(long me, long since, boolean charm) {
        Map<Long, Double> score = new java.util.HashMap<>();
        for (JsonObject l : s.presentLogs) {
            if (l.has("given_at") && Json.getLong(l, "given_at") >= since) {
                score.merge(Json.getLong(l, charm ? "to_id" : "from_id"), l.get(charm ? "charm" : "price").getAsDouble(), Double::sum);
            }
        }
        Double mine = score.get(me);
        if (mine == null) {
            return new long[] {0, 0};
        }
        long place = 1;
        for (double v : score.values()) {
            if (v > mine) {
                place++;
            }
        }
        return new long[] {mine.longValue(), place};
    }
}
