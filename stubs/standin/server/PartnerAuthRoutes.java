// Stand-in for the partner live SDK's passport API (cn.v6 "API_URL?padapi=auth-*.php" and the phone binding calls; no registry serves it).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The partner SDK's own accounts (a user name and password, kept in {@link ApiState#partnerUsers}
 * under "passport/username"): registration in three steps (auth-preRegister.php, auth-register.php,
 * auth-loginTicket.php; the first two answer encrypted as the SDK's MyEncrypt reads), the password
 * login (auth-login.php, then coop-mobile-login.php for the SDK's credential), the SMS check of a
 * login from a device the account has not used (auth-loginCheck.php), and binding or unbinding a
 * phone with an SMS code (coop-mobile-getAuthCode.php, coop-mobile-bindPhone.php,
 * coop-mobile-bindPhoneVerify.php, coop-mobile-unbindPhone.php). Codes "sent" to a phone are
 * kept in {@link ApiState#smsCodes} under "partner:phone" (read by a test with lastSmsCode).
 * The credential ("key") a login gives is an encpass the coop-mobile-* calls accept.
 */
final class PartnerAuthRoutes {
    private final ApiState s;

    PartnerAuthRoutes(ApiState state) {
        this.s = state;
    }

    /** The answer for a passport api, or null when the api is not one of these. */
    Object answer(String api, Req r) {
        switch (api) {
            case "auth-preRegister.php":
                return preRegister(r);
            case "auth-register.php":
                return register(r);
            case "auth-loginTicket.php": {
                JsonObject ticket = s.partnerTickets.remove("ticket:" + r.need("ticket"));
                JsonObject user = ticket == null ? null : user(Json.getString(ticket, "username"));
                if (user == null || !Json.getString(user, "username").equals(r.str("username", ""))) {
                    throw new ApiError(201, "票据无效");
                }
                return Json.obj("flag", "001", "content", "登录成功", "key", encpass(user));
            }
            case "auth-login.php":
                return login(r);
            case "coop-mobile-login.php": {
                // the SDK's credential, after the passport login checked this account on this device
                JsonObject user = user(r.str("username", ""));
                if (user == null || !ApiState.md5(r.str("password", "")).equals(Json.getString(user, "password"))) {
                    return Json.obj("flag", "102", "content", Json.obj("msg", "用户名或密码错误"));
                }
                if (!user.has("passport") || !user.get("passport").getAsBoolean()) {
                    return Json.obj("flag", "103", "content", Json.obj("msg", "请先登录通行证"));
                }
                user.addProperty("passport", false);
                // an account with no phone bound must bind one before it goes on
                return Json.obj("flag", Json.getString(user, "phone") == null ? "502" : "001", "key", encpass(user));
            }
            case "auth-loginCheck.php": {
                JsonObject user = pendingLogin(r.str("ticket", ""));
                checkCode(Json.getString(user, "phone"), r.str("code", ""));
                user.getAsJsonArray("devices").add(new JsonPrimitive(Json.getString(user, "pendingDevice")));
                user.remove("pendingDevice");
                return Json.obj("flag", "001", "content", "验证成功, 已登录", "key", encpass(user));
            }
            case "coop-mobile-getAuthCode.php": {
                String type = r.str("type", "");
                if (type.equals("login")) {
                    sendCode(Json.getString(pendingLogin(r.str("ticket", "")), "phone"));
                } else if (type.equals("unbundle")) {
                    sendCode(boundPhone(signedIn(r), r.str("phone", "")));
                } else {
                    sendCode(freePhone(signedIn(r), r.str("phone", "")));
                }
                return ok("验证码已发送");
            }
            case "coop-mobile-bindPhone.php": {
                JsonObject user = signedIn(r);
                String phone = freePhone(user, r.str("phone", ""));
                if (r.str("act", "").equals("send") || r.str("code", "").isEmpty()) {
                    sendCode(phone);
                    return ok("验证码已发送至" + phone);
                }
                bind(user, phone, r.str("code", ""), r.str("password", ""));
                return ok("绑定成功");
            }
            case "coop-mobile-bindPhoneVerify.php": {
                JsonObject user = signedIn(r);
                bind(user, freePhone(user, r.str("phone", "")), r.str("code", ""), r.str("password", ""));
                return ok(Json.obj("msg", "绑定成功", "mission", ""));
            }
            case "coop-mobile-unbindPhone.php": {
                JsonObject user = signedIn(r);
                String phone = boundPhone(user, r.str("phone", ""));
                checkCode(phone, r.str("code", ""));
                user.remove("phone");
                return ok("解绑成功");
            }
            default:
                return null;
        }
    }

    /** Step 1: the name is checked and a one-time pck and code are handed out, encrypted with the device (shift 3). */
    private Object preRegister(Req r) {
        String username = r.str("username", "");
        String device = r.str("device", "");
        if (!username.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,20}$")) {
            return "[-211]";
        }
        if (user(username) != null) {
            return "[-200]";
        }
        String pck = s.newToken();
        String code = s.newCode();
        s.partnerTickets.put("pck:" + pck, Json.obj("username", username, "code", code, "device", device));
        return encrypt(Json.obj("pck", pck, "code", code).toString(), device, 3);
    }

    /** Step 2: the account is made; the ticket comes back encrypted with the shift the code gives. */
    private Object register(Req r) {
        String username = r.str("username", "");
        String device = r.str("device", "");
        JsonObject pre = s.partnerTickets.remove("pck:" + r.str("pck", ""));
        if (pre == null || !username.equals(Json.getString(pre, "username"))
                || !r.str("code", "").equals(Json.getString(pre, "code")) || !device.equals(Json.getString(pre, "device"))) {
            return "[-250]";
        }
        if (user(username) != null) {
            return "[-251]";
        }
        String password = r.str("password", "");
        if (password.length() < 6) {
            return "[-210]";
        }
        String uid = String.valueOf(s.nextId());
        JsonArray devices = new JsonArray();
        devices.add(new JsonPrimitive(device));
        JsonObject user = Json.obj("id", uid, "rid", uid, "alias", username, "username", username,
                "password", ApiState.md5(password), "created", s.now());
        user.add("devices", devices);
        s.partnerUsers.put("passport/" + username, user);
        String ticket = s.newToken();
        s.partnerTickets.put("ticket:" + ticket, Json.obj("username", username));
        String code = Json.getString(pre, "code");
        return encrypt(Json.obj("ticket", ticket).toString(), device, Integer.parseInt(code.substring(0, 4)) % 32);
    }

    /**
     * The password login: on a device the account has used, 001; on another device of an account
     * with a phone bound, 501 with a ticket (the login waits for the SMS check of auth-loginCheck.php).
     */
    private Object login(Req r) {
        JsonObject user = user(r.str("username", ""));
        if (user == null || !ApiState.md5(r.str("password", "")).equals(Json.getString(user, "password"))) {
            return Json.obj("flag", "102", "content", "用户名或密码错误");
        }
        String device = r.str("device", "");
        if (!user.getAsJsonArray("devices").contains(new JsonPrimitive(device)) && Json.getString(user, "phone") != null) {
            String ticket = s.newToken();
            user.addProperty("pendingDevice", device);
            user.addProperty("pendingTicket", ticket);
            return Json.obj("flag", "501", "content", ticket);
        }
        user.addProperty("passport", true);
        return ok("登录成功");
    }

    /** The account whose login waits for the SMS check; the ticket is the one auth-login gave or the user name. */
    private JsonObject pendingLogin(String ticket) {
        for (JsonObject u : s.partnerUsers.values()) {
            if (u.has("pendingDevice") && (ticket.equals(Json.getString(u, "pendingTicket"))
                    || ticket.equals(Json.getString(u, "username")))) {
                return u;
            }
        }
        throw new ApiError(106, "请重新登录");
    }

    private JsonObject signedIn(Req r) {
        String uid = s.partnerTokens.get(r.str("encpass", ""));
        if (uid != null) {
            for (JsonObject u : s.partnerUsers.values()) {
                if (uid.equals(Json.getString(u, "id"))) {
                    return u;
                }
            }
        }
        throw new ApiError(203, "请重新登录");
    }

    /** A mobile number no other account has bound. */
    private String freePhone(JsonObject user, String phone) {
        if (!phone.matches("^1\\d{10}$")) {
            throw new ApiError(104, "手机号码格式不正确");
        }
        for (JsonObject u : s.partnerUsers.values()) {
            if (u != user && phone.equals(Json.getString(u, "phone"))) {
                throw new ApiError(104, "该手机号已绑定其它帐号");
            }
        }
        if (phone.equals(Json.getString(user, "phone"))) {
            throw new ApiError(104, "已绑定该手机号");
        }
        return phone;
    }

    private String boundPhone(JsonObject user, String phone) {
        String bound = Json.getString(user, "phone");
        if (bound == null || !phone.isEmpty() && !phone.equals(bound)) {
            throw new ApiError(105, "该手机号未绑定");
        }
        return bound;
    }

    private void bind(JsonObject user, String phone, String code, String password) {
        checkCode(phone, code);
        user.addProperty("phone", phone);
        if (!password.isEmpty()) {
            user.addProperty("password", ApiState.md5(password));
        }
    }

    private void sendCode(String phone) {
        s.smsCodes.put("partner:" + phone, s.newCode());
    }

    private void checkCode(String phone, String code) {
        String sent = s.smsCodes.get("partner:" + phone);
        if (sent == null || !sent.equals(code.trim())) {
            throw new ApiError(107, "验证码错误");
        }
        s.smsCodes.remove("partner:" + phone);
    }

    private JsonObject user(String username) {
        return s.partnerUsers.get("passport/" + username);
    }

    private String encpass(JsonObject user) {
        String encpass = s.newToken();
        s.partnerTokens.put(encpass, Json.getString(user, "id"));
        return encpass;
    }

    /** What the SDK's MyEncrypt.decrypt(text, device, shift) turns back into the JSON. */
    static String encrypt(String json, String key, int shift) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xff;
            if (k.length > 0) {
                b ^= k[i % k.length] & 0xff;
            }
            data[i] = (byte) (b + (shift & 31));
        }
        return Base64.getEncoder().encodeToString(data);
    }

    private static JsonObject ok(Object content) {
        return Json.obj("flag", "001", "content", content);
    }
}
