// Stand-in for the app's REST API (no registry serves it): start-up, register, login and password calls.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ping and config (IpConfigUtil), splash, update check; phone registration with SMS codes,
 * password and third-party login, tickets, password change / find / reset, the daily sign-in
 * reward, push token, anonymous identity.
 */
final class AccountRoutes {
    private static final String SERVICE_NO = "10690000";
    /** the app's minimum wait between two codes to one phone */
    private static final long CODE_INTERVAL = 10_000L;
    private static final long CODE_LIFETIME = 30 * 60_000L;
    /** the password rule the config gives the app: the regex Base64-encoded, and its wording */
    private static final String PASSWORD_REGEX = java.util.Base64.getEncoder().encodeToString(
            "(^[a-zA-Z][a-zA-Z0-9~!@#$%&*_+-]{7,31}$)".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    private static final String PASSWORD_RULE = "密码长度为8-32个字符，首位为字母";

    private final ApiState s;
    /** when a code was last sent, by purpose and phone */
    private final java.util.Map<String, Long> sentAt = new java.util.HashMap<>();

    AccountRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("ping", r -> Json.ok(Json.obj("ping", "PONG")));
        server.on("ping.txt", r -> "PONG");
        server.on("configpush/get", r -> config(server));
        server.on("spam/config", r -> Json.obj("code", 200, "data", Json.obj("keywordslist", Json.obj(
                "comment", spam("comment"), "content", spam("content"), "register", spam("register")))));
        server.on("splash/list", r -> Json.ok(Json.obj("splashs", new ArrayList<>(s.splashes))));
        server.on("channel/auto/update", this::update);
        server.on("account/basic/v2/postcode", r -> sendCode(r.need("auth_key"), r.flag("voice_flag")));
        server.on("account/basic/postcode", r -> sendCode(r.need("auth_key"), false));
        server.on("account/basic/v2/checkcode", r -> {
            checkCode(r.need("auth_key"), r.need("code"));
            return Json.ok(Json.obj());
        });
        server.on("account/basic/checkcode", this::bindPhone);
        server.on("account/basic/v2/upcode", this::upCode);
        server.on("account/basic/v2/upresult", this::upResult);
        server.on("account/basic/v2/register", this::registerAccount);
        server.on("account/basic/login", this::login);
        server.on("account/basic/third/login", this::thirdLogin);
        server.on("account/basic/third/register", this::thirdRegister);
        server.on("account/basic/ticket", this::ticket);
        server.on("account/basic/location", r -> {
            JsonObject u = s.account(r.me());
            u.addProperty("lat", r.dbl("lat", 0));
            u.addProperty("lng", r.dbl("lng", 0));
            if (r.has("local_name")) {
                u.addProperty("local_name", r.str("local_name"));
            }
            return Json.ok(Json.obj("user", s.userView(r.account, r.account)));
        });
        server.on("account/online/time", r -> {
            JsonObject u = s.account(r.me());
            u.addProperty("online_time", Json.getLong(u, "online_time") + r.lng("time", 0));
            return Json.ok(Json.obj());
        });
        server.on("account/sign/login/reward", this::loginReward);
        server.on("password/edit", this::editPassword);
        server.on("password/find", this::findPassword);
        server.on("password/code/validity", r -> {
            JsonObject u = s.account(r.needLong("account_id"));
            checkCode(Json.getString(u, "mobile_phone"), r.need("code"));
            return Json.ok(Json.obj("account_id", r.lng("account_id", 0)));
        });
        server.on("password/reset", r -> {
            long id = r.needLong("account_id");
            JsonObject u = s.account(id);
            String phone = Json.getString(u, "mobile_phone");
            if (!s.verifiedPhones.contains(phone)) {
                checkCode(phone, r.need("code"));
            }
            s.verifiedPhones.remove(phone);
            s.passwords.put(id, ApiState.md5(r.need("password")));
            return Json.ok(Json.obj("account_id", id));
        });
        server.on("push/xinge/set", r -> {
            s.xgTokens.put(r.me(), r.str("token"));
            return Json.okTop();
        });
        server.on("account/anonyinfo/view", r -> Json.ok(anony(r.me(), false)));
        server.on("account/anonyinfo/shake", r -> Json.ok(anony(r.me(), true)));
        server.on("account/anonyinfo/shake/share", r -> {
            JsonObject a = anony(r.me(), false);
            a.addProperty("share_flag", true);
            a.addProperty("shake_flag", true);
            return Json.ok(a);
        });
    }

