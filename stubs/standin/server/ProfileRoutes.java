// Stand-in for the app's REST API (no registry serves it): profiles, spaces, avatars, photos and uploads.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Account info and user space (view, update, counters), avatar wall, gallery photos, the avatar
 * gallery, the upload endpoints (files are kept in memory and served back at their key, with or
 * without the "WxH/" size folder the image urls put in front) and the picture check.
 */
final class ProfileRoutes {
    private static final String[][] SELECT_DATA = {
            {"temperament", "温柔/幽默/安静/活泼/成熟/阳光"},
            {"hobbies", "音乐/电影/旅行/阅读/运动/游戏"},
            // the words of the app's purpose_* and figure_* strings, which its pickers save
            {"purposes", "交朋友/约会/谈恋爱/找结婚对象/找伴侣/一夜情"},
            {"figure", "骨感/苗条/匀称/微胖/健壮/丰满"},
            // the new-user wizard's tag groups
            {"sport", "跑步/游泳/足球/瑜伽"},
            {"singer", "周杰伦/王菲/陈奕迅/蔡依林"},
            {"music", "流行/摇滚/爵士/民谣"},
            {"food", "火锅/面条/寿司/甜点"},
    };
    /**
     * The groups the wizard asks for ("all"), in the order it reads them: it shuffles the pairs A B C D E to
     * B D E A C and files checkboxes 1-2 as temperament, 3-4 sport, 5-6 singer, 7-8 music, 9-10 food.
     */
    private static final String[] WIZARD_GROUPS = {"music", "temperament", "food", "sport", "singer"};
    /** the bed points the wizard's 领取床点 gives when it completes the profile */
    private static final int PROFILE_REWARD = 20;

    private final ApiState s;

    ProfileRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("account/info/save_info", this::saveInfo);
        server.on("account/info/users", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (String id : ApiServer.split(r.need("ids"))) {
                long a = Long.parseLong(id);
                if (s.users.containsKey(a)) {
                    users.add(s.userView(a, r.account));
                }
            }
            return Json.ok(Json.obj("users", users));
        });
        server.on("account/info/simple", r -> {
            long id = r.needLong("account_id");
            long me = r.me();
            return Json.ok(Json.obj("user", s.userView(id, me), "follow_flag", s.follows(me, id) ? 1 : 0,
                    "black_flag", s.blacked(me, id) ? 1 : 0, "disable_flag", 0,
                    "following_count", ApiState.set(s.follows, id).size(), "follower_count", s.fansOf(id).size()));
        });
        server.on("account/info/im", r -> {
            long id = r.needLong("target_id");
            JsonObject u = s.userView(id, r.me());
            JsonObject answer = Json.obj("user", u, "im_name", Json.getString(u, "im_name"), "name", Json.getString(u, "name"),
                    "can_chat", !s.blacked(id, r.account));
            if (id == r.account) {
                // one's own chat credentials (the stored hash), as the login answer gives them
                u.addProperty("password", s.passwords.get(id));
                answer.addProperty("im_password", s.passwords.get(id));
                answer.addProperty("password", s.passwords.get(id));
            }
            return Json.ok(answer);
        });
        server.on("account/info/get_role_list", r -> Json.ok(Json.obj("roles", new ArrayList<>())));
        server.on("space/info/view", r -> Json.ok(space(r.lng("target_id", r.me()), r.me(), true)));
        server.on("space/info/viewall", this::viewAll);
        server.on("space/info/update", this::updateSpace);
        server.on("space/info/update/bgimg", r -> {
            JsonObject u = s.account(r.me());
            u.addProperty("bg_img", r.need("bg_img"));
            return Json.ok(Json.obj("user", s.userView(r.account, r.account)));
        });
        server.on("space/info/count", r -> Json.ok(settingSpace(r.me())));
        server.on("space/info/selectdata", r -> {
            String type = r.str("type", "all");
            List<JsonObject> datas = new ArrayList<>();
            for (String t : "all".equals(type) ? java.util.Arrays.asList(WIZARD_GROUPS) : Collections.singletonList(type)) {
                for (int i = 0; i < SELECT_DATA.length; i++) {
                    for (int gender = 0; gender <= 1 && SELECT_DATA[i][0].equals(t); gender++) {
                        datas.add(Json.obj("accountSelectDataId", i * 2 + gender + 1, "type", t, "contents", SELECT_DATA[i][1],
                                "gender", gender));
                    }
                }
            }
            return Json.ok(Json.obj("datas", datas));
        });
        server.on("space/info/introduce/guid", r -> {
            // the guides after start_id, limit of them
            long after = r.lng("start_id", 0);
            int limit = r.limit(10);
            List<JsonObject> guides = new ArrayList<>();
            for (JsonObject g : s.introduceGuides) {
                if (Json.getLong(g, "id") > after && guides.size() < limit) {
                    guides.add(g);
                }
            }
            return Json.ok(Json.obj("introduceGuidlist", guides));
        });

        server.on("user/listavatar", r -> Json.ok(avatars(r.lng("target_id", r.me()), r.me())));
        server.on("user/mainavatar", this::mainAvatar);
        server.on("user/deleteavatar", r -> {
            long me = r.me();
            long avatarId = r.needLong("avatar_id");
            JsonObject removed = null;
            for (Iterator<JsonObject> it = ApiState.list(s.avatars, me).iterator(); it.hasNext(); ) {
                JsonObject a = it.next();
                if (Json.getLong(a, "avatars_id") == avatarId) {
                    removed = a;
                    it.remove();
                }
            }
            if (removed == null) {
                throw new ApiError(ApiError.NOT_FOUND, "头像不存在");
            }
            if (removed.get("main_flag").getAsBoolean()) {
                List<JsonObject> rest = ApiState.list(s.avatars, me);
                String path = rest.isEmpty() ? "" : Json.getString(rest.get(0), "avatars_path");
                if (!rest.isEmpty()) {
                    rest.get(0).addProperty("main_flag", true);
                }
                s.account(me).addProperty("photo_path", path);
            }
            return Json.ok(removed);
        });
        server.on("user/likeavatar", r -> {
            long me = r.me();
            long avatarId = r.needLong("avatar_id");
            long target = r.needLong("target_id");
            for (JsonObject a : ApiState.list(s.avatars, target)) {
                if (Json.getLong(a, "avatars_id") == avatarId) {
                    if (ApiState.set(s.avatarLikes, avatarId).add(me)) {
                        s.notify(target, me, 4, "赞了你的头像", 0, 0);
                    }
                    return Json.ok(Json.obj("like_num", s.avatarLikes.get(avatarId).size()));
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "头像不存在");
        });

        server.on("account/photo/view", r -> Json.ok(gallery(r.lng("target_id", r.me()), r.lng("start_id", 0), r.limit(30))));
        server.on("account/photo/post", r -> {
            long me = r.me();
            long t = s.now();
            JsonObject p = Json.obj("photoId", s.nextId(), "accountId", me, "path", r.need("path"),
                    "width", r.str("width", "0"), "height", r.str("height", "0"), "status", 1,
                    "createTime", Json.time(t), "updateTime", Json.time(t));
            ApiState.list(s.photos, me).add(0, p);
            return Json.ok(p);
        });
        server.on("account/photo/delete", r -> {
            List<String> ids = ApiServer.split(r.need("photo_ids"));
            ApiState.list(s.photos, r.me()).removeIf(p -> ids.contains(String.valueOf(Json.getLong(p, "photoId"))));
            return Json.ok(Json.obj());
        });

        server.on("gallery/list", r -> {
            List<String> list = new ArrayList<>();
            for (String key : s.uploads.keySet()) {
                if (key.startsWith("avatar/")) {
                    list.add(key);
                }
            }
            return Json.ok(Json.obj("start_id", 0, "avatarList", list));
        });
        server.on("gallery/check", r -> Json.ok(Json.obj("contain", s.uploads.containsKey(strip(r.need("path"))) ? 1 : 0)));

        server.on("rest/upload/avatar", r -> upload(r, "avatar/"));
        server.on("rest/upload/common", r -> upload(r, "img/"));
        server.on("content/upload/token", r -> {
            r.me();
            int num = Math.max(1, r.num("num", 1));
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                keys.add((r.str("type", "img")) + "/" + s.nextId());
            }
            String token = s.newToken();
            s.uploadTokens.put(token, keys);
            return Json.ok(Json.obj("token", token, "keys", keys));
        });
        // the cloud storage's form upload (the Qiniu SDK's UploadManager.put): a token given above and one of its keys
        server.on("qiniu/upload", r -> {
            // The token is only looked up among those that content/upload/token handed out, each
            // with its own list of keys. Qiniu's own upload token is instead a signed upload
            // policy that Qiniu checks on its side.
            List<String> keys = s.uploadTokens.get(r.str("token", ""));
            String key = r.str("key", "");
            byte[] data = r.files.get("file");
            if (keys == null || !keys.contains(key)) {
                return Json.obj("error", keys == null ? "bad token" : "key not allowed by the token");
            }
            if (data == null || data.length == 0) {
                return Json.obj("error", "no file");
            }
            int[] size = store(key, data);
            // The answer holds the key, plus width and height when the file reads as a picture.
            // Qiniu's default return body for a form upload gives the key together with the file's
            // hash, which is not given here.
            JsonObject answer = Json.obj("key", key);
            if (size[0] > 0) {
                answer.addProperty("width", size[0]);
                answer.addProperty("height", size[1]);
            }
            return answer;
        });
        server.on("content/image/info", r -> {
            String key = strip(r.need("path"));
            int[] size = s.uploadSizes.get(key);
            if (size == null) {
                throw new ApiError(ApiError.NOT_FOUND, "图片不存在");
            }
            return Json.ok(Json.obj("imageFileName", key, "imageFileSize", s.uploads.get(key).length,
                    "imageFileInfo", Json.obj("width", size[0], "height", size[1])));
        });
        server.on("?nrop", r -> {
            String key = strip(r.path);
            boolean known = s.uploads.containsKey(key);
            // label 1 = normal picture, the only label this server gives (it has no porn detector)
            return Json.obj("code", known ? 0 : 404, "message", known ? "ok" : "文件不存在", "reviewCount", 0,
                    "nonce", s.newToken(), "timestamp", s.now() / 1000, "statistic", Collections.singletonList(1),
                    "fileList", Collections.singletonList(Json.obj("rate", 0.99, "label", 1, "name", key, "review", false)));
        });
        server.on("files", r -> {
            byte[] data = s.uploads.get(strip(r.path));
            if (data == null) {
                throw new ApiError(ApiError.NOT_FOUND, "文件不存在");
            }
            return data;
        });
    }

    /** The upload key in a path or url: without host, "files/" and a leading "WxH/" size folder. */
    String strip(String path) {
        String p = path;
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "" : p.substring(slash + 1);
        }
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.startsWith("files/")) {
            p = p.substring(6);
        }
        if (p.matches("(bigger|common|source|thumbnail)/.*")) {
            p = p.substring(p.indexOf('/') + 1);
        }
        if (p.matches("\\d+x\\d+/.*")) {
            p = p.substring(p.indexOf('/') + 1);
        }
        return p;
    }

    boolean isUpload(String path) {
        return s.uploads.containsKey(strip(path));
    }

    private JsonObject upload(Req r, String folder) {
        byte[] data = r.files.get("file");
        if (data == null && !r.files.isEmpty()) {
            data = r.files.values().iterator().next();
        }
        if (data == null || data.length == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "没有上传文件");
        }
        String name = r.str("file.filename", "file");
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        String key = folder + s.nextId() + ext;
        int[] size = store(key, data);
        return Json.ok(Json.obj("imageFileName", key, "imageFileSize", data.length, "path", key,
                "imageFileInfo", Json.obj("width", size[0], "height", size[1])));
    }

    /** Keeps the file under the key (served back by "files") with its picture size, 0x0 for other files. */
    private int[] store(String key, byte[] data) {
        int[] size = {0, 0};
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null) {
                size = new int[]{img.getWidth(), img.getHeight()};
            }
        } catch (Exception e) {
            // not a picture: stored with size 0x0
        }
        s.uploads.put(key, data);
        s.uploadSizes.put(key, size);
        return size;
    }

    private JsonObject saveInfo(Req r) {
        long me = r.me();
        JsonObject u = s.account(me);
        if (r.has("name")) {
            u.addProperty("name", r.str("name"));
        }
        if (r.has("gender")) {
            u.addProperty("gender", r.num("gender", 0));
        }
        if (r.has("birthday")) {
            u.addProperty("birthday", r.str("birthday"));
        }
        if (r.has("avatars_path")) {
            setMain(me, r.str("avatars_path"));
        }
        return Json.ok(Json.obj("user", s.userView(me, me)));
    }

    private JsonObject setMain(long me, String path) {
        JsonObject main = null;
        for (JsonObject a : ApiState.list(s.avatars, me)) {
            boolean isIt = path.equals(Json.getString(a, "avatars_path"));
            a.addProperty("main_flag", isIt);
            if (isIt) {
                main = a;
            }
        }
        if (main == null) {
            main = Json.obj("avatars_id", s.nextId(), "account_id", me, "avatars_path", path, "path", path,
                    "main_flag", true, "create_time", Json.time(s.now()), "like_num", 0, "notes_num", 0, "w", "0", "h", "0");
            ApiState.list(s.avatars, me).add(0, main);
        }
        s.account(me).addProperty("photo_path", path);
        return main;
    }

    private JsonObject mainAvatar(Req r) {
        long me = r.me();
        if (r.has("path")) {
            return Json.ok(setMain(me, r.str("path")));
        }
        long avatarId = r.needLong("avatar_id");
        for (JsonObject a : ApiState.list(s.avatars, me)) {
            if (Json.getLong(a, "avatars_id") == avatarId) {
                return Json.ok(setMain(me, Json.getString(a, "avatars_path")));
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "头像不存在");
    }

    private JsonArray avatars(long target, long viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject a : ApiState.list(s.avatars, target)) {
            JsonObject c = Json.copy(a);
            long id = Json.getLong(a, "avatars_id");
            int likes = ApiState.set(s.avatarLikes, id).size();
            c.addProperty("like_num", likes);
            c.addProperty("is_like", s.avatarLikes.get(id).contains(viewer));
            c.addProperty("like_flag", s.avatarLikes.get(id).contains(viewer));
            out.add(c);
        }
        return out;
    }

    private JsonObject gallery(long target, long startId, int limit) {
        List<JsonObject> page = new ArrayList<>();
        long last = 0;
        for (JsonObject p : ApiState.list(s.photos, target)) {
            long id = Json.getLong(p, "photoId");
            if (startId > 0 && id >= startId) {
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            page.add(p);
            last = id;
        }
        return Json.obj("photos", page, "startId", page.size() == limit ? last : 0);
    }

    /** The user space: profile with relation, extras and the space fields (UserSpace / NYXResponseData). */
    JsonObject space(long target, long viewer, boolean countVisit) {
        JsonObject u = s.userView(target, viewer);
        if (countVisit && viewer != 0 && viewer != target) {
            java.util.LinkedHashMap<Long, Long> v = s.visits.get(target);
            if (v == null) {
                v = new java.util.LinkedHashMap<>();
                s.visits.put(target, v);
            }
            v.remove(viewer);
            v.put(viewer, s.now());
        }
        u.addProperty("new_follower_count", 0);
        u.addProperty("space_info_flag", true);
        u.addProperty("live_flag", s.lives.containsKey(target) && s.lives.get(target).get("online").getAsBoolean());
        String temperament = Json.getString(u, "temperament");
        if (temperament != null && temperament.trim().startsWith("{")) {
            try {
                u.add("temperament_obj", JsonParser.parseString(temperament).getAsJsonObject());
            } catch (RuntimeException e) {
                // kept as text only
            }
        }
        for (JsonObject a : ApiState.list(s.avatars, target)) {
            if (a.get("main_flag").getAsBoolean()) {
                u.addProperty("avatars_id", Json.getLong(a, "avatars_id"));
            }
        }
        // the mood preview: the latest post the viewer may see (an anonymous one is not the user's own face)
        List<JsonObject> posts = new ArrayList<>(s.dashboards.values());
        Collections.reverse(posts);
        for (JsonObject d : posts) {
            if (Json.getLong(d, "account_id") == target && !(d.has("anony_flag") && d.get("anony_flag").getAsBoolean())
                    && new ContentRoutes(s).visibleTo(d, viewer)) {
                u.addProperty("dovebox", Json.getString(d, "dashboard_content"));
                u.addProperty("dovebox_img", Json.getString(d, "dashboard_image"));
                break;
            }
        }
        // the live card: the host's last replay not deleted
        for (int i = s.liveOverLogs.size() - 1; i >= 0; i--) {
            JsonObject l = s.liveOverLogs.get(i);
            if (Json.getLong(l, "user_id") == target && !l.get("hide_flag").getAsBoolean()) {
                u.add("overlog", l);
                break;
            }
        }
        u.add("user", s.userView(target, viewer));
        return u;
    }

    private JsonObject updateSpace(Req r) {
        long me = r.me();
        JsonObject u = s.account(me);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            switch (e.getKey()) {
                case "emotion":
                    u.addProperty("emotion", r.num("emotion", 0));
                    break;
                case "figure": case "purposes": case "temperament": case "vocation": case "height": case "weight":
                case "hobbies": case "manifesto": case "name": case "birthday": case "wx": case "qq":
                    u.addProperty(e.getKey(), e.getValue());
                    break;
                case "introduce":
                    u.add("introduce", Json.obj("type", r.num("introtype", 1), "path", e.getValue(),
                            "thumbnail", r.str("thumbnail"), "audioTime", r.num("audioTime", 0), "authState", 0, "authMsg", ""));
                    break;
                default:
                    break;
            }
        }
        // the new-user wizard's reward, once: the profile it asks for (purposes, figure, tags) first complete
        if (u.has("purposes") && u.has("figure") && u.has("temperament") && s.tickets.putIfAbsent("profile:" + me, me) == null) {
            s.addMoney(me, "bed_point", PROFILE_REWARD, "完善资料", 3);
        }
        return Json.ok(space(me, me, false));
    }

    private JsonObject viewAll(Req r) {
        long me = r.me();
        long target = r.lng("target_id", me);
        List<JsonObject> logs = new ArrayList<>();
        int count = 0;
        for (JsonObject l : s.presentLogs) {
            if (Json.getLong(l, "to_id") == target) {
                count += l.get("count").getAsInt();
                if (logs.size() < r.limit(10)) {
                    logs.add(l);
                }
            }
        }
        return Json.ok(Json.obj("spaceInfo", space(target, me, true),
                "presentLog", Json.obj("present_logs", logs, "present_num", count),
                "avatars", avatars(target, me), "accountPhoto", gallery(target, 0, 30)));
    }

    /** My summary of the me page (UserSettingspace). */
    JsonObject settingSpace(long me) {
        JsonObject u = s.userView(me, me);
        int posts = 0;
        for (JsonObject d : s.dashboards.values()) {
            if (Json.getLong(d, "account_id") == me) {
                posts++;
            }
        }
        int presents = 0;
        for (JsonObject l : s.presentLogs) {
            if (Json.getLong(l, "to_id") == me) {
                presents += l.get("count").getAsInt();
            }
        }
        int friends = 0;
        for (long f : ApiState.set(s.follows, me)) {
            if (s.follows(f, me)) {
                friends++;
            }
        }
        java.util.LinkedHashMap<Long, Long> v = s.visits.get(me);
        List<JsonObject> hits = new ArrayList<>();
        if (v != null) {
            List<Long> ids = new ArrayList<>(v.keySet());
            Collections.reverse(ids);
            for (long id : ids) {
                JsonObject h = s.userView(id, me);
                h.addProperty("hit_time", Json.dateTime(v.get(id)));
                hits.add(h);
            }
        }
        return Json.obj("hits", hits, "account_id", me, "present_num", presents, "content_num", posts,
                "friend_count", friends, "following_count", ApiState.set(s.follows, me).size(),
                "follower_count", s.fansOf(me).size(), "longbi", s.balance(me, "longbi"),
                "vip_flag", u.get("vip_flag"), "vip_level", u.get("vip_level"), "vip_expired", u.get("vip_expired"),
                "level", u.get("level"), "level_desc", u.get("level_desc"), "charm", (long) s.balance(me, "charm"),
                "exp", (long) s.balance(me, "exp"), "level_up_exp", u.get("level_up_exp"), "space_info_flag", true,
                "charm_change_flag", 0, "vip_level_change_flag", 0, "new_present_num", s.unread(me, 5), "accept_present_times", presents,
                "unread_like_count", Json.obj("liked_count", 0, "friend_count", 0),
                "bed_point", s.balance(me, "bed_point"), "bed_money", (long) s.balance(me, "bed_point"),
                "points", (long) s.balance(me, "points"), "daily_flag", s.loginRewarded.contains(me * 100_000L + s.now() / 86_400_000L));
    }
}
