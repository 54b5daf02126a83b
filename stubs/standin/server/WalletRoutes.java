// Stand-in for the app's REST API (no registry serves it): gifts, balances, red packets, orders and shop lists.
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gifts (catalog, give, logs, the limited "special" gift of a private chat), the balances and their
 * logs (longbi, bed points, points, charm), red packets, recharge orders and the shop lists.
 *
 * Recharge orders are built and stay unpaid: no route here confirms a payment
 * (longbi/confirm answers unpaid until a test's own {@link ApiState#payOrder} call). Balances move
 * only through gifts, red packets, games and the free rewards.
 */
final class WalletRoutes {
    /** longbi recharge offers: id, amount (yuan), longbi obtained */
    private static final int[][] LONGBI_OFFERS = {{1, 6, 60}, {2, 30, 300}, {3, 98, 1000}};
    /** bed point offers paid with longbi: id, longbi, bed points */
    /** VIP offers paid like a longbi order (recharge list type 4): id, yuan, months */
    private static final int[][] VIP_OFFERS = {{21, 30, 1}, {22, 80, 3}};
    /** bed point offers paid with longbi: id, longbi, bed points */
    private static final int[][] BEDPOINT_OFFERS = {{11, 10, 100}, {12, 50, 550}};

    private final ApiState s;
    private final Random random = new Random();

    WalletRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("present/list", r -> Json.ok(Json.obj("presents", s.presents, "present_count", s.presents.size())));
        server.on("present/live/list", r -> {
            // a show's gifts are paid in 床币 (longbi): the show's gift panel prices them and checks the balance in it
            List<JsonObject> live = new ArrayList<>();
            for (JsonObject p : s.presents) {
                if (p.get("live_flag").getAsBoolean()) {
                    JsonObject gift = Json.copy(p);
                    gift.addProperty("price_type", 1);
                    live.add(gift);
                }
            }
            return Json.ok(Json.obj("presents", live, "number", live.size()));
        });
        server.on("present/gif/list", r -> Json.ok(Json.obj("presentsGifs", s.presentGifs)));
        server.on("present/give", this::give);
        server.on("present/logs", r -> logs(r, true));
        server.on("present/give/logs", r -> logs(r, false));
        server.on("present/special/give", r -> {
            long me = r.me();
            long to = r.needLong("to_user_id");
            s.account(to);
            JsonObject gift = chatGift(s);
            int num = Math.max(1, r.num("num", 1));
            double price = gift.get("present_price").getAsDouble() * num;
            s.addMoney(me, RoomRoutes.kind(gift.get("price_type").getAsInt()), -price, "私聊礼物", 9);
            long id = s.nextId();
            s.specialPresents.put(id, Json.obj("id", id, "from", me, "to", to, "num", num, "msg", r.str("msg", ""),
                    "price", price, "price_type", gift.get("price_type"), "state", "sent"));
            s.notify(to, me, 5, r.str("msg", "送你一份私聊礼物"), 0, 0);
            return Json.okTop();
        });
        server.on("present/special/receive", r -> special(r, true));
        server.on("present/special/reject", r -> special(r, false));

        server.on("redpacket/give", this::giveRedPacket);
        server.on("redpacket/open", r -> Json.ok(packetView(packet(r), r.me())));
        server.on("redpacket/grap", this::grab);
        server.on("redpacket/detail", r -> Json.ok(packetView(packet(r), r.me())));
        server.on("redpacket/record", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            boolean sent = r.num("type", 1) == 0;
            List<JsonObject> all = new ArrayList<>(s.redPackets.values());
            Collections.reverse(all);
            for (JsonObject p : all) {
                if (sent && Json.getLong(p, "account_id") == me) {
                    items.add(Json.obj("give_id", p.get("give_id"), "packet_desc", Json.getString(p, "comment"),
                            "money_desc", p.get("money").getAsLong() + unit(p), "name", Json.getString(s.account(me), "name"),
                            "avatar", Json.getString(s.account(me), "photo_path"), "money_count", p.get("money").getAsLong() + "",
                            "create_time", Json.getString(p, "create_time")));
                }
                if (!sent && p.getAsJsonObject("grabs").has(String.valueOf(me))) {
                    long owner = Json.getLong(p, "account_id");
                    long got = p.getAsJsonObject("grabs").get(String.valueOf(me)).getAsLong();
                    // a received packet is told by its sender, as its detail page heads it
                    items.add(Json.obj("give_id", p.get("give_id"), "packet_desc", sender(p) + "的红包",
                            "money_desc", got + unit(p), "name", Json.getString(s.account(owner), "name"),
                            "avatar", Json.getString(s.account(owner), "photo_path"), "money_count", got + "",
                            "create_time", Json.getString(p, "create_time")));
                }
            }
            return Json.ok(Json.obj("item", items, "startId", 0, "endId", 0, "money", 0));
        });

        server.on("bedpoint/view", r -> Json.ok(balances(r.lng("account_id", r.me()))));
        server.on("charm/view", r -> {
            long me = r.me();
            JsonObject b = balances(me);
            b.addProperty("current_charm", String.valueOf((long) s.balance(me, "charm")));
            b.addProperty("total_charm", String.valueOf((long) s.balance(me, "charm")));
            b.add("charm_scoreboard", Json.obj("inc", 0, "status", "", "info", "",
                    "level_info", Json.obj("exp", (long) s.balance(me, "charm"), "level", 0, "level_up_exp", 100,
                            "upgrade_flag", false, "level_desc", "Lv0")));
            return Json.ok(b);
        });
        server.on("charm/logs", r -> {
            // income_flag 1: the charm gained (gifts received); otherwise the charm spent (props bought with it)
            long me = r.me();
            boolean gained = r.num("income_flag", 1) == 1;
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : moneyLogs(me, "charm")) {
                if (l.get("add").getAsBoolean() == gained) {
                    logs.add(Json.obj("name", Json.getString(l, "change_desc"), "charm_value",
                            (gained ? "+" : "-") + (long) l.get("change_money").getAsDouble(), "time", Json.getString(l, "format_change_time")));
                }
            }
            return Json.ok(Json.obj("charm_logs", logs, "current_charm", String.valueOf((long) s.balance(me, "charm"))));
        });
        server.on("longbi/log", r -> Json.ok(Json.obj("logs", moneyLogs(r.me(), "longbi"), "longbi_money", s.balance(r.account, "longbi"))));
        server.on("bedpoint/logs", r -> Json.ok(Json.obj("beduserlogs", moneyLogs(r.me(), "bed_point"), "bed_money", (int) s.balance(r.account, "bed_point"))));
        server.on("beduser/logs", r -> Json.ok(Json.obj("beduserlogs", moneyLogs(r.me(), "bed_point"))));
        server.on("points/logs", r -> {
            long me = r.me();
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : moneyLogs(me, "points")) {
                logs.add(Json.obj("createTime", Json.getString(l, "format_change_time"), "incName", Json.getString(l, "change_desc"),
                        "incCount", 1, "pointsInc", (l.get("add").getAsBoolean() ? 1 : -1) * l.get("change_money").getAsInt()));
            }
            return Json.ok(Json.obj("startId", 0, "last_point_income", 0, "pointslogs", logs));
        });
        server.on("longbi/recharge/list", r -> {
            List<JsonObject> offers = new ArrayList<>();
            if (r.num("type", 0) == 4) {
                // the offer row's badge shows show_type (its months), coloured by bg_type (0 for the first offer, 1 for the others)
                for (int[] o : VIP_OFFERS) {
                    String perMonth = o[2] == 1 ? o[1] + "元/月" : String.format(java.util.Locale.ROOT, "约%.1f元/月", o[1] / (double) o[2]);
                    offers.add(Json.obj("recharge_id", o[0], "title", o[2] + "个月VIP会员", "desc", perMonth,
                            "descr", perMonth, "amount", o[1], "total_amount", o[2], "recharge_amount", o[2],
                            "purchase_amount", o[1], "recharge_type", "vip", "hot_flag", false,
                            "show_type", o[2], "bg_type", offers.isEmpty() ? 0 : 1));
                }
                return Json.ok(Json.obj("recharges", offers));
            }
            // the first entry is the balance row (bg_type 0, never bought); each offer's bg_type is its icon (1, 2, ...)
            offers.add(Json.obj("recharge_id", 0, "title", "", "bg_type", 0, "longbi_money", s.balance(r.account, "longbi")));
            for (int[] o : LONGBI_OFFERS) {
                offers.add(Json.obj("recharge_id", o[0], "title", o[2] + "床币", "desc", o[1] + "元", "descr", o[1] + "元",
                        "amount", o[1], "total_amount", o[2], "recharge_amount", o[2], "purchase_amount", o[1],
                        "recharge_type", "longbi", "hot_flag", false, "bg_type", offers.size()));
            }
            return Json.ok(Json.obj("recharges", offers));
        });
        server.on("bedpoint/recharge/list", r -> {
            List<JsonObject> offers = new ArrayList<>();
            for (int[] o : BEDPOINT_OFFERS) {
                offers.add(Json.obj("recharge_id", o[0], "title", o[2] + "床点", "desc", o[1] + "床币",
                        "descr", o[1] + "床币", "amount", o[1], "total_amount", o[2], "recharge_amount", o[2],
                        "purchase_amount", o[1], "recharge_type", "bedpoint", "hot_flag", false));
            }
            return Json.ok(Json.obj("recharges", offers, "bed_money", (int) s.balance(r.me(), "bed_point"),
                    "longbi_money", s.balance(r.account, "longbi")));
        });
        server.on("bedpoint/tobed", r -> {
            long me = r.me();
            int id = r.num("recharge_id", 0);
            for (int[] o : BEDPOINT_OFFERS) {
                if (o[0] == id) {
                    if (s.balance(me, "longbi") < o[1]) {
                        // the app offers the longbi recharge on this code
                        throw new ApiError(10020, "床币不足");
                    }
                    s.addMoney(me, "longbi", -o[1], "兑换床点", 2);
                    s.addMoney(me, "bed_point", o[2], "床币兑换", 2);
                    return Json.ok(balances(me));
                }
            }
            throw new ApiError(ApiError.BAD_PARAM, "没有这个充值项");
        });
        server.on("longbi/build", this::buildOrder);
        server.on("longbi/tn", r -> {
            JsonObject order = order(r);
            order.addProperty("tn", "TN" + Json.getLong(order, "order_id"));
            return Json.ok(order);
        });
        server.on("longbi/check", r -> {
            // the client asks after its payment SDK answered: an order not paid is "not complete"
            JsonObject order = order(r);
            if (order.get("order_statu").getAsInt() != 1) {
                JsonObject answer = Json.fail(22008, "订单未完成");
                answer.add("data", order);
                return answer;
            }
            return Json.ok(order);
        });
        server.on("longbi/confirm", r -> {
            JsonObject order = order(r);
            if (order.get("order_statu").getAsInt() != 1) {
                JsonObject answer = Json.fail(10020, "订单未支付");
                answer.add("data", order);
                return answer;
            }
            return Json.ok(order);
        });
        server.on("free/bedpoint/view", r -> {
            long me = r.me();
            int days = 0;
            for (long k : s.loginRewarded) {
                if (k / 100_000L == me) {
                    days++;
                }
            }
            return Json.ok(tasks(Json.obj("sign_num", days, "desc", "每日签到", "bed_point", 10), false));
        });
        server.on("free/bedpoint/share", r -> {
            long me = r.me();
            String key = "share:" + me + ":" + (s.now() / 86_400_000L);
            if (!s.tickets.containsKey(key)) {
                s.tickets.put(key, me);
                s.addMoney(me, "bed_point", 5, "分享应用", 3);
            }
            return Json.ok(tasks(Json.obj("sign_num", 0, "desc", "分享应用", "bed_point", 5), true));
        });

        // shops: photo sticker packs are the ones a test put on sale (ApiState.addStickerPack); props are the ones a test put on sale (ApiState.addProp); no pendant is sold
        server.on("tiezhi/shop/list", r -> Json.ok(Json.obj("expression_groups", stickerPacks(r.me(), false))));
        server.on("tiezhi/mine", r -> Json.ok(Json.obj("expression_groups", stickerPacks(r.me(), true))));
        server.on("tiezhi/buy", r -> {
            long me = r.me();
            int group = r.num("group_id", 0);
            JsonObject pack = s.stickerPacks.get(group);
            if (pack == null) {
                throw new ApiError(10004, "没有这件商品");
            }
            Set<Long> mine = s.boughtStickers.computeIfAbsent(me, k -> new HashSet<>());
            double price = pack.get("price").getAsDouble();
            if (!mine.contains((long) group) && price > 0) {
                s.addMoney(me, "longbi", -price, "贴纸 " + Json.getString(pack, "name"), 2);
            }
            mine.add((long) group);
            return Json.ok(Json.obj("expression_groups", stickerPacks(me, true)));
        });
        server.on("daoju/shop/list", r -> Json.ok(Json.obj("shops", new ArrayList<>(s.props))));
        server.on("daoju/buy", r -> {
            // a prop costs its price in longbi (buy_flag 0) or in charm (1); short of it answers 1002
            long me = r.me();
            long shopId = r.needLong("shop_id");
            for (JsonObject p : s.props) {
                if (Json.getLong(p, "shopId") == shopId) {
                    String kind = p.get("charm").getAsInt() == 1 ? "charm" : "longbi";
                    double price = p.get("price").getAsDouble();
                    if (s.balance(me, kind) < price) {
                        throw new ApiError(1002, "charm".equals(kind) ? "魅力不足" : "床币不足");
                    }
                    s.addMoney(me, kind, -price, "道具 " + Json.getString(p, "itemName"), 7);
                    ApiState.list(s.boughtProps, me).add(0, Json.copy(p));
                    return Json.ok(Json.obj("shop", p));
                }
            }
            throw new ApiError(10004, "没有这件商品");
        });
        server.on("expression/groupList", r -> {
            r.me();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject pack : s.stickerPacks.values()) {
                groups.add(Json.obj("groupId", pack.get("groupId").getAsInt(), "name", Json.getString(pack, "name")));
            }
            return Json.ok(Json.obj("expression_groups", groups));
        });
        server.on("expression/listByGid", r -> {
            long me = r.me();
            int group = r.num("groupId", 0);
            JsonObject pack = s.stickerPacks.get(group);
            if (pack == null) {
                throw new ApiError(10004, "没有这件商品");
            }
            long start = r.lng("start_id", 0);
            int limit = r.num("limit", 27);
            List<JsonObject> page = new ArrayList<>();
            long next = 0;
            for (com.google.gson.JsonElement e : pack.getAsJsonArray("expressions")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("expressionId").getAsLong() > start) {
                    if (page.size() == limit) {
                        next = page.get(limit - 1).get("expressionId").getAsLong();
                        break;
                    }
                    page.add(storeSticker(me, pack, x));
                }
            }
            return Json.ok(Json.obj("startId", next, "limit", limit, "groupId", group, "name", Json.getString(pack, "name"),
                    "expressions", page));
        });
        server.on("expression/shop/list", r -> Json.ok(Json.obj("gif_list", stickerPage(r, false))));
        server.on("expression/record/list", r -> Json.ok(stickerPage(r, true)));
        server.on("expression/detail", r -> Json.ok(sticker(r.me(), r.num("expressionId", 0))));
        server.on("expression/buy", r -> {
            long me = r.me();
            for (JsonObject pack : s.stickerPacks.values()) {
                for (com.google.gson.JsonElement e : pack.getAsJsonArray("expressions")) {
                    JsonObject x = e.getAsJsonObject();
                    if (r.str("moneyType", null) != null && x.get("expressionId").getAsInt() == r.num("expressionId", 0)) {
                        // a single sticker of the store (bought with a money type): one copy for the pack's price, in 床币 (moneyType 1) or 床点
                        boolean longbi = "1".equals(r.str("moneyType", ""));
                        String kind = longbi ? "longbi" : "bed_point";
                        double price = pack.get("price").getAsDouble();
                        if (s.balance(me, kind) < price) {
                            throw new ApiError(longbi ? 14008 : 14006, "余额不足");
                        }
                        s.addMoney(me, kind, -price, "表情 " + Json.getString(x, "name"), 10);
                        s.stickerCopies.computeIfAbsent(me, k -> new HashMap<>()).merge(x.get("expressionId").getAsLong(), 1, Integer::sum);
                        return Json.ok(storeSticker(me, pack, x));
                    }
                }
            }
            JsonObject pack = sticker(me, r.num("expressionId", 0));
            if (pack.get("buy_flag").getAsBoolean()) {
                return Json.okTop();
            }
            if (pack.get("vip_flag").getAsBoolean() && Json.getLong(s.account(me), "vip_flag") <= 0) {
                throw new ApiError(49012, "会员专享");
            }
            if (pack.get("price").getAsDouble() > 0) {
                s.addMoney(me, "longbi", -pack.get("price").getAsDouble(), "表情 " + Json.getString(pack, "title"), 10);
            }
            ApiState.set(s.boughtImStickers, me).add(pack.get("id").getAsLong());
            return Json.okTop();
        });
        // the sticker CDN (ImStickerPathHelper's host, reached through this machine's proxy setting): expression//{label}/{file},
        // a pack's download_url its zip (the pictures at its top, as the app unpacks it into the label's folder), else one picture
        server.on("http://static.sticker-cdn.example", r -> {
            String[] p = r.path.split("/");
            Map<String, byte[]> pictures = p.length == 3 && p[0].equals("expression") ? s.imStickers.get(p[1]) : null;
            if (pictures == null) {
                return null;
            }
            for (JsonObject pack : s.imStickerPacks) {
                if (p[1].equals(Json.getString(pack, "lable")) && p[2].equals(Json.getString(pack, "download_url"))) {
                    return zip(pictures);
                }
            }
            return pictures.get(p[2]);
        });
        server.on("expression/batchUse", r -> {
            r.me();
            return Json.okTop();
        });
        server.on("dress/list", r -> {
            // one type's items of one lock type, a page at a time after start_id; use: 2 worn, 1 owned, 0 not yet
            long me = r.me();
            int type = r.num("type", 1);
            long worn = s.wornDresses.getOrDefault(me, new HashMap<>()).getOrDefault(type, 0L);
            List<JsonObject> page = new ArrayList<>();
            long next = 0;
            for (JsonObject d : s.dresses) {
                long id = Json.getLong(d, "id");
                if (d.get("type").getAsInt() != type || d.get("lock_type").getAsInt() != r.num("lock_type", 0)
                        || id <= r.lng("start_id", 0)) {
                    continue;
                }
                if (page.size() == 12) {
                    next = Json.getLong(page.get(11), "id");
                    break;
                }
                page.add(Json.obj("id", id, "name", Json.getString(d, "name"), "path", Json.getString(d, "path"),
                        "debris", d.get("debris"), "use", id == worn ? 2 : ApiState.set(s.ownedDresses, me).contains(id) ? 1 : 0));
            }
            return Json.ok(Json.obj("debris", s.dressPieces.getOrDefault(me, 0), "startId", next, "pendants", page));
        });
        server.on("lottery/view", r -> Json.ok(Json.obj("prize_items", new ArrayList<>())));
        for (String unknownGoods : new String[]{}) {
            server.on(unknownGoods, r -> {
                r.me();
                throw new ApiError(10004, "没有这件商品");
            });
        }
    }

    private static byte[] zip(Map<String, byte[]> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A sticker of the store as the account sees it: its copies not used yet, its price in yuan (shown x100 in 床币). */
    private JsonObject storeSticker(long me, JsonObject pack, JsonObject sticker) {
        JsonObject x = Json.copy(sticker);
        x.addProperty("unused", s.stickerCopies.getOrDefault(me, new HashMap<>()).getOrDefault(x.get("expressionId").getAsLong(), 0));
        x.addProperty("price", pack.get("price").getAsDouble() / 100);
        return x;
    }

    /** The sticker packs on sale (each marked bought or not for the account), or only those it owns. */
    private List<JsonObject> stickerPacks(long me, boolean ownedOnly) {
        Set<Long> mine = s.boughtStickers.getOrDefault(me, new HashSet<>());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pack : s.stickerPacks.values()) {
            boolean bought = mine.contains(pack.get("groupId").getAsLong());
            if (bought || !ownedOnly) {
                JsonObject p = Json.copy(pack);
                p.addProperty("buy", bought);
                out.add(p);
            }
        }
        return out;
    }

    /** The shop's packs (or, for the records, those the account bought), 20 a page after start_id, with its buy_flag. */
    private JsonObject stickerPage(Req r, boolean bought) {
        long me = r.me();
        long start = r.lng("start_id", 0);
        List<JsonObject> items = new ArrayList<>();
        long last = 0;
        for (JsonObject p : s.imStickerPacks) {
            JsonObject mine = sticker(me, p.get("id").getAsInt());
            if (p.get("id").getAsLong() > start && items.size() < 20 && (!bought || mine.get("buy_flag").getAsBoolean())) {
                items.add(mine);
                last = p.get("id").getAsLong();
            }
        }
        return Json.obj("startId", last, "expression_gifs", items);
    }

    private JsonObject sticker(long me, int id) {
        for (JsonObject p : s.imStickerPacks) {
            if (p.get("id").getAsInt() == id) {
                JsonObject mine = p.deepCopy();
                // a free pack too is the account's once it took it (the app's download asks expression/buy first)
                mine.addProperty("buy_flag", ApiState.set(s.boughtImStickers, me).contains((long) id));
                return mine;
            }
        }
        throw new ApiError(10004, "没有这件商品");
    }

    private JsonObject balances(long id) {
        return Json.obj("bed_money", (int) s.balance(id, "bed_point"), "points", (int) s.balance(id, "points"),
                "longbi_money", s.balance(id, "longbi"), "user_money", s.balance(id, "longbi"),
                "bed_last_income", 0, "longbi_last_income", 0, "current_charm", String.valueOf((long) s.balance(id, "charm")));
    }

    /**
     * The login reward with the operator's tasks (ApiState.addTask) as the task list reads them:
     * the new-user ones (flag: done) and the daily ones (completed of target), none done yet.
     */
    private JsonObject tasks(JsonObject loginReward, boolean allDone) {
        List<JsonObject> newUser = new ArrayList<>();
        List<JsonObject> daily = new ArrayList<>();
        for (JsonObject t : s.tasks) {
            if (t.get("daily").getAsBoolean()) {
                daily.add(Json.obj("desc", t.get("desc"), "link", t.get("link"), "bed_point", t.get("bed_point"),
                        "target", t.get("target"), "completed", 0));
            } else {
                newUser.add(Json.obj("desc", t.get("desc"), "link", t.get("link"), "bed_point", t.get("bed_point"), "flag", false));
            }
        }
        return Json.obj("login_reward", loginReward, "new_user", newUser, "daily_info", daily, "task_flag", allDone);
    }

    private List<JsonObject> moneyLogs(long me, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : ApiState.list(s.moneyLogs, me)) {
            if (kind.equals(Json.getString(l, "kind"))) {
                out.add(l);
            }
        }
        return out;
    }

    /** Gives a gift: the giver pays its price from the balance of its price type; the receiver gains charm. */
    private JsonObject give(Req r) {
        long me = r.me();
        long to = r.needLong("to_id");
        s.account(to);
        if (to == me) {
            throw new ApiError(ApiError.BAD_PARAM, "不能给自己送礼物");
        }
        if (s.blacked(to, me)) {
            throw new ApiError(10030, "你已被对方拉黑");
        }
        JsonObject present = s.present(r.needLong("present_id"));
        int count = Math.max(1, r.num("present_count", 1));
        if (count > 999) {
            throw new ApiError(14001, "一次送的礼物太多了");
        }
        double price = present.get("present_price").getAsDouble() * count;
        // a gift given in a show (live_flag) is paid in 床币, as present/live/list prices it (short: 14002)
        int priceType = r.flag("live_flag") ? 1 : present.get("price_type").getAsInt();
        s.addMoney(me, RoomRoutes.kind(priceType), -price, "礼物 " + Json.getString(present, "present_name"), 10);
        int charm = present.get("charm").getAsInt() * count;
        s.addMoney(to, "charm", charm, Json.getString(present, "present_name"), 10);
        long t = s.now();
        boolean anonymous = r.flag("anony_flag");
        JsonObject log = Json.obj("id", s.nextId(), "from_id", me, "to_id", to, "count", count, "create_time", Json.time(t),
                "content", Json.getString(present, "present_name"), "present", present, "charm", charm, "price", price,
                "profit", 0, "accept_flag", 1, "accept_time", Json.time(t), "anony_flag", anonymous, "longbi_flag", priceType == 1 ? 1 : 0,
                "from_account", anonymous ? Json.obj("name", "匿名") : s.brief(me), "to_account", s.brief(to),
                "live_flag", r.flag("live_flag"), "given_at", t);
        s.presentLogs.add(log);
        s.notify(to, anonymous ? 0 : me, 5, "送给你" + count + "个" + Json.getString(present, "present_name"), 0, 0);
        return Json.ok(Json.obj("present", present, "present_count", count, "bed_money", (int) s.balance(me, "bed_point"),
                "longbi_money", s.balance(me, "longbi"), "user", s.userView(to, me)));
    }

    private JsonObject logs(Req r, boolean received) {
        long me = r.me();
        long target = r.lng("target_id", me);
        int limit = r.limit(20);
        long startId = r.lng("start_id", 0);
        List<JsonObject> all = new ArrayList<>(s.presentLogs);
        if (received && target == me) {
            s.read(me, 5);
        }
        Collections.reverse(all);
        List<JsonObject> page = new ArrayList<>();
        int total = 0;
        for (JsonObject l : all) {
            long who = received ? Json.getLong(l, "to_id") : Json.getLong(l, "from_id");
            if (who != target) {
                continue;
            }
            total += l.get("count").getAsInt();
            if ((startId == 0 || Json.getLong(l, "id") < startId) && page.size() < limit) {
                page.add(l);
            }
        }
        long last = page.isEmpty() ? 0 : Json.getLong(page.get(page.size() - 1), "id");
        return Json.ok(Json.obj("present_logs", page, "present_count", total, "startId", page.size() == limit ? last : 0));
    }

    /**
     * The gift a private chat asks for: the catalogue's first gift priced in 床币 (longbi), as the
     * chat gift dialog prices it ("N床币") and refuses it when short of 床币 (14002).
     */
    static JsonObject chatGift(ApiState s) {
        for (JsonObject p : s.presents) {
            if (p.get("price_type").getAsInt() == 1) {
                return p;
            }
        }
        throw new ApiError(10004, "没有可送的礼物");
    }

    private JsonObject special(Req r, boolean accept) {
        long me = r.me();
        long from = r.needLong("from_user_id");
        for (JsonObject p : s.specialPresents.values()) {
            if (Json.getLong(p, "from") == from && Json.getLong(p, "to") == me && "sent".equals(Json.getString(p, "state"))) {
                p.addProperty("state", accept ? "received" : "rejected");
                String kind = RoomRoutes.kind(p.get("price_type").getAsInt());
                if (accept) {
                    s.addMoney(me, "charm", p.get("price").getAsDouble(), "私聊礼物", 9);
                } else {
                    s.addMoney(from, kind, p.get("price").getAsDouble(), "私聊礼物被拒退回", 9);
                }
                return Json.okTop();
            }
        }
        throw new ApiError(10004, "对方没有送你礼物");
    }

    private JsonObject giveRedPacket(Req r) {
        long me = r.me();
        int count = r.num("count", 1);
        long money = r.lng("money", 0);
        if (count < 1 || money < count) {
            throw new ApiError(ApiError.BAD_PARAM, "每个红包至少1");
        }
        int moneyType = r.num("money_type", 2);
        if (s.balance(me, RoomRoutes.kind(moneyType)) < money) {
            // the red packet screen reads a short balance as 14008 (床币) or 14006 (床点)
            throw new ApiError(moneyType == 1 ? 14008 : 14006, "余额不足");
        }
        s.addMoney(me, RoomRoutes.kind(moneyType), -money, "红包", 11);
        long id = s.nextId();
        List<Long> shares = new ArrayList<>();
        long left = money;
        for (int i = count; i > 1; i--) {
            long max = left - (i - 1);
            long share = r.num("type", 1) == 2 ? money / count : 1 + (long) (random.nextDouble() * Math.max(0, Math.min(max, 2 * left / i) - 1));
            shares.add(share);
            left -= share;
        }
        shares.add(left);
        JsonObject p = Json.obj("give_id", id, "account_id", me, "money", money, "money_type", moneyType, "count", count,
                "comment", r.str("comment", ""), "anomy_flag", r.flag("anomy_flag"), "shares", Json.arr(shares),
                "grabs", new JsonObject(), "create_time", Json.time(s.now()));
        s.redPackets.put(id, p);
        return Json.ok(packetView(p, me));
    }

    /** Who a packet is from, as its receivers are told: the sender's name, or 匿名. */
    private String sender(JsonObject p) {
        return p.get("anomy_flag").getAsBoolean() ? "匿名" : Json.getString(s.account(Json.getLong(p, "account_id")), "name");
    }

    /** The unit of a packet's amounts: money_type 1 is 床币, 2 床点. */
    private static String unit(JsonObject p) {
        return p.get("money_type").getAsInt() == 1 ? "床币" : "床点";
    }

    private JsonObject packet(Req r) {
        JsonObject p = s.redPackets.get(r.needLong("give_id"));
        if (p == null) {
            throw new ApiError(10004, "红包不存在");
        }
        return p;
    }

    private JsonObject grab(Req r) {
        long me = r.me();
        JsonObject p = packet(r);
        JsonObject grabs = p.getAsJsonObject("grabs");
        if (grabs.has(String.valueOf(me))) {
            // grabbed before: the app then shows the opened packet instead of the detail
            JsonObject view = packetView(p, me);
            view.addProperty("grap_flag", true);
            return Json.ok(view);
        }
        if (grabs.size() >= p.getAsJsonArray("shares").size()) {
            throw new ApiError(44003, "红包已抢完");
        }
        long share = p.getAsJsonArray("shares").get(grabs.size()).getAsLong();
        grabs.addProperty(String.valueOf(me), share);
        s.addMoney(me, RoomRoutes.kind(p.get("money_type").getAsInt()), share, "红包", 11);
        return Json.ok(packetView(p, me));
    }

    private JsonObject packetView(JsonObject p, long me) {
        long owner = Json.getLong(p, "account_id");
        JsonObject grabs = p.getAsJsonObject("grabs");
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : grabs.entrySet()) {
            long who = Long.parseLong(e.getKey());
            items.add(Json.obj("give_id", p.get("give_id"), "packet_desc", Json.getString(p, "comment"),
                    "money_desc", e.getValue().getAsLong() + "", "name", Json.getString(s.account(who), "name"),
                    "avatar", Json.getString(s.account(who), "photo_path"), "money_count", e.getValue().getAsLong() + "",
                    "create_time", Json.getString(p, "create_time")));
        }
        long mine = grabs.has(String.valueOf(me)) ? grabs.get(String.valueOf(me)).getAsLong() : 0;
        boolean anonymous = p.get("anomy_flag").getAsBoolean();
        int moneyType = p.get("money_type").getAsInt();
        return Json.obj("give_id", p.get("give_id"), "name", sender(p),
                "avatar", anonymous ? "" : Json.getString(s.account(owner), "photo_path"), "money", mine,
                "chuang_bi", moneyType == 1 ? mine : 0, "bed_point", moneyType == 1 ? 0 : mine,
                "comment", Json.getString(p, "comment"), "open_flag", grabs.has(String.valueOf(me)),
                "grap_flag", grabs.size() >= p.getAsJsonArray("shares").size() && !grabs.has(String.valueOf(me)),
                "desc", grabs.size() + "/" + p.getAsJsonArray("shares").size(), "money_type", moneyType,
                "startId", 0, "endId", 0, "item", items);
    }

    /** A recharge order: built unpaid; paying happens outside (the payment SDKs), never here. */
    private JsonObject buildOrder(Req r) {
        long me = r.me();
        int rechargeId = r.num("recharge_id", 0);
        double amount = r.dbl("amount", 0);
        double obtain = r.dbl("obtain", 0);
        for (int[] o : LONGBI_OFFERS) {
            if (o[0] == rechargeId) {
                amount = o[1];
                obtain = o[2];
            }
        }
        int vipMonths = 0;
        for (int[] o : VIP_OFFERS) {
            if (o[0] == rechargeId) {
                amount = o[1];
                obtain = 0;
                vipMonths = o[2];
            }
        }
        if (amount <= 0 || obtain <= 0 && vipMonths == 0) {
            throw new ApiError(10001, "没有这个充值项");
        }
        long id = s.nextId();
        long t = s.now();
        JsonObject order = Json.obj("order_id", id, "order_no", "NO" + t + id, "account_id", me,
                "target_id", r.lng("target_id", me), "amount", amount, "obtain", obtain, "payment_id", r.lng("payment_id", 0),
                "payment_type", String.valueOf(r.lng("payment_id", 0)), "recharge_id", rechargeId, "order_statu", 0,
                "add_time", t, "format_add_time", Json.time(t), "paid_time", 0, "returned", false, "vip_months", vipMonths);
        if (r.lng("payment_id", 0) == 5) {
            // WeChat Pay: the prepay order the app hands to the WeChat app (which answers unpaid here)
            String nonce = Long.toHexString(random.nextLong());
            // In this stub the sign is only the hex String.hashCode of the prepay id, nonce and
            // seconds, and the prepay id is made locally from the order id. WeChat Pay instead
            // takes its prepay id from its own unified-order call and signs the app's payment
            // parameters with MD5 or HMAC-SHA256 over the sorted key=value pairs and the
            // merchant's API key.
            order.add("weixin", Json.obj("prepayid", "wx" + id, "noncestr", nonce, "timestamp", String.valueOf(t / 1000),
                    "sign", Integer.toHexString(("wx" + id + nonce + t / 1000).hashCode())));
        }
        s.orders.put(id, order);
        return Json.ok(order);
    }

    private JsonObject order(Req r) {
        long me = r.me();
        JsonObject order = s.orders.get(r.needLong("order_id"));
        if (order == null || Json.getLong(order, "account_id") != me) {
            throw new ApiError(10004, "订单不存在");
        }
        return Json.copy(order);
    }
}