    private JsonObject config(ApiServer server) {
        String base = server.getBaseUrl();
        List<String> self = new ArrayList<>();
        self.add(base);
        JsonObject functions = Json.obj("logback", "0", "fake", "0", "nearby_pages", "5", "youzan", "0",
                "youzan_url", "", "fake_baidu", "0", "recommendation", "", "release_broadcast_limit_level", String.valueOf(RoomRoutes.BROADCAST_LEVEL),
                "specified_wealth_level", "0", "specified_charm_level", "0", "upload_to_qiniu", "1",
                "official_ids", "", "show_chat_room", "1", "broadcast_model_text", "", "https_only", "0",
                "regexMessage", PASSWORD_RULE, "liveshow_visible", "1", "regexpwd", PASSWORD_REGEX);
        for (java.util.Map.Entry<String, String> e : s.configFunctions.entrySet()) {
            functions.addProperty(e.getKey(), e.getValue());
        }
        JsonObject ips = Json.obj("config_apis", servers("config_apis", self), "cs_apis", servers("cs_apis", self),
                "static_servers", servers("static_servers", self), "avatar_servers", servers("avatar_servers", self),
                "photo_servers", servers("photo_servers", self), "pointshop_url_pre", servers("pointshop_url_pre", self));
        return Json.ok(Json.obj("configData", Json.obj("patch_info", new ArrayList<>(),
                "spam_config_url", base + "/spam/config", "server_ips", ips, "functions", functions)));
    }

    private List<String> servers(String kind, List<String> self) {
        List<String> set = s.configServers.get(kind);
        return set == null ? self : set;
    }

    private JsonObject spam(String kind) {
        String[] words = s.spamWords.get(kind);
        return Json.obj("severity", words == null ? "" : words[0], "ordinary", words == null ? "" : words[1], "common", "");
    }

    private JsonObject update(Req r) {
        long build = r.lng("build_no", 0);
        JsonObject release = s.release;
        if (release != null && Json.getLong(release, "build_no") > build) {
            return Json.obj("code", Json.OK, "comment", Json.getString(release, "comment"), "url", Json.getString(release, "url"));
        }
        return Json.obj("code", Json.OK, "comment", "", "url", "");
    }

    // ---------------------------------------------------------------- SMS codes

    /** "Sends" a new code to the phone: the code is kept for the check and for the test to read. */
    private JsonObject sendCode(String phone, boolean voice) {
        return sendCode(phone, voice, "register");
    }

    /** The minimum wait holds between two codes for the same purpose (registration, password find). */
    private JsonObject sendCode(String phone, boolean voice, String purpose) {
        String key = ApiState.normPhone(phone);
        Long last = sentAt.get(purpose + ":" + key);
        if (last != null && s.now() - last < CODE_INTERVAL) {
            throw new ApiError(10031, "验证码发送太频繁，请稍后再试");
        }
        s.smsCodes.put(key, s.newCode());
        s.smsTimes.put(key, s.now());
        sentAt.put(purpose + ":" + key, s.now());
        return Json.ok(Json.obj("service_no", SERVICE_NO, "voice_flag", voice,
                "message", voice ? "语音验证码将以电话告知" : "验证码已通过短信发送"));
    }

    private void checkCode(String phone, String code) {
        String key = ApiState.findPhoneKey(s.smsCodes.keySet(), phone);
        if (key == null || !s.smsCodes.get(key).equals(code.trim())) {
            throw new ApiError(10003, "验证码错误");
        }
        if (s.now() - s.smsTimes.get(key) > CODE_LIFETIME) {
            throw new ApiError(10014, "验证码已过期");
        }
        s.smsCodes.remove(key);
        s.verifiedPhones.add(key);
    }

    /** Upward SMS: the user sends the code the server gives to the service number. */
    private JsonObject upCode(Req r) {
        String key = ApiState.normPhone(r.need("auth_key"));
        String code = s.newCode();
        s.upSms.put(key, code);
        return Json.ok(Json.obj("service_no", SERVICE_NO, "message", code, "authcode", code));
    }

    private JsonObject upResult(Req r) {
        String key = ApiState.normPhone(r.need("auth_key"));
        String expected = s.upSms.get(key);
        String got = s.receivedSms.get(key);
        if (expected == null || got == null || !got.contains(expected)) {
            throw new ApiError(10003, "尚未收到该手机发来的验证码短信");
        }
        s.upSms.remove(key);
        s.verifiedPhones.add(key);
        return Json.ok(Json.obj());
    }

