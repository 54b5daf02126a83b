// Stand-in for the partner live SDK's API (cn.v6, "API_URL?padapi=*.php"; no registry serves it): the room entry calls.
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The partner SDK's *.php calls a room entry and the recharge pages make, answered as {"flag":"001","content":...}
 * (any other flag is an error whose content is the message): the partner login
 * (coop-mobile-coopLogin.php, signed with the partner's secret, see {@link ApiState#registerPartner}),
 * room info, the stream's watch server, the chat socket addresses, the gift picture pack, user info and following the host;
 * the recharge offers, recharge orders (kept unpaid: only a test's own {@link ApiState#payPartnerOrder}
 * pays one) and their status.
 * A partner room is a host of this server: its rid is the host's account id, and it is live
 * while the host's live show is on.
 */
final class PartnerRoutes {
    private final ApiState s;
    private final PartnerAuthRoutes auth;
    private ApiServer server;

    PartnerRoutes(ApiState state) {
        this.s = state;
        this.auth = new PartnerAuthRoutes(state);
    }

    void register(ApiServer server) {
        this.server = server;
        server.on("*.php", r -> {
            String api = r.str("padapi", r.path.substring(r.path.lastIndexOf('/') + 1));
            try {
                return answer(api, r);
            } catch (ApiError e) {
                return Json.obj("flag", String.valueOf(e.code), "content", e.getMessage());
            }
        });
    }

    private Object answer(String api, Req r) {
        switch (api) {
            case "coop-mobile-coopLogin.php":
                return coopLogin(r);
            case "coop-mobile-roomInfo.php":
                return ok(roomInfo(r));
            case "coop-mobile-getWatchIp.php": {
                String stream = r.need("stream");
                for (JsonObject live : s.lives.values()) {
                    if (stream.equals(Json.getString(live, "stream_id")) && live.get("online").getAsBoolean()
                            && s.partnerWatchAddress != null) {
                        return "<watchip>" + s.partnerWatchAddress + "</watchip>";
                    }
                }
                throw new ApiError(104, "主播不在直播");
            }
            case "coop-mobile-getAddress.php": {
                if (s.partnerChatAddress == null) {
                    throw new ApiError(105, "聊天服务器不可用");
                }
                List<String> a = Collections.singletonList(s.partnerChatAddress);
                return ok(Json.obj("a", a, "b", a));
            }
            case "coop-mobile-getUserInfo.php":
                return ok(userInfo(r));
            case "coop-mobile-isFollow.php": {
                String uid = r.need("uid");
                String rid = r.str("rid", r.str("ruid"));
                return ok(ApiState.set(s.partnerFollows, uid).contains(rid) ? "1" : "0");
            }
            case "coop-mobile-addFollow.php":
            case "coop-mobile-cancelFollow.php": {
                String uid = partnerUid(r.need("encpass"));
                String rid = r.need("rid");
                host(rid);
                if (api.contains("add")) {
                    ApiState.set(s.partnerFollows, uid).add(rid);
                } else {
                    ApiState.set(s.partnerFollows, uid).remove(rid);
                }
                return ok("ok");
            }
            case "coop-mobile-getBindInfo.php": {
                // the signed-in partner user's phone binding: isPb "1" when a phone is bound
                JsonObject u = partnerUser(partnerUid(r.need("encpass")));
                String phone = Json.getString(u, "phone");
                return ok(Json.obj("isPb", phone == null ? "0" : "1", "phone", phone == null ? "" : phone, "isNp", "0"));
            }
            case "coop-mobile-photo.php": {
                // a user's album, newest first, a page of "max" at a time, and the number of such pages
                String rid = r.need("rid");
                List<JsonObject> all = new ArrayList<>(s.partnerPhotos.getOrDefault(rid, Collections.emptyList()));
                Collections.reverse(all);
                int max = (int) r.lng("max", 20);
                int from = Math.min(all.size(), Math.max(0, ((int) r.lng("page", 1) - 1) * max));
                List<String> info = new ArrayList<>();
                for (JsonObject p : all.subList(from, Math.min(all.size(), from + max))) {
                    info.add(p.toString());
                }
                return ok(Json.obj("total", all.size(), "totalpage", (all.size() + max - 1) / max, "info", info));
            }
            case "coop-mobile-getPayInfo.php": {
                // the recharge offers of every pay channel; the user must be signed in
                partnerUid(r.need("encpass"));
                List<JsonObject> offers = new ArrayList<>();
                for (long money : MONEY) {
                    offers.add(Json.obj("money", String.valueOf(money), "coin6", String.valueOf(money * COIN6_PER_YUAN),
                            "content", money + "元 = " + money * COIN6_PER_YUAN + "六币"));
                }
                return ok(Json.obj("warn", "充值成功后六币即时到账", "alipay", offers, "bankline", offers,
                        "mobile", offers, "unicom", offers));
            }
            case "coop-mobile-createOrder.php":
                return createOrder(r);
            case "coop-mobile-getOrderStatus.php": {
                // "1" paid (credited), "-1" not paid yet, "-4" no such order of this user
                String uid = partnerUid(r.need("encpass"));
                JsonObject order = s.partnerOrders.get(r.need("orderid"));
                if (order == null || !uid.equals(Json.getString(order, "uid"))) {
                    return Json.obj("flag", "-4", "content", "订单不存在");
                }
                return order.get("paid").getAsBoolean() ? Json.obj("flag", "1", "content", "已到账")
                        : Json.obj("flag", "-1", "content", "订单未支付");
            }
            case "coop-mobile-shop.php": {
                // a kind of goods with its price tiers: "vip" (z purple, h golden), "gcard" (g), "car" (the lists p, s, h, z)
                partnerUid(r.need("encpass"));
                String type = r.need("type");
                JsonObject content = new JsonObject();
                for (String group : type.equals("car") ? new String[] {"p", "s", "h", "z"} : new String[0]) {
                    content.add(group, new com.google.gson.JsonArray());
                }
                for (String[] g : GOODS) {
                    if (g[1].equals(type)) {
                        JsonObject item = Json.obj("prop", g[0], "desc", g[3], "list", tiers(g));
                        if (type.equals("car")) {
                            content.getAsJsonArray(g[2]).add(item);
                        } else {
                            content.add(g[2], item);
                        }
                    }
                }
                if (content.size() == 0) {
                    throw new ApiError(106, "没有这件商品");
                }
                return Json.obj("flag", "001", "type", type, "content", content);
            }
            case "coop-mobile-buy.php": {
                // the price of the tier is taken from the user's coins; the prop is his until then + its days
                String uid = partnerUid(r.need("encpass"));
                String[] g = goods(r.need("prop"));
                String[] tier = tier(g, r.need("tid"));
                if (!s.takePartnerCoins(uid, Long.parseLong(tier[1]), "shop " + g[3])) {
                    throw new ApiError(105, "六币不足, 请先充值");
                }
                JsonObject prop = addProp(uid, g[0], g[3], Long.parseLong(tier[2]));
                return ok("购买成功, " + g[3] + "有效期至" + Json.getString(prop, "expire"));
            }
            case "coop-mobile-getPropList.php": {
                String uid = partnerUid(r.need("encpass"));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject p : props(uid)) {
                    if (Json.getLong(p, "until") > s.now()) {
                        mine.add(p);
                    }
                }
                return ok(mine);
            }
            case "coop-mobile-setProp.php": {
                // a car (the props with a state) is switched on (only one at a time) or off
                String uid = partnerUid(r.need("encpass"));
                String propId = r.need("propid");
                JsonObject prop = null;
                for (JsonObject p : props(uid)) {
                    if (propId.equals(Json.getString(p, "propid")) && Json.getLong(p, "until") > s.now() && p.has("state")) {
                        prop = p;
                    }
                }
                if (prop == null) {
                    throw new ApiError(106, "没有这个座驾");
                }
                boolean on = "1".equals(r.need("op"));
                if (on) {
                    for (JsonObject p : props(uid)) {
                        if (p.has("state")) {
                            p.addProperty("state", "0");
                        }
                    }
                }
                prop.addProperty("state", on ? "1" : "0");
                return ok("ok");
            }
            case "coop-mobile-getGuard.php": {
                partnerUid(r.need("encpass"));
                JsonObject content = new JsonObject();
                for (String[] g : GOODS) {
                    if (g[1].equals("guard")) {
                        List<JsonObject> list = new ArrayList<>();
                        for (int i = 4; i < g.length; i += 3) {
                            list.add(Json.obj("tid", g[i], "price", g[i + 1], "days", g[i + 2]));
                        }
                        content.add(g[2], Json.obj("prop", g[0], "title", g[3], "list", list));
                    }
                }
                return ok(content);
            }
            case "coop-mobile-buyGuard.php": {
                // guarding a room's host: the price is taken from the coins, the guard lasts its days
                String uid = partnerUid(r.need("encpass"));
                String rid = r.need("rid");
                JsonObject host = host(rid);
                String[] g = goods(r.need("propid"));
                String[] tier = tier(g, r.need("tid"));
                if (!s.takePartnerCoins(uid, Long.parseLong(tier[1]), "guard " + rid)) {
                    throw new ApiError(105, "六币不足, 请先充值");
                }
                JsonObject prop = addProp(uid, g[0], g[3], Long.parseLong(tier[2]));
                prop.addProperty("guard_rid", rid);
                prop.addProperty("guard_uid", rid);
                prop.addProperty("alias", Json.getString(host, "name"));
                return ok(Json.obj("coin6", String.valueOf((long) s.partnerCoins(uid))));
            }
            case "coop-mobile-getRoomPosition.php": {
                // num1 a VIP, num2 has props, num3 a signed-in user, num4 guards this room, num5 in a group barred from guarding
                String uid = partnerUid(r.need("encpass"));
                String rid = r.need("rid");
                int vip = 0;
                int guard = 0;
                int any = 0;
                for (JsonObject p : props(uid)) {
                    if (Json.getLong(p, "until") > s.now()) {
                        any = 1;
                        vip |= Json.getString(p, "propid").startsWith("75") ? 1 : 0;
                        guard |= rid.equals(Json.getString(p, "guard_rid")) ? 1 : 0;
                    }
                }
                return ok(Json.obj("num1", vip, "num2", any, "num3", 1, "num4", guard, "num5", 0));
            }
            case "coop-mobile-getRed.php": {
                // the red packets the user holds
                JsonObject u = partnerUser(partnerUid(r.need("encpass")));
                return ok(Json.obj("red", String.valueOf(Json.getLong(u, "red"))));
            }
            case "coop-mobile-getRepertory.php": {
                // the gifts in the user's bag, by gift id
                JsonObject u = partnerUser(partnerUid(r.need("encpass")));
                return ok(Json.obj("proplist", u.has("bag") ? u.getAsJsonObject("bag") : new JsonObject()));
            }
            case "coop-mobile-exchangeRules.php": {
                // the bean (w) to coin (c) offers
                partnerUid(r.need("encpass"));
                List<JsonObject> list = new ArrayList<>();
                for (long w : new long[] {1000, 10000, 100000}) {
                    list.add(Json.obj("w", String.valueOf(w), "c", String.valueOf(w / BEANS_PER_COIN)));
                }
                return ok(Json.obj("list", list, "desc", BEANS_PER_COIN + "六豆 = 1六币"));
            }
            case "coop-mobile-exchange.php": {
                // beans to coins, signed md5(uid + encpass); a credential not checked by SMS first gets 503
                String encpass = r.need("encpass");
                String uid = partnerUid(encpass);
                if (!ApiState.md5(uid + encpass).equalsIgnoreCase(r.str("sign", ""))) {
                    throw new ApiError(104, "签名错误");
                }
                JsonObject u = partnerUser(uid);
                if (Json.getString(u, "phone") == null) {
                    throw new ApiError(106, "请先绑定手机");
                }
                if (!s.partnerTickets.containsKey("verified:" + encpass)) {
                    throw new ApiError(503, "需要短信验证");
                }
                long w;
                try {
                    w = Long.parseLong(r.need("num"));
                } catch (NumberFormatException e) {
                    throw new ApiError(107, "数量错误");
                }
                if (w < BEANS_PER_COIN || w > Json.getLong(u, "wealth")) {
                    throw new ApiError(105, "六豆不足");
                }
                u.addProperty("wealth", Json.getLong(u, "wealth") - w);
                s.addPartnerCoins(uid, w / BEANS_PER_COIN);
                return ok("兑换成功, 获得" + w / BEANS_PER_COIN + "六币");
            }
            case "coop-mobile-exchangeVerify.php": {
                // the SMS check before exchanging: the bound phone's hint, a code sent to it, the code checked
                String uid = partnerUid(r.need("encpass"));
                JsonObject u = partnerUser(uid);
                String phone = Json.getString(u, "phone");
                if (phone == null) {
                    throw new ApiError(106, "请先绑定手机");
                }
                switch (r.need("act")) {
                    case "phone":
                    case "send":
                        s.smsCodes.put("partner:" + phone, s.newCode());
                        return ok(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                    case "verify": {
                        String sent = s.smsCodes.get("partner:" + phone);
                        if (sent == null || !sent.equals(r.str("code", "").trim())) {
                            throw new ApiError(107, "验证码错误");
                        }
                        s.smsCodes.remove("partner:" + phone);
                        String encpass = s.newToken();
                        s.partnerTokens.put(encpass, uid);
                        s.partnerTickets.put("verified:" + encpass, Json.obj("uid", uid));
                        return ok(encpass);
                    }
                    default:
                        throw new ApiError(106, "不支持的操作");
                }
            }
            case "coop-mobile-getFansList.php": {
                // the host's fans by the coins their gifts to him cost: the last three days, all time, this show
                String tuid = r.need("tuid");
                JsonObject live = s.lives.get(Long.parseLong(host(tuid).get("account_id").getAsString()));
                long showStart = live != null && live.get("online").getAsBoolean() ? Json.getLong(live, "started_at") : Long.MAX_VALUE;
                return ok(Json.obj("threeSort", fans(tuid, s.now() - 3 * 86_400_000L), "supperSort", fans(tuid, 0),
                        "curSort", fans(tuid, showStart)));
            }
            case "fans.php":
                // the host's fans of all time (ApiConfig.fansUrl?id=rid)
                return ok(Json.obj("content", Json.obj("post", fans(host(r.need("id")).get("account_id").getAsString(), 0))));
            case "coop-mobile-getUserList.php":
                return ok(userList(r.need("rid")));
            case "coop-mobile-uploadAvatar.php": {
                // the user's new avatar (multipart "pic"), kept with the uploads and served from this server
                String uid = partnerUid(r.need("encpass"));
                byte[] pic = r.files.get("pic");
                if (pic == null || pic.length == 0) {
                    throw new ApiError(106, "没有上传图片");
                }
                String key = "partner/avatar/" + uid + "_" + s.nextId() + ".jpg";
                s.uploads.put(key, pic);
                s.uploadSizes.put(key, new int[] {0, 0});
                String url = server.getBaseUrl() + "/" + key;
                partnerUser(uid).addProperty("picuser", url);
                return ok(url);
            }
            case "coop-mobile-getGiftPic.php":
                // the room's gift picture pack: a picture of each gift in the catalogue, base64
                return ok(giftPack());
            case "coop-mobile-appUpdate.php":
                // no newer SDK than the one asking: no "app" in the answer
                return ok("latest");
            default: {
                Object a = auth.answer(api, r);
                if (a == null) {
                    throw new ApiError(404, "不支持的接口 " + api);
                }
                return a;
            }
        }
    }

    /**
     * The goods sold: prop id, kind, group, title, then (tier id, price in coins, days) per price.
     * Purple / golden VIP and the green card are "vip"/"gcard" goods, cars "car" goods (group p, s, h
     * or z), guards "guard" goods (g gold, s silver).
     */
    private static final String[][] GOODS = {
            {"7559", "vip", "z", "紫色VIP", "1", "3000", "30", "2", "30000", "365"},
            {"7569", "vip", "h", "黄色VIP", "1", "1500", "30", "2", "15000", "365"},
            {"7570", "gcard", "g", "绿卡", "1", "800", "30"},
            {"6001", "car", "p", "小跑车", "1", "5000", "365"},
            {"6002", "car", "s", "越野车", "1", "12000", "365"},
            {"7102", "guard", "g", "黄金守护", "1", "1500", "30", "2", "15000", "365"},
            {"7103", "guard", "s", "白银守护", "1", "800", "30"},
    };

    private static List<JsonObject> tiers(String[] g) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 4; i < g.length; i += 3) {
            list.add(Json.obj("tid", g[i], "c", g[i + 1], "d", g[i + 2]));
        }
        return list;
    }

    private static String[] goods(String prop) {
        for (String[] g : GOODS) {
            if (g[0].equals(prop)) {
                return g;
            }
        }
        throw new ApiError(106, "没有这件商品");
    }

    /** The tier's {tid, price, days}. */
    private static String[] tier(String[] g, String tid) {
        for (int i = 4; i < g.length; i += 3) {
            if (g[i].equals(tid)) {
                return new String[] {g[i], g[i + 1], g[i + 2]};
            }
        }
        throw new ApiError(106, "没有这个价格");
    }

    private List<JsonObject> props(String uid) {
        return s.partnerProps.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Gives the user the prop for these days more (from its end when he has it still); a car has a state, off at first. */
    private JsonObject addProp(String uid, String propId, String title, long days) {
        JsonObject prop = null;
        for (JsonObject p : props(uid)) {
            if (propId.equals(Json.getString(p, "propid"))) {
                prop = p;
            }
        }
        if (prop == null) {
            prop = Json.obj("propid", propId, "title", title, "until", 0L);
            if (goods(propId)[1].equals("car")) {
                prop.addProperty("state", "0");
            }
            props(uid).add(prop);
        }
        long until = Math.max(s.now(), Json.getLong(prop, "until")) + days * 86_400_000L;
        prop.addProperty("until", until);
        prop.addProperty("expire", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(until)));
        return prop;
    }

    /** Beans (wealth) one coin costs in an exchange. */
    private static final long BEANS_PER_COIN = 10;

    /** The recharge amounts offered (yuan) and the coins one yuan buys. */
    private static final long[] MONEY = {10, 50, 100, 500};
    private static final long COIN6_PER_YUAN = 100;

    /**
     * A recharge order of an offered amount, kept unpaid; the answer carries the order id and the
     * string the pay channel is handed (Alipay's order info). Nothing is credited here.
     */
    private Object createOrder(Req r) {
        String uid = partnerUid(r.need("encpass"));
        String logiuid = r.str("logiuid", "");
        if (!logiuid.isEmpty() && !logiuid.equals(uid)) {
            throw new ApiError(203, "登录账号不一致，请重新登录");
        }
        String payType = r.need("paytype");
        if (!payType.equals("alipaylessnew") && !payType.equals("bankline") && !payType.equals("paycard")) {
            throw new ApiError(106, "不支持的支付方式");
        }
        long money;
        try {
            money = Long.parseLong(r.need("money"));
        } catch (NumberFormatException e) {
            throw new ApiError(107, "金额不正确");
        }
        boolean offered = false;
        for (long m : MONEY) {
            offered |= m == money;
        }
        if (!offered) {
            throw new ApiError(107, "金额不正确");
        }
        if (payType.equals("paycard") && (r.str("cardno", "").isEmpty() || r.str("cardpwd", "").isEmpty())) {
            throw new ApiError(108, "请输入卡号和密码");
        }
        String orderId = String.valueOf(s.nextId());
        s.partnerOrders.put(orderId, Json.obj("orderid", orderId, "uid", uid, "paytype", payType, "money", money,
                "coin6", money * COIN6_PER_YUAN, "paid", false, "created", s.now()));
        String msg = payType.equals("alipaylessnew")
                ? "out_trade_no=\"" + orderId + "\"&subject=\"" + money * COIN6_PER_YUAN + "\"&total_fee=\"" + money + "\""
                : orderId;
        return Json.obj("flag", "1", "content", Json.obj("orderid", orderId, "msg", msg));
    }

    /**
     * The gift pictures in one pack as the SDK's ByteCache reads it: the pictures one after another,
     * then an index record per picture (length of the record, 0, offset, size, the name in UTF-16LE
     * ending with a 0 char), then the index's offset; all little-endian ints. A picture of gift N is
     * "gift/N.png", of a smiley of group G "smiley/G/name.png"; each a round shape of its own colour.
     */
    private JsonObject giftPack() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        for (String id : s.partnerGifts.keySet()) {
            packEntry(data, index, "gift/" + id + ".png", ApiState.picture(48, id.hashCode() * 0.618f));
        }
        for (Map.Entry<String, Integer> smiley : s.partnerSmileys.entrySet()) {
            packEntry(data, index, "smiley/" + smiley.getValue() + "/" + smiley.getKey() + ".png",
                    ApiState.picture(48, smiley.getKey().hashCode() * 0.618f));
        }
        int indexOffset = data.size();
        data.write(index.toByteArray(), 0, index.size());
        littleEndian(data, indexOffset);
        return Json.obj("version", s.partnerGiftVersion, "data", Base64.getEncoder().encodeToString(data.toByteArray()));
    }

    private static void packEntry(ByteArrayOutputStream data, ByteArrayOutputStream index, String name, byte[] png) {
        littleEndian(index, 16 + 2 * (name.length() + 1), 0, data.size(), png.length);
        for (char c : (name + '\0').toCharArray()) {
            index.write(c & 0xff);
            index.write(c >> 8);
        }
        data.write(png, 0, png.length);
    }

    private static void littleEndian(ByteArrayOutputStream out, int... values) {
        for (int v : values) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
        }
    }

    private static JsonObject ok(Object content) {
        return Json.obj("flag", "001", "content", content);
    }

    private Object coopLogin(Req r) {
        String coop = r.need("coop");
        String appId = r.need("appid");
        String openId = r.need("openid");
        String time = r.need("time");
        String secret = s.partners.get(coop + "/" + appId);
        if (secret == null) {
            throw new ApiError(101, "合作方不存在");
        }
        if (!ApiState.md5(coop + appId + openId + time + secret).equalsIgnoreCase(r.need("sign"))) {
            throw new ApiError(102, "签名错误");
        }
        String key = coop + "/" + openId;
        JsonObject user = s.partnerUsers.get(key);
        if (user == null) {
            String uid = String.valueOf(s.nextId());
            user = Json.obj("id", uid, "rid", uid, "alias", r.str("nickname", "游客" + uid), "coop", coop,
                    "openid", openId, "extra", r.str("extra", ""));
            s.partnerUsers.put(key, user);
        } else if (r.has("nickname")) {
            user.addProperty("alias", r.str("nickname"));
        }
        String encpass = s.newToken();
        s.partnerTokens.put(encpass, Json.getString(user, "id"));
        return ok(Json.obj("uid", Json.getString(user, "id"), "encpass", encpass));
    }

    private JsonObject partnerUser(String uid) {
        for (JsonObject u : s.partnerUsers.values()) {
            if (uid.equals(Json.getString(u, "id"))) {
                return u;
            }
        }
        throw new ApiError(103, "用户不存在");
    }

    private String partnerUid(String encpass) {
        String uid = s.partnerTokens.get(encpass);
        if (uid == null) {
            throw new ApiError(103, "请先登录");
        }
        return uid;
    }

    private JsonObject host(String rid) {
        try {
            JsonObject u = s.users.get(Long.parseLong(rid));
            if (u != null) {
                return u;
            }
        } catch (NumberFormatException e) {
            // not a room number
        }
        throw new ApiError(104, "房间不存在");
    }

    /** Who entered the room (signed-in users, by their room entry) and its guards. */
    private JsonObject userList(String rid) {
        host(rid);
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> safe = new ArrayList<>();
        for (String uid : ApiState.set(s.partnerRoomUsers, rid)) {
            all.add(roomUser(uid));
        }
        for (java.util.Map.Entry<String, List<JsonObject>> e : s.partnerProps.entrySet()) {
            for (JsonObject p : e.getValue()) {
                if (rid.equals(Json.getString(p, "guard_rid")) && Json.getLong(p, "until") > s.now()) {
                    safe.add(roomUser(e.getKey()));
                }
            }
        }
        int num = all.size();
        // the list ends with the count line (the spectator page leaves it out)
        all.add(Json.obj("uid", "0", "urid", "0", "uname", num + "人", "priv", "0"));
        return Json.obj("num", String.valueOf(num), "all", all, "adm", new ArrayList<>(), "safe", safe);
    }

    /** A signed-in user in a room's user list. */
    private JsonObject roomUser(String uid) {
        JsonObject u = partnerUser(uid);
        return Json.obj("uid", uid, "urid", Json.getString(u, "rid"), "uname", Json.getString(u, "alias"), "priv", "0");
    }

    /** The partner users by the coins their gifts to the host cost since the time, most first. */
    private List<JsonObject> fans(String hostUid, long since) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject u : s.partnerUsers.values()) {
            String uid = Json.getString(u, "id");
            long spent = 0;
            for (JsonObject log : s.moneyLogs.getOrDefault(Long.parseLong(uid), Collections.emptyList())) {
                String desc = Json.getString(log, "change_desc");
                if ("coin6".equals(Json.getString(log, "kind")) && !log.get("add").getAsBoolean()
                        && desc != null && desc.startsWith("gift ") && desc.endsWith(" to " + hostUid)
                        && Json.getLong(log, "change_time") >= since) {
                    spent += (long) log.get("change_money").getAsDouble();
                }
            }
            if (spent > 0) {
                fans.add(Json.obj("uid", uid, "uname", Json.getString(u, "alias"), "picuser", "", "coin6rank", "0",
                        "contribution", String.valueOf(spent)));
            }
        }
        fans.sort((a, b) -> Long.compare(Json.getLong(b, "contribution"), Json.getLong(a, "contribution")));
        return fans;
    }

    private JsonObject roomInfo(Req r) {
        String rid = r.str("rid", r.str("ruid", ""));
        JsonObject host = host(rid);
        String visitor = s.partnerTokens.get(r.str("encpass", ""));
        if (visitor != null) {
            ApiState.set(s.partnerRoomUsers, rid).add(visitor);
        }
        long hostId = Json.getLong(host, "account_id");
        JsonObject info = Json.obj("id", String.valueOf(hostId), "rid", rid, "alias", Json.getString(host, "name"),
                "picuser", Json.getString(host, "photo_path"), "wealthrank", "0", "coin6rank", "0");
        JsonObject live = s.lives.get(hostId);
        boolean on = live != null && live.get("online").getAsBoolean();
        JsonObject content = Json.obj("roominfo", info,
                "userlist", userList(rid),
                // pubchat: "1" the visitor manages the room (its host), "0" a member who may speak
                "roomParam", Json.obj("privnote", "", "pubchat", rid.equals(visitor) ? "1" : "0"), "roommsg", new ArrayList<>(),
                "isUserSafe", "1");
        if (on) {
            String stream = Json.getString(live, "stream_id");
            content.add("liveinfo", Json.obj("starttime", String.valueOf(Json.getLong(live, "started_at") / 1000), "flvtitle", stream,
                    "allgetnum", String.valueOf(Json.getLong(live, "money")),
                    "content", Json.obj("1", Json.obj("flvtitle", stream))));
        }
        return content;
    }

    private JsonObject userInfo(Req r) {
        String tuid = r.str("tuid", "");
        String uid = tuid.isEmpty() ? partnerUid(r.need("encpass")) : tuid;
        for (JsonObject u : s.partnerUsers.values()) {
            if (uid.equals(Json.getString(u, "id"))) {
                int follows = ApiState.set(s.partnerFollows, uid).size();
                return Json.obj("id", uid, "rid", Json.getString(u, "rid"), "alias", Json.getString(u, "alias"),
                        "coin6", String.valueOf((long) s.partnerCoins(uid)), "coin6all", String.valueOf(Json.getLong(u, "coin6all")),
                        "coin6rank", "0", "coin6late", "0", "coinstep", "0",
                        "wealth", String.valueOf(Json.getLong(u, "wealth")), "wealthrank", "0", "wealtlate", "0", "wealthstep", "0",
                        "follownum", String.valueOf(follows), "fansnum", "0",
                        "uoption", Json.obj("picuser", u.has("picuser") ? Json.getString(u, "picuser") : ""));
            }
        }
        JsonObject host = host(uid);
        int fans = 0;
        for (java.util.Set<String> f : s.partnerFollows.values()) {
            fans += f.contains(uid) ? 1 : 0;
        }
        return Json.obj("id", uid, "rid", uid, "alias", Json.getString(host, "name"), "coin6", "0", "coin6all", "0",
                "coin6rank", "0", "coin6late", "0", "coinstep", "0",
                "wealth", "0", "wealthrank", "0", "wealtlate", "0", "wealthstep", "0", "follownum", "0", "fansnum", String.valueOf(fans),
                "uoption", Json.obj("picuser", Json.getString(host, "photo_path")));
    }
}
