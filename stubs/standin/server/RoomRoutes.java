// Stand-in for the app's REST API (no registry serves it): hall broadcasts, chat rooms, teams and room games.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The broadcast hall (post, list, share a room, what a broadcast costs), the chat room helpers
 * (random name, seat expansion, build check, switch), the team lists (teams are made over MQTT;
 * {@link ApiState#addTeam} records them), the truth-or-dare game and the finger-guess game.
 */
final class RoomRoutes {
    /** bed points one broadcast costs after the day's free one */
    static final int BROADCAST_PRICE = 10;
    /** 床币 (longbi) a top broadcast costs (the publish screen's 置顶, type 3); none is free */
    static final int TOP_PRICE = 5;
    /** bed points the day's first share of a chat room into the hall earns (the share screen shows 3000 as its reward) */
    static final int SHARE_REWARD = 3000;
    /** the level from which a user writes free text in the hall (served as release_broadcast_limit_level) */
    static final int BROADCAST_LEVEL = 0;
    private static final String[] QUESTIONS = {
            "你对左边这个人的第一印象是什么？",
            "你今年做过最尴尬的事是什么？",
            "唱两句你最喜欢的歌。",
            "凌晨三点你会打电话给房间里的谁？",
    };

    private final ApiState s;
    private final Random random = new Random();

    RoomRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("broadcast/post", this::postBroadcast);
        server.on("broadcast/list", this::listBroadcasts);
        server.on("broadcast/money/enough/view", r -> {
            long me = r.me();
            int type = r.num("type", 1);
            if (type != 0) {
                // the publish screen: type 1 an ordinary broadcast, 2 a top one
                return Json.ok(priceView(me, type == 2));
            }
            // the share screen (type 0) reads bed_point and chuang_bi as what a share earns: the day's first earns SHARE_REWARD
            JsonObject view = moneyView(me);
            view.addProperty("bed_point", s.tickets.containsKey(shareTicket(me)) ? 0 : SHARE_REWARD);
            view.addProperty("chuang_bi", 0);
            return Json.ok(view);
        });
        server.on("broadcast/chatroom/share", r -> {
            long me = r.me();
            pay(me);
            String desc = "聊天室 " + r.str("room_name", r.str("room_id", "")) + "：" + r.str("info", "");
            addBroadcast(s, me, 2, desc, null, 0);
            if (s.tickets.putIfAbsent(shareTicket(me), me) == null) {
                s.addMoney(me, "bed_point", SHARE_REWARD, "分享聊天室到广播", 4);
            }
            return Json.ok(moneyView(me));
        });
        server.on("chatroom/random", r -> {
            r.me();
            return Json.ok(Json.obj("roomName", "聊天室" + (1000 + random.nextInt(9000))));
        });
        server.on("chatroom/apply/info", r -> Json.ok(seats(r.me())));
        server.on("chatroom/num/apply/v2", r -> {
            long me = r.me();
            JsonObject seats = seats(me);
            s.addMoney(me, "longbi", -seats.get("cost").getAsInt(), "扩充聊天室人数", 7);
            JsonObject u = s.account(me);
            u.addProperty("room_seats", seats.get("unlocked").getAsInt() + 10);
            return Json.ok(seats(me));
        });
        server.on("im_info/mucRoomCount", r -> Json.ok(Json.obj("roomCount", s.teams.size())));
        server.on("account/info/chatroom/isbuild/view", r -> {
            long me = r.me();
            JsonObject u = s.account(r.lng("target_id", me));
            return Json.ok(Json.obj("charm_level", u.get("charm_level"), "wealth_level", u.get("wealth_level"),
                    "vip_level", u.get("vip_level"), "build_flag", true));
        });
        server.on("control/get", r -> Json.ok(Json.obj("chatroom", Json.obj("open", true, "start", "00:00",
                "end", "24:00", "message", ""))));
        server.on("chatroom/team/mine", r -> {
            long me = r.me();
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject t : s.teams.values()) {
                long id = Json.getLong(t, "id");
                if (ApiState.set(s.teamMembers, id).contains(me)) {
                    teams.add(team(t, me));
                }
            }
            return Json.ok(Json.obj("teams", teams));
        });
        server.on("chatroom/team/recommend", r -> {
            long me = r.me();
            long startId = r.lng("start_id", 0);
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject t : s.teams.values()) {
                long id = Json.getLong(t, "id");
                if (startId > 0 && id <= startId || ApiState.set(s.teamMembers, id).contains(me)) {
                    continue;
                }
                teams.add(team(t, me));
                if (teams.size() == 20) {
                    break;
                }
            }
            long last = teams.isEmpty() ? 0 : Json.getLong(teams.get(teams.size() - 1), "id");
            return Json.ok(Json.obj("teams", teams, "startId", teams.size() == 20 ? last : 0));
        });
        server.on("hall/unlock/tasks", r -> {
            // the hall opens to a member or to an account that paid for an order (a recharge or VIP)
            long me = r.me();
            boolean unlocked = Json.getLong(s.account(me), "vip_flag") == 1;
            for (JsonObject o : s.orders.values()) {
                unlocked |= Json.getLong(o, "account_id") == me && o.get("order_statu").getAsInt() == 1;
            }
            return Json.ok(Json.obj("login_reward", Json.obj("sign_num", signDays(me), "desc", "每日签到", "bed_point", 10),
                    "new_user", new ArrayList<>(), "daily_info", new ArrayList<>(), "task_flag", unlocked));
        });

        server.on("truth/prepare", r -> {
            long me = r.me();
            String room = r.need("room_id");
            JsonObject game = Json.obj("room_id", room, "owner", me, "prepareId", s.nextId(), "started", false,
                    "players", new JsonArray(), "anony_flag", r.flag("anony_flag"));
            s.truthRooms.put(room, game);
            join(game, me);
            JsonObject out = Json.ok(truthData(game));
            out.add("prepareId", game.get("prepareId"));
            return out;
        });
        server.on("truth/member/add", r -> {
            JsonObject game = game(r.need("room_id"));
            join(game, r.me());
            return Json.ok(truthData(game));
        });
        server.on("truth/respond", r -> {
            JsonObject game = game(r.need("room_id"));
            if (r.num("respond", 1) == 1) {
                join(game, r.me());
            }
            return Json.ok(truthData(game));
        });
        server.on("truth/member/get", r -> Json.ok(truthData(game(r.need("room_id")))));
        server.on("truth/start", r -> {
            long me = r.me();
            JsonObject game = game(r.need("room_id"));
            if (Json.getLong(game, "owner") != me) {
                throw new ApiError(ApiError.AUTH, "只有房主能开始游戏");
            }
            if (game.getAsJsonArray("players").size() < 2) {
                throw new ApiError(10006, "至少要两个人才能开始");
            }
            game.addProperty("started", true);
            return Json.ok(truthData(game));
        });
        server.on("truth/chuti", r -> {
            r.me();
            JsonObject game = game(r.need("room_id"));
            if (!game.get("started").getAsBoolean()) {
                throw new ApiError(10006, "游戏还没开始");
            }
            JsonArray players = game.getAsJsonArray("players");
            game.addProperty("lucky", players.get(random.nextInt(players.size())).getAsLong());
            game.addProperty("question", QUESTIONS[random.nextInt(QUESTIONS.length)]);
            return Json.ok(truthData(game));
        });
        server.on("truth/question/get", r -> {
            r.me();
            List<JsonObject> questions = new ArrayList<>();
            for (String q : QUESTIONS) {
                questions.add(Json.obj("question", q));
            }
            return Json.ok(Json.obj("questions", questions, "startId", 0, "number", questions.size()));
        });
        server.on("truth/end", r -> {
            r.me();
            JsonObject game = s.truthRooms.remove(r.need("room_id"));
            return Json.ok(game == null ? Json.obj("op_flag", false) : truthData(game));
        });

        server.on("guess/finger/begin", r -> {
            long me = r.me();
            int moneyType = r.num("money_type", 2);
            int type = r.num("type", 1);
            int stake = type == 3 ? 500 : type == 2 ? 30 : 10;
            s.addMoney(me, kind(moneyType), -stake, "猜拳押注", 8);
            long id = s.nextId();
            JsonObject g = Json.obj("game_id", id, "money", stake, "money_type", moneyType, "account_id", me,
                    "account_name", Json.getString(s.account(me), "name"), "start_finger", r.num("start_finger", 1),
                    "slogan", "石头剪刀布", "anony_flag", r.flag("anony_flag"), "open", true,
                    "create_time", Json.time(s.now()));
            s.fingerGames.put(id, g);
            return Json.ok(g);
        });
        server.on("guess/finger/play", this::playFinger);
        server.on("guess/finger/record", r -> {
            long me = r.me();
            List<JsonObject> records = new ArrayList<>();
            List<JsonObject> games = new ArrayList<>(s.fingerGames.values());
            Collections.reverse(games);
            for (JsonObject g : games) {
                if ((Json.getLong(g, "account_id") == me || Json.getLong(g, "target_id") == me) && g.has("winner")
                        && (r.num("money_type", 0) == 0 || g.get("money_type").getAsInt() == r.num("money_type", 0))) {
                    // the result as the app draws it for me: 赢 won, 输 lost, 平 a draw (the stake returned)
                    long winner = Json.getLong(g, "winner");
                    int stake = g.get("money").getAsInt();
                    records.add(Json.obj("game_id", g.get("game_id"), "game_result", winner == 0 ? "平" : winner == me ? "赢" : "输",
                            "game_desc", Json.getString(g, "result"),
                            "money_desc", winner == 0 ? "0" : winner == me ? "+" + stake : "-" + stake,
                            "update_time", Json.getString(g, "create_time")));
                }
            }
            return Json.ok(Json.obj("records", records, "startId", 0, "endId", 0));
        });
    }

    static String kind(int moneyType) {
        return moneyType == 1 ? "longbi" : "bed_point";
    }

    /** Adds a broadcast to the hall. type 1 text/picture, 2 shared room, 3 shared post. */
    static JsonObject addBroadcast(ApiState s, long account, int type, String desc, String picture, long dashboardId) {
        long t = s.now();
        JsonObject content = Json.obj("type", type, "desc", desc, "path", picture, "charm", 0,
                "account", Json.obj("name", Json.getString(s.account(account), "name"), "link", "app-scheme://userspace?id=" + account),
                "image", picture == null ? null : Json.obj("path", picture, "w", 0, "h", 0),
                "guide", dashboardId == 0 ? null : Json.obj("msg", desc, "link", "app-scheme://dashboard?id=" + dashboardId),
                "at", new ArrayList<>());
        JsonObject b = Json.obj("id", (int) s.nextId(), "type", type, "type_name", type == 2 ? "room" : "broadcast",
                "create_time", Json.time(t), "pic", picture, "content", content, "info", s.brief(account),
                "msgId", t, "account_id", account);
        s.broadcasts.add(b);
        return b;
    }

    /** The free broadcasts the account has left today: one a day, used by its first ordinary broadcast or shared room. */
    private int freeLeft(long me) {
        return s.tickets.containsKey(freeTicket(me)) ? 0 : 1;
    }

    /** The mark of the account's free broadcast of today (pay). */
    private String freeTicket(long me) {
        return "freebroadcast:" + me + ":" + (s.now() / 86_400_000L);
    }

    private JsonObject moneyView(long me) {
        int free = freeLeft(me);
        double points = s.balance(me, "bed_point");
        boolean enough = free > 0 || points >= BROADCAST_PRICE;
        return Json.obj("alert_desc", enough ? "" : "床点不足", "level_desc", "",
                "level_up_status", s.account(me).get("level").getAsInt() >= BROADCAST_LEVEL,
                "bed_point", (int) points, "chuang_bi", (int) s.balance(me, "longbi"), "free_count", free);
    }

    /**
     * What the account's next broadcast costs, as the publish screen reads it: free_count the free ones
     * left today; else the price, in bed_point for an ordinary broadcast or in chuang_bi for a top one,
     * when the balance covers it, and 0 when it does not (the screen then reads 余额不足 and sends
     * nothing). alert_desc is the confirmation a user not yet free to write is asked.
     */
    private JsonObject priceView(long me, boolean top) {
        int free = top ? 0 : freeLeft(me);
        int points = !top && s.balance(me, "bed_point") >= BROADCAST_PRICE ? BROADCAST_PRICE : 0;
        int longbi = top && s.balance(me, "longbi") >= TOP_PRICE ? TOP_PRICE : 0;
        String price = top ? TOP_PRICE + "床币" : BROADCAST_PRICE + "床点";
        String alert = free > 0 ? "今天还可以免费发布" + free + "次广播，确定发布吗？"
                : points + longbi > 0 ? "发布广播会花费" + price + "，确定发布吗？"
                : (top ? "床币" : "床点") + "不足，发布广播需要" + price;
        return Json.obj("alert_desc", alert, "level_desc", "",
                "level_up_status", s.account(me).get("level").getAsInt() >= BROADCAST_LEVEL,
                "bed_point", points, "chuang_bi", longbi, "free_count", free);
    }

    /** The mark of the account's share reward of today (broadcast/chatroom/share). */
    private String shareTicket(long me) {
        return "shareroom:" + me + ":" + (s.now() / 86_400_000L);
    }

    /** Uses the day's free broadcast, else takes the price in bed points (14006 when short). */
    void pay(long me) {
        if (freeLeft(me) == 0) {
            s.addMoney(me, "bed_point", -BROADCAST_PRICE, "大厅广播", 4);
        } else {
            s.tickets.put(freeTicket(me), me);
        }
    }

    private JsonObject postBroadcast(Req r) {
        long me = r.me();
        String content = r.need("content");
        if (r.num("type", 1) == 3) {
            // a top broadcast is paid in 床币 (14002 when short)
            s.addMoney(me, "longbi", -TOP_PRICE, "置顶广播", 4);
        } else {
            pay(me);
        }
        JsonObject b = addBroadcast(s, me, r.num("type", 1), content, null, 0);
        JsonArray at = new JsonArray();
        for (String id : ApiServer.split(r.str("at"))) {
            long a = Long.parseLong(id);
            if (s.users.containsKey(a)) {
                at.add(Json.obj("name", Json.getString(s.account(a), "name"), "link", "app-scheme://userspace?id=" + a));
                s.notify(a, me, 0, "在大厅提到了你：" + content, 0, 0);
            }
        }
        b.getAsJsonObject("content").add("at", at);
        return Json.ok(Json.obj("broadcast", Collections.singletonList(b), "startId", Json.getLong(b, "id"),
                "endId", Json.getLong(b, "id"), "cursorId", Json.getLong(b, "id")));
    }

    /** Newest first; start_id pages back (older), end_id asks for the newer ones. */
    private JsonObject listBroadcasts(Req r) {
        r.me();
        long startId = r.lng("start_id", 0);
        long endId = r.lng("end_id", 0);
        int limit = r.limit(20);
        List<JsonObject> all = new ArrayList<>(s.broadcasts);
        Collections.reverse(all);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject b : all) {
            long id = Json.getLong(b, "id");
            if (startId > 0 && id >= startId || endId > 0 && id <= endId) {
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            page.add(b);
        }
        long first = page.isEmpty() ? endId : Json.getLong(page.get(0), "id");
        long last = page.isEmpty() ? 0 : Json.getLong(page.get(page.size() - 1), "id");
        return Json.ok(Json.obj("broadcast", page, "startId", page.size() == limit ? last : 0, "endId", first,
                "cursorId", first, "background", "", "effects", new ArrayList<>()));
    }

    private JsonObject seats(long me) {
        JsonObject u = s.account(me);
        int unlocked = u.has("room_seats") ? u.get("room_seats").getAsInt() : 50;
        return Json.obj("unlocked", unlocked, "locked", 500 - unlocked, "cost", 100, "accountId", me,
                "desc", "100床币扩充10个座位");
    }

    private int signDays(long me) {
        int n = 0;
        for (long k : s.loginRewarded) {
            if (k / 100_000L == me) {
                n++;
            }
        }
        return n;
    }

    private JsonObject team(JsonObject t, long me) {
        long id = Json.getLong(t, "id");
        long owner = Json.getLong(t, "owner");
        JsonObject o = s.users.containsKey(owner) ? s.userView(owner, me) : Json.obj("account_id", owner);
        return Json.obj("id", id, "name", Json.getString(t, "name"), "pic", Json.getString(t, "pic"),
                "curNo", ApiState.set(s.teamMembers, id).size(), "maxNo", t.get("maxNo"), "isOwer", owner == me,
                "isMember", ApiState.set(s.teamMembers, id).contains(me) ? 1 : 0,
                "creater", Json.obj("account_id", owner, "name", Json.getString(o, "name"), "remark_name", "",
                        "gender", o.get("gender"), "age", o.get("age"), "charm_level", o.get("charm_level"),
                        "wealth_level", o.get("wealth_level"), "vip_level", o.get("vip_level"), "vip_flag", o.get("vip_flag")));
    }

    private JsonObject game(String room) {
        JsonObject g = s.truthRooms.get(room);
        if (g == null) {
            throw new ApiError(10006, "房间里没有游戏");
        }
        return g;
    }

    private void join(JsonObject game, long me) {
        JsonArray players = game.getAsJsonArray("players");
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getAsLong() == me) {
                return;
            }
        }
        players.add(me);
    }

    private JsonObject player(long id) {
        JsonObject b = s.brief(id);
        return Json.obj("account_id", id, "name", b.get("name"), "photo_path", b.get("photo_path"),
                "charm_level", b.get("charm_level"), "wealth_level", b.get("wealth_level"), "vip_level", b.get("vip_level"));
    }

    private JsonObject truthData(JsonObject game) {
        List<JsonObject> players = new ArrayList<>();
        for (int i = 0; i < game.getAsJsonArray("players").size(); i++) {
            players.add(player(game.getAsJsonArray("players").get(i).getAsLong()));
        }
        String question = Json.getString(game, "question");
        return Json.obj("op_flag", game.get("started").getAsBoolean(), "question", question,
                "questions", question == null ? new ArrayList<>() : Collections.singletonList(Json.obj("question", question)),
                "players", players, "luckyGuy", game.has("lucky") ? player(game.get("lucky").getAsLong()) : null,
                "tip", "", "startId", 0, "number", players.size(), "prepareId", game.get("prepareId"));
    }

    /** The second player answers; the winner takes the stake of both (ties give it back). */
    private JsonObject playFinger(Req r) {
        long me = r.me();
        JsonObject g = s.fingerGames.get(r.needLong("game_id"));
        if (g == null) {
            throw new ApiError(10006, "没有这局游戏");
        }
        if (!g.get("open").getAsBoolean()) {
            throw new ApiError(10006, "这局游戏已结束");
        }
        long owner = Json.getLong(g, "account_id");
        if (owner == me) {
            throw new ApiError(10006, "不能和自己猜拳");
        }
        int moneyType = g.get("money_type").getAsInt();
        int stake = g.get("money").getAsInt();
        s.addMoney(me, kind(moneyType), -stake, "猜拳押注", 8);
        int a = g.get("start_finger").getAsInt();
        int b = r.num("end_finger", 1);
        // 0 rock, 1 scissors, 2 paper (as the app draws them): rock beats scissors, scissors beat paper, paper beats rock
        long winner = a == b ? 0 : (a == 0 && b == 1 || a == 1 && b == 2 || a == 2 && b == 0) ? owner : me;
        if (winner == 0) {
            s.addMoney(owner, kind(moneyType), stake, "猜拳平局退回", 8);
            s.addMoney(me, kind(moneyType), stake, "猜拳平局退回", 8);
        } else {
            s.addMoney(winner, kind(moneyType), 2 * stake, "猜拳赢得", 8);
        }
        g.addProperty("open", false);
        g.addProperty("target_id", me);
        g.addProperty("winner", winner);
        g.addProperty("result", winner == 0 ? "平局" : Json.getString(s.account(winner), "name") + "赢了");
        return Json.ok(Json.obj("start", Json.obj("account_id", owner, "account_name", Json.getString(s.account(owner), "name"),
                        "avatar", Json.getString(s.account(owner), "photo_path"), "start_finger", a),
                "end", Json.obj("target_id", me, "target_name", Json.getString(s.account(me), "name"),
                        "avatar", Json.getString(s.account(me), "photo_path"), "end_finger", b),
                // the app reads -1 as a draw, the amounts as each side's stake won, lost or given back, and
                // percent as the service's cut (none here: the winner takes both stakes)
                "winner", winner == 0 ? -1 : winner, "percent", 0, "account_money", stake,
                "target_money", stake, "money_type", moneyType,
                "gameId", g.get("game_id")));
    }
}