    /** Binding a phone to the signed-in account (a call without one is refused, as every account call is). */
    private JsonObject bindPhone(Req r) {
        long me = r.me();
        String phone = ApiState.normPhone(r.need("auth_key"));
        checkCode(phone, r.need("rand_code"));
        Long other = s.phones.get(phone);
        if (other != null && other != me) {
            throw new ApiError(11029, "该手机号已绑定其他账号");
        }
        JsonObject u = s.account(me);
        String old = Json.getString(u, "mobile_phone");
        if (old != null) {
            s.phones.remove(old);
        }
        u.addProperty("mobile_phone", phone);
        s.phones.put(phone, me);
        return Json.ok(Json.obj("user", s.userView(me, me)));
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject registerAccount(Req r) {
        String phone = ApiState.normPhone(r.need("auth_key"));
        if (!s.verifiedPhones.contains(phone)) {
            throw new ApiError(10003, "手机号尚未验证");
        }
        if (s.phones.containsKey(phone)) {
            throw new ApiError(11003, "该手机号已注册");
        }
        long id = createAccount(r, r.need("password"));
        s.verifiedPhones.remove(phone);
        s.phones.put(phone, id);
        s.account(id).addProperty("mobile_phone", phone);
        return Json.ok(Json.obj("user", s.userView(id, id), "account_id", id));
    }

    private long createAccount(Req r, String password) {
        long id = s.nextId();
        long t = s.now();
        String birthday = r.str("birthday", "");
        JsonObject u = Json.obj("account_id", id, "long_no", 10_000_000L + id, "name", r.str("name", "用户" + id),
                "gender", r.num("gender", 0), "birthday", birthday, "photo_path", r.str("photo_path", ""),
                "local_name", r.str("local_name", ""), "lat", r.dbl("lat", 0), "lng", r.dbl("lng", 0),
                "country", r.str("country", ""), "vip_flag", 0, "vip_type", 0, "vip_level", 0, "vip_expired", "",
                "level", 0, "level_desc", "Lv0", "charm_level", 0, "wealth_level", 0, "exp", 0, "level_up_exp", 100,
                "online", true, "online_flag", true, "account_type", 0, "delete", false, "gag_flag", false,
                "block_flag", false, "create_time", Json.time(t), "logintime", Json.time(t),
                "im_name", "u" + id, "manifesto", "", "signature", "", "emotion", 0, "status", 1);
        s.users.put(id, u);
        s.passwords.put(id, ApiState.md5(password));
        if (r.has("photo_path")) {
            addAvatar(id, r.str("photo_path"), true);
        }
        return id;
    }

    private void addAvatar(long id, String path, boolean main) {
        List<JsonObject> list = ApiState.list(s.avatars, id);
        long avatarId = s.nextId();
        list.add(Json.obj("avatars_id", avatarId, "account_id", id, "avatars_path", path, "path", path,
                "main_flag", main, "create_time", Json.time(s.now()), "like_num", 0, "notes_num", 0, "w", "0", "h", "0"));
    }

    /** The login answer: the user with the credential the app signs its next calls with. */
    private JsonObject loginAnswer(long id) {
        JsonObject user = s.userView(id, id);
        user.addProperty("password", s.passwords.get(id));
        JsonObject u = s.account(id);
        u.addProperty("logintime", Json.time(s.now()));
        return Json.ok(Json.obj("user", user, "im_name", Json.getString(u, "im_name"),
                "im_password", s.passwords.get(id), "name", Json.getString(u, "name"),
                "bed_money", (int) s.balance(id, "bed_point"), "points", (int) s.balance(id, "points")));
    }

    private JsonObject login(Req r) {
        String username = r.need("username").trim();
        String password = r.need("password");
        long id = s.accountId(username);
        if (id == 0) {
            throw new ApiError(ApiError.LOGIN_FAIL, "账号或密码错误");
        }
        String stored = s.passwords.get(id);
        boolean ok = r.flag("encrypt_flag") ? stored.equals(password) : stored.equals(ApiState.md5(password));
        if (!ok) {
            throw new ApiError(ApiError.LOGIN_FAIL, "账号或密码错误");
        }
        JsonObject u = s.account(id);
        if (r.has("lat")) {
            u.addProperty("lat", r.dbl("lat", 0));
            u.addProperty("lng", r.dbl("lng", 0));
        }
        if (r.has("local_name")) {
            u.addProperty("local_name", r.str("local_name"));
        }
        return loginAnswer(id);
    }

    private static int authType(String oauthType) {
        String t = oauthType == null ? "" : oauthType.toUpperCase();
        return t.startsWith("QZONE") || t.startsWith("QQ") ? 2 : t.startsWith("WEIXIN") ? 3 : t.startsWith("SINA") || t.startsWith("WEIBO") ? 1 : 9;
    }

    /** A bound third-party identity signs in; an unknown one gets 11020 and a code to register with. */
    private JsonObject thirdLogin(Req r) {
        String openId = r.str("open_id", r.need("user_code"));
        int type = authType(r.str("oauth_type"));
        Long id = s.thirdAccounts.get(type + ":" + openId);
        if (id != null) {
            return loginAnswer(id);
        }
        String code = s.newCode();
        s.smsCodes.put("third:" + type + ":" + openId, code);
        s.smsTimes.put("third:" + type + ":" + openId, s.now());
        JsonObject message = Json.obj("rand_code", code, "user_name", "", "auth_type", type, "gender", -1,
                "user_head", "", "auth_key", openId);
        return Json.fail(11020, message.toString());
    }

    private JsonObject thirdRegister(Req r) {
        int type = r.num("auth_type", 0);
        String openId = r.need("auth_key");
        String key = "third:" + type + ":" + openId;
        String code = s.smsCodes.get(key);
        if (code == null || !code.equals(r.str("rand_code"))) {
            throw new ApiError(10003, "验证码错误");
        }
        s.smsCodes.remove(key);
        long id = createAccount(r, r.str("password", s.newToken()));
        s.thirdAccounts.put(type + ":" + openId, id);
        return loginAnswer(id);
    }

    private JsonObject ticket(Req r) {
        long id = s.accountId(r.need("username"));
        String password = r.need("password");
        String stored = id == 0 ? null : s.passwords.get(id);
        if (stored == null || !(r.flag("encrypt_flag") ? stored.equals(password) : stored.equals(ApiState.md5(password)))) {
            throw new ApiError(ApiError.AUTH, ApiError.AUTH_TEXT);
        }
        String ticket = s.newToken();
        // the app keeps a ticket for "expire" seconds from when it got it
        long expire = 3600L;
        s.tickets.put(ticket, id);
        return Json.ok(Json.obj("ticket", ticket, "expire", expire));
    }

    private JsonObject editPassword(Req r) {
        long id = r.me();
        String old = r.need("old_password");
        String stored = s.passwords.get(id);
        if (!stored.equals(ApiState.md5(old)) && !stored.equals(old)) {
            throw new ApiError(10003, "原密码错误");
        }
        String hash = ApiState.md5(r.need("new_password"));
        s.passwords.put(id, hash);
        JsonObject user = s.userView(id, id);
        user.addProperty("password", hash);
        return Json.ok(Json.obj("user", user, "password", hash));
    }

    private JsonObject findPassword(Req r) {
        String phone = r.need("key");
        long id = s.accountId(phone);
        if (id == 0) {
            throw new ApiError(11002, "该手机号未注册");
        }
        sendCode(Json.getString(s.account(id), "mobile_phone"), false, "password");
        return Json.ok(Json.obj("account_id", id));
    }

    /** Daily sign-in: the first call of a day gives bed points (a free, non-payment reward). */
    private JsonObject loginReward(Req r) {
        long id = r.me();
        long day = s.now() / 86_400_000L;
        long key = id * 100_000L + day;
        boolean fresh = s.loginRewarded.add(key);
        int count = 0;
        for (long k : s.loginRewarded) {
            if (k / 100_000L == id) {
                count++;
            }
        }
        if (fresh) {
            s.addMoney(id, "bed_point", 10, "每日签到", 3);
        }
        List<JsonObject> items = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            items.add(Json.obj("type", 2, "count", 10, "extra_count", 0, "origin_count", 10, "day", d,
                    "now_flag", d == ((count - 1) % 7) + 1, "receive_flag", d <= ((count - 1) % 7) + 1, "path", ""));
        }
        return Json.ok(Json.obj("show", fresh, "vip_desc", "", "vip_flag", false, "item", items));
    }

    private JsonObject anony(long id, boolean shake) {
        JsonObject a = s.anonyInfos.get(id);
        long t = s.now();
        if (a == null || shake) {
            if (a != null && t - Json.getLong(a, "shaken_at") < 3_600_000L && !a.get("share_flag").getAsBoolean()) {
                throw new ApiError(10006, "已经摇过了，请稍后再摇");
            }
            a = Json.obj("name", "匿名用户" + (s.nextId() % 10000), "avatar", "anony/" + (s.nextId() % 12) + ".png",
                    "account_id", id, "shake_flag", false, "share_flag", false, "shaken_at", shake ? t : 0);
            s.anonyInfos.put(id, a);
        }
        long wait = Math.max(0, 3_600_000L - (t - Json.getLong(a, "shaken_at")));
        JsonObject out = Json.copy(a);
        out.addProperty("shake_flag", wait == 0 || a.get("share_flag").getAsBoolean());
        out.add("shake_time", Json.obj("day", 0, "hour", wait / 3_600_000L, "minute", (wait / 60_000L) % 60));
        return out;
    }
}
