// Stand-in for the app's REST API (no registry serves it): posts, comments, likes, reports and reading lists.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Posts ("dashboards"): publish, view, delete, the feeds (friends' timeline, mood list, one user's
 * posts, the ones I liked), likes and who liked, comments with their reply threads, reports,
 * sticking a post, and the reading lists built from the posts (guide types are the categories a
 * post is published under).
 */
final class ContentRoutes {
    /** the reading categories (the server's own configuration): id, name, and the description a section's header shows */
    // 35 is the radio category, which the reading pager shows as the programme page
    private static final Object[][] GUIDE_TYPES = {{1, "心情", "说说此刻的心情"}, {2, "自拍", "晒出今天的你"},
            {3, "故事", "讲讲你身边的故事"}, {4, "问答", "有问题来这里问，知道就来答"}, {35, "电台", "听听大家的声音"},
            {9, "美图", "分享好看的图片"}};
    /** how long a pin (置顶) lasts: a day (the server's own term; the app counts down what is left of it) */
    private static final long PIN_MS = 24 * 3600 * 1000L;

    private final ApiState s;

    ContentRoutes(ApiState state) {
        this.s = state;
    }

    void register(ApiServer server) {
        server.on("content/dovebox/post", this::publish);
        server.on("content/dovebox/delete", r -> {
            long me = r.me();
            JsonObject d = dashboard(r.lng("dashboard_id", r.lng("dashboard_data", 0)));
            if (Json.getLong(d, "account_id") != me) {
                throw new ApiError(ApiError.AUTH, "只能删除自己的帖子");
            }
            long id = Json.getLong(d, "dashboard_id");
            s.dashboards.remove(id);
            s.dashboardLikes.remove(id);
            s.comments.values().removeIf(c -> Json.getLong(c, "dashboard_id") == id);
            return Json.ok(Json.obj("dashboard", view(d, me)));
        });
        server.on("content/view/v2", r -> {
            long id = r.lng("dashboard_id", 0);
            if (id == 0) {
                id = r.lng("dashboard_data", 0);
            }
            JsonObject d = dashboard(id);
            long viewer = r.account;
            d.addProperty("view_num", Json.getLong(d, "view_num") + 1);
            if (viewer != 0) {
                // who has been on the post ("同床"), the latest last
                JsonArray viewers = d.has("viewer_ids") ? d.getAsJsonArray("viewer_ids") : new JsonArray();
                viewers.remove(new com.google.gson.JsonPrimitive(viewer));
                viewers.add(viewer);
                d.add("viewer_ids", viewers);
            }
            JsonObject data = Json.obj("dashboard", view(d, viewer), "like_num", likes(id).size(),
                    "comment_num", commentCount(id), "view_num", Json.getLong(d, "view_num"));
            return Json.ok(data);
        });
        server.on("content/timeline", r -> {
            long me = r.me();
            Set<Long> following = ApiState.set(s.follows, me);
            return feed(r, d -> {
                long a = Json.getLong(d, "account_id");
                return a == me || following.contains(a) && visibleTo(d, me);
            });
        });
        server.on("content/mood/list", r -> {
            long me = r.me();
            return feed(r, d -> visibleTo(d, me) && !s.blacked(me, Json.getLong(d, "account_id")));
        });
        server.on("content/dovebox/list", r -> {
            long me = r.me();
            long target = r.lng("target_id", me);
            return feed(r, d -> Json.getLong(d, "account_id") == target && (target == me || visibleTo(d, me)));
        });
        server.on("content/dovebox/like/list", r -> {
            long me = r.me();
            return feed(r, d -> likes(Json.getLong(d, "dashboard_id")).contains(me));
        });
        server.on("content/dovebox/like", this::like);
        server.on("v2/comment/like", this::like);
        server.on("v2/comment/like/list", r -> {
            long me = r.me();
            long id = r.needLong("dashboard_id");
            dashboard(id);
            List<JsonObject> users = likers(id, me, false);
            return Json.ok(Json.obj("likes", users, "users", users, "like_num", users.size(), "number", users.size()));
        });
        server.on("v2/comment/add", this::addComment);
        server.on("v2/comment/delete", this::deleteComment);
        server.on("v2/comment/list", r -> comments(r, 0));
        server.on("v2/comment/second/list", r -> comments(r, r.needLong("comment_id")));
        server.on("report/comment", r -> report(r, "comment"));
        server.on("report/content", r -> report(r, "content"));
        server.on("report/user", r -> report(r, "user"));
        server.on("report/photo/post", r -> report(r, "photo"));
        server.on("report/picture", r -> report(r, "picture"));
        server.on("guide/top/buy", r -> {
            long me = r.me();
            JsonObject d = dashboard(r.needLong("dashboard_id"));
            // sticking a post costs bed points (the app sends the user to recharge on 14006)
            s.addMoney(me, "bed_point", -50, "帖子置顶", 5);
            s.topDashboards.put(Json.getLong(d, "dashboard_id"), s.now() + PIN_MS);
            d.addProperty("top_flag", true);
            return Json.ok(Json.obj("dashboard", view(d, me)));
        });

        server.on("guide/type", r -> {
            // the reading tabs (show_flag) open on type 0: all posts, under the advert banner
            List<JsonObject> types = guideTypes();
            if ("true".equals(r.str("show_flag", ""))) {
                types.add(0, Json.obj("id", "0", "type_id", 0, "name", "推荐", "subs", new ArrayList<>()));
            }
            return Json.ok(Json.obj("types", types));
        });
        server.on("guide/type/list", r -> {
            // the reading page opens on the app's own category, all posts (CSNewGuideReadFragment's default id and name)
            List<JsonObject> types = guideTypes();
            types.add(0, categoryRow("595f4c7981cbccf5a9403360", 0, "精选"));
            return types;
        });
        server.on("guide/type/content", r -> guides(r, r.num("type_id", 0)));
        // the photo host's common/ folder (NiceSubActivity's section header, reached through this machine's proxy
        // setting): a section's icon, a round shape of the section's own colour
        server.on("http://photo.lounge.example", r -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("common/section_(\\d+)\\.png").matcher(r.path);
            return m.matches() && guideType(Integer.parseInt(m.group(1))) != null
                    ? ApiState.picture(96, Integer.parseInt(m.group(1)) * 0.13f) : null;
        });
        server.on("guide/all/content", r -> guides(r, 0));
        server.on("read/category/articles", r -> readList(category(r), null, r.lng("last_id", 0)));
        server.on("read/search", r -> readList(category(r), r.need("keyword"), 0));
        server.on("read/category/search", r -> readList(category(r), r.need("keyword"), 0));
        server.on("activity/list", r -> {
            // status 0: all; each activity's state follows its dates now
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.activities) {
                long start = Json.getLong(a, "start");
                long end = Json.getLong(a, "end");
                JsonObject v = Json.copy(a);
                v.addProperty("start_time", f.format(new java.util.Date(start)));
                v.addProperty("end_time", f.format(new java.util.Date(end)));
                v.addProperty("state", s.now() < start ? "未开始" : s.now() > end ? "已结束" : "进行中");
                out.add(v);
            }
            return Json.ok(Json.obj("activities", out));
        });
    }

    JsonObject dashboard(long id) {
        JsonObject d = s.dashboards.get(id);
        if (d == null) {
            throw new ApiError(10004, "帖子不存在");
        }
        return d;
    }

    private Set<Long> likes(long dashboardId) {
        return ApiState.set(s.dashboardLikes, dashboardId);
    }

    private int commentCount(long dashboardId) {
        int n = 0;
        for (JsonObject c : s.comments.values()) {
            if (Json.getLong(c, "dashboard_id") == dashboardId) {
                n++;
            }
        }
        return n;
    }

    boolean visibleTo(JsonObject d, long viewer) {
        return Json.getLong(d, "account_id") == viewer || listed(d);
    }

    /** permission_type as the app publishes: 40 public, 10 anonymous (listed under the writer's anonymous name) */
    private static boolean listed(JsonObject d) {
        long permission = Json.getLong(d, "permission_type");
        return permission == 40 || permission == 10;
    }

    /** The post as the viewer sees it (Dashboard / Guide fields). */
    JsonObject view(JsonObject stored, long viewer) {
        JsonObject d = Json.copy(stored);
        d.remove("viewer_ids");
        long id = Json.getLong(d, "dashboard_id");
        long owner = Json.getLong(d, "account_id");
        boolean anonymous = d.has("anony_flag") && d.get("anony_flag").getAsBoolean();
        d.addProperty("like_num", likes(id).size());
        d.addProperty("likeNum", likes(id).size());
        d.addProperty("comment_num", commentCount(id));
        d.addProperty("commentNum", commentCount(id));
        d.addProperty("notes_num", likes(id).size() + commentCount(id));
        d.addProperty("like_flag", viewer != 0 && likes(id).contains(viewer));
        d.addProperty("top_flag", pinLeft(id) > 0);
        d.addProperty("top_time", pinLeft(id));
        if (s.users.containsKey(owner)) {
            JsonObject account = s.userView(owner, viewer);
            if (anonymous && owner != viewer) {
                JsonObject a = s.anonyInfos.get(owner);
                account.addProperty("name", a != null ? Json.getString(a, "name") : "匿名用户");
                account.addProperty("photo_path", a != null ? Json.getString(a, "avatar") : "");
            }
            d.add("account", account);
        }
        return d;
    }

    /** Seconds left of the post's pin (置顶), 0 when it has none. */
    private long pinLeft(long id) {
        return Math.max(0, (s.topDashboards.getOrDefault(id, 0L) - s.now()) / 1000);
    }

    private JsonObject feed(Req r, Predicate<JsonObject> filter) {
        long viewer = r.account;
        long startId = r.lng("start_id", 0);
        int limit = r.limit(20);
        List<JsonObject> all = new ArrayList<>(s.dashboards.values());
        Collections.reverse(all);
        List<JsonObject> page = new ArrayList<>();
        long last = 0;
        boolean more = false;
        for (JsonObject d : all) {
            long id = Json.getLong(d, "dashboard_id");
            if (startId > 0 && id >= startId || !filter.test(d)) {
                continue;
            }
            if (page.size() == limit) {
                more = true;
                break;
            }
            page.add(view(d, viewer));
            last = id;
        }
        return Json.ok(Json.obj("dashboards", page, "startId", more ? last : 0, "number", page.size(), "limit", limit));
    }

    private JsonObject publish(Req r) {
        long me = r.me();
        String content = r.str("text_content", r.str("dashboard_content", r.str("photo_desc", "")));
        JsonArray photos = new JsonArray();
        if (r.has("photos")) {
            JsonElement parsed = JsonParser.parseString(r.str("photos"));
            if (parsed.isJsonArray()) {
                photos = parsed.getAsJsonArray();
            }
        }
        if (content.trim().isEmpty() && photos.size() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "发布内容不能为空");
        }
        long id = s.nextId();
        long t = s.now();
        // the post's text as readers get it: the app sends the text and the photos apart, and the photos show
        // below the text, each at its ${lx-image-N} marker (PlaceholderTextUtils places them by these)
        StringBuilder text = new StringBuilder(content);
        JsonArray photoInfos = new JsonArray();
        JsonArray sizeImages = new JsonArray();
        List<String> paths = new ArrayList<>();
        for (JsonElement e : photos) {
            JsonObject p = e.getAsJsonObject();
            String path = Json.getString(p, "path");
            int w = p.has("w") ? (int) Double.parseDouble(p.get("w").getAsString()) : 0;
            int h = p.has("h") ? (int) Double.parseDouble(p.get("h").getAsString()) : 0;
            text.append("${lx-image-").append(paths.size()).append('}');
            paths.add(path);
            photoInfos.add(Json.obj("photo_id", s.nextId(), "width", w, "height", h, "photo_name", path,
                    "photo_desc", content, "big_path", path));
            sizeImages.add(Json.obj("path", path, "w", w, "h", h, "url", path));
        }
        JsonObject d = Json.obj("dashboard_id", id, "dashboard_data", id, "account_id", me,
                "dashboard_type", photos.size() > 0 ? 1 : 0, "dashboard_content", content,
                "text_title", r.str("text_title", ""), "text_content", text.toString(), "photo_desc", content,
                "dashboard_title", r.str("text_title", ""), "title", r.str("text_title", ""), "desc", content,
                "dashboard_time", Json.time(t), "time", Json.time(t), "create_time", Json.time(t),
                "local_name", r.str("local_name", ""), "lat", r.dbl("lat", 0), "lng", r.dbl("lng", 0),
                "permission_type", r.flag("anony_flag") ? 10 : r.num("permission_type", 40), "anony_flag", r.flag("anony_flag"),
                "type_id", r.num("type_id", 0), "topic_id", r.lng("topic_id", 0), "media_type", r.str("media_type", ""),
                "photos", photoInfos, "size_images", sizeImages, "text_images", paths,
                "array_content", photos.toString(), "dashboard_image", paths.isEmpty() ? "" : paths.get(0),
                "image", paths.isEmpty() ? "" : paths.get(0), "big_path", paths.isEmpty() ? "" : paths.get(0),
                "id", id, "guide_id", id, "view_num", 0, "rebolg_flag", false);
        if (r.flag("top_flag")) {
            s.addMoney(me, "bed_point", -50, "帖子置顶", 5);
            s.topDashboards.put(id, s.now() + PIN_MS);
        }
        s.dashboards.put(id, d);
        if (r.flag("broadcast_flag")) {
            RoomRoutes.addBroadcast(s, me, 3, content, paths.isEmpty() ? null : paths.get(0), id);
        }
        for (long fan : s.fansOf(me)) {
            JsonObject u = s.users.get(fan);
            if (u != null) {
                u.addProperty("timeline_unread", Json.getLong(u, "timeline_unread") + 1);
            }
        }
        return Json.ok(Json.obj("dashboard", view(d, me)));
    }

    private JsonObject like(Req r) {
        long me = r.me();
        long id = r.needLong("dashboard_id");
        JsonObject d = dashboard(id);
        if (likes(id).add(me)) {
            s.notify(Json.getLong(d, "account_id"), me, 4, "赞了你的帖子", id, 0);
        }
        return Json.ok(Json.obj("dashboard", view(d, me), "like_num", likes(id).size()));
    }

    private JsonObject addComment(Req r) {
        long me = r.me();
        long id = r.needLong("dashboard_id");
        JsonObject d = dashboard(id);
        String content = r.need("content");
        long parentId = r.lng("comment_id", 0);
        JsonObject parent = parentId > 0 ? s.comments.get(parentId) : null;
        if (parentId > 0 && parent == null) {
            throw new ApiError(10004, "评论不存在");
        }
        long target = r.lng("target_id", parent != null ? Json.getLong(parent, "account_id") : Json.getLong(d, "account_id"));
        long cid = s.nextId();
        long t = s.now();
        long thread = parent == null ? 0 : (Json.getLong(parent, "parent_id") != 0 ? Json.getLong(parent, "parent_id") : parentId);
        // a comment's floor counts the post's comments, a reply's the replies in its thread (the thread's rows show it)
        int floor = 0;
        for (JsonObject c : s.comments.values()) {
            if (Json.getLong(c, "dashboard_id") == id && Json.getLong(c, "parent_id") == thread) {
                floor++;
            }
        }
        String targetName = s.users.containsKey(target) ? Json.getString(s.users.get(target), "name") : "";
        JsonObject c = Json.obj("comment_id", cid, "dashboard_id", id, "account_id", me, "content", content,
                "time", Json.time(t), "type", parent == null ? 3 : 4, "target_id", target, "target_name", targetName,
                "parent_id", thread, "floor", floor + 1, "status", 1, "source", "android");
        s.comments.put(cid, c);
        s.notify(Json.getLong(d, "account_id"), me, 1, content, id, cid);
        if (parent != null) {
            s.notify(target, me, 2, content, id, cid);
        }
        JsonObject out = commentView(c, me, false);
        return Json.ok(Json.obj("comment", out, "commentId", cid, "comment_num", commentCount(id)));
    }

    private JsonObject deleteComment(Req r) {
        long me = r.me();
        long cid = r.lng("comment_id", 0);
        long did = r.lng("dashboard_id", 0);
        JsonObject c = s.comments.get(cid);
        if (c == null || Json.getLong(c, "dashboard_id") != did && s.comments.containsKey(did)) {
            // the client's older call names the two ids the other way round
            JsonObject swapped = s.comments.get(did);
            if (swapped != null) {
                c = swapped;
            }
        }
        if (c == null) {
            throw new ApiError(10004, "评论不存在");
        }
        long dashboardOwner = Json.getLong(s.dashboards.get(Json.getLong(c, "dashboard_id")), "account_id");
        if (Json.getLong(c, "account_id") != me && dashboardOwner != me) {
            throw new ApiError(ApiError.AUTH, "只能删除自己的评论");
        }
        long removed = Json.getLong(c, "comment_id");
        s.comments.remove(removed);
        s.comments.values().removeIf(x -> Json.getLong(x, "parent_id") == removed);
        return Json.ok(Json.obj("commentId", removed, "comment_num", commentCount(Json.getLong(c, "dashboard_id"))));
    }

    private JsonObject commentView(JsonObject c, long viewer, boolean withReplies) {
        JsonObject out = Json.copy(c);
        long author = Json.getLong(c, "account_id");
        if (s.users.containsKey(author)) {
            out.add("account", s.userView(author, viewer));
        }
        if (withReplies) {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject x : s.comments.values()) {
                if (Json.getLong(x, "parent_id") == Json.getLong(c, "comment_id")) {
                    replies.add(commentView(x, viewer, false));
                }
            }
            out.addProperty("num", replies.size());
            out.add("comments", Json.obj("comments", replies));
        }
        return out;
    }

    /** The users who liked the post, the latest first; with the viewers too, those who have been on it (the post's row). */
    private List<JsonObject> likers(long id, long viewer, boolean viewers) {
        List<Long> ids = new ArrayList<>(likes(id));
        Collections.reverse(ids);
        JsonObject d = dashboard(id);
        if (viewers && d.has("viewer_ids")) {
            JsonArray seen = d.getAsJsonArray("viewer_ids");
            for (int i = seen.size() - 1; i >= 0; i--) {
                if (!ids.contains(seen.get(i).getAsLong())) {
                    ids.add(seen.get(i).getAsLong());
                }
            }
        }
        List<JsonObject> users = new ArrayList<>();
        for (long a : ids) {
            users.add(s.userView(a, viewer));
        }
        return users;
    }

    /** Top-level comments of a post (parent 0), or the replies under one comment; newest first, paged by start_id. */
    private JsonObject comments(Req r, long parent) {
        long viewer = r.account;
        long id = r.needLong("dashboard_id");
        JsonObject d = dashboard(id);
        long startId = r.lng("start_id", 0);
        int limit = r.limit(20);
        List<JsonObject> all = new ArrayList<>(s.comments.values());
        Collections.reverse(all);
        // vip_flag asks for the top block of a post's comments: those whose authors are VIPs
        boolean vipOnly = parent == 0 && r.flag("vip_flag");
        List<JsonObject> page = new ArrayList<>();
        long last = 0;
        boolean more = false;
        for (JsonObject c : all) {
            long cid = Json.getLong(c, "comment_id");
            if (Json.getLong(c, "dashboard_id") != id || Json.getLong(c, "parent_id") != parent
                    || startId > 0 && cid >= startId
                    || vipOnly && Json.getLong(s.users.get(Json.getLong(c, "account_id")), "vip_flag") != 1) {
                continue;
            }
            if (page.size() == limit) {
                more = true;
                break;
            }
            page.add(commentView(c, viewer, parent == 0));
            last = cid;
        }
        JsonObject data = Json.obj("comments", page, "startId", more ? last : 0, "comment_num", commentCount(id),
                "like_num", likes(id).size(), "nums", Json.obj("likeNum", likes(id).size(), "reblogNum", 0,
                        "replyNum", commentCount(id)), "likes", likers(id, viewer, true), "view_num", Json.getLong(d, "view_num"));
        if (parent != 0 && s.comments.containsKey(parent)) {
            data.add("comment", commentView(s.comments.get(parent), viewer, false));
        }
        return Json.ok(data);
    }

    private JsonObject report(Req r, String kind) {
        long me = r.me();
        JsonObject rep = Json.obj("report_id", s.nextId(), "kind", kind, "account_id", me, "time", Json.time(s.now()));
        for (String k : r.params.keySet()) {
            if (!rep.has(k)) {
                rep.addProperty(k, r.params.get(k));
            }
        }
        s.reports.add(rep);
        return Json.ok(Json.obj());
    }

    private List<JsonObject> guideTypes() {
        List<JsonObject> types = new ArrayList<>();
        for (Object[] t : GUIDE_TYPES) {
            types.add(categoryRow(String.valueOf(t[0]), t[0], t[1]));
        }
        return types;
    }

    /** A category as the reading pages list it: its id, type number and name. */
    private static JsonObject categoryRow(String id, Object typeId, Object name) {
        return Json.obj("id", id, "type_id", typeId, "name", name, "category_id", id, "category_name", name,
                "subs", new ArrayList<>());
    }

    /**
     * The category asked for: a type number, or 0 (all) for the app's own "all" category, whose
     * id is not a number (CSNewGuideReadFragment's default tab).
     */
    private static int category(Req r) {
        String id = r.str("category_id", "");
        return id.matches("\\d+") ? Integer.parseInt(id) : 0;
    }

    /** The reading list of a category: the public posts published under it, as guides. */
    private JsonObject guides(Req r, int typeId) {
        long viewer = r.account;
        long startId = r.lng("start_id", 0);
        int limit = r.limit(20);
        List<JsonObject> all = new ArrayList<>(s.dashboards.values());
        Collections.reverse(all);
        // pinned posts first (on the first page only), then the others, the newest first
        all.sort(java.util.Comparator.comparing(d -> pinLeft(Json.getLong(d, "dashboard_id")) == 0));
        List<JsonObject> page = new ArrayList<>();
        long last = 0;
        for (JsonObject d : all) {
            long id = Json.getLong(d, "dashboard_id");
            if (!listed(d) || typeId != 0 && Json.getLong(d, "type_id") != typeId
                    || typeId == 0 && Json.getLong(d, "type_id") == 0 || startId > 0 && (id >= startId || pinLeft(id) > 0)) {
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            JsonObject g = view(d, viewer);
            g.add("dashboard", view(d, viewer));
            g.addProperty("head", Json.getString(d, "text_title"));
            g.addProperty("title", Json.getString(d, "text_title"));
            g.addProperty("desc", Json.getString(d, "dashboard_content"));
            g.addProperty("type_name", typeName((int) Json.getLong(d, "type_id")));
            page.add(g);
            last = id;
        }
        // -1 ends the list: the picked lists ask for more while the cursor is above -1
        JsonObject data = Json.obj("guides", page, "startId", page.size() == limit ? last : -1);
        Object[] type = guideType(typeId);
        if (type != null) {
            // a section's own list carries the section (its header): the icon is a file under the photo host's common/
            // folder; dashboard_id names a post of the section's rules, which this server keeps none of
            data.add("type", Json.obj("name", type[1], "desc", type[2], "icon", "section_" + typeId + ".png", "dashboard_id", 0));
        }
        return Json.ok(data);
    }

    private static Object[] guideType(int typeId) {
        for (Object[] t : GUIDE_TYPES) {
            if ((Integer) t[0] == typeId) {
                return t;
            }
        }
        return null;
    }

    private static String typeName(int typeId) {
        Object[] t = guideType(typeId);
        return t == null ? "" : (String) t[1];
    }

    private List<JsonObject> readList(int categoryId, String keyword, long lastId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(s.dashboards.values());
        Collections.reverse(all);
        for (JsonObject d : all) {
            long id = Json.getLong(d, "dashboard_id");
            if (!listed(d) || categoryId != 0 && Json.getLong(d, "type_id") != categoryId
                    || lastId > 0 && id >= lastId) {
                continue;
            }
            String text = Json.getString(d, "text_title") + " " + Json.getString(d, "dashboard_content");
            if (keyword != null && !text.contains(keyword)) {
                continue;
            }
            out.add(Json.obj("id", String.valueOf(id), "dashboardId", id, "comment_num", commentCount(id),
                    "title", Json.getString(d, "text_title"), "desc", Json.getString(d, "dashboard_content"),
                    "image", Json.getString(d, "dashboard_image")));
            if (out.size() == 20) {
                break;
            }
        }
        return out;
    }
}
