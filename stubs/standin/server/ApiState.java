// Stand-in for the app's REST API (no registry serves it): the state of the in-memory test server.
package standin.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Everything the server knows, in memory: accounts and their credentials, the SMS codes it
 * "sent", profiles, photos, posts, comments, likes, follows, black lists, visits, notifications,
 * hall broadcasts, rooms, gifts, balances, red packets, orders, lives and uploads. The routes read
 * and write it under the server's lock (every request runs synchronized on this object), so what
 * one call stores the next one reads.
 *
 * Records are kept as JSON objects in the field names the app parses. Balances start at 0 and only
 * the app's non-payment flows change them (sign-in rewards, gifts, red packets); an order stays
 * unpaid unless a test calls {@link #payOrder(long)} itself.
 */
public final class ApiState {
    private final SecureRandom random = new SecureRandom();
    private long sequence = 1000;

    // accounts
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, String> passwords = new HashMap<>();
    final Map<String, Long> phones = new HashMap<>();
    final Map<String, Long> thirdAccounts = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsTimes = new HashMap<>();
    final Set<String> verifiedPhones = new LinkedHashSet<>();
    final Map<String, String> upSms = new HashMap<>();
    final Map<String, String> receivedSms = new HashMap<>();
    final Map<String, Long> tickets = new HashMap<>();
    final Map<Long, String> xgTokens = new HashMap<>();
    final Set<Long> loginRewarded = new LinkedHashSet<>();
    JsonObject release;
    // what the config server pushes: function switches the operator set, server lists by kind,
    // anti-spam words by kind ("register", "content", "comment": {severity, ordinary}), splash ads
    final Map<String, String> configFunctions = new HashMap<>();
    final Map<String, List<String>> configServers = new HashMap<>();
    final Map<String, String[]> spamWords = new HashMap<>();
    final List<JsonObject> splashes = new ArrayList<>();
    /** the reading banner's adverts, newest first */
    final List<JsonObject> adverts = new ArrayList<>();
    /** the operator's free bed point tasks (free/bedpoint/view), in order: each {daily, desc, link, bed_point, target} */
    final List<JsonObject> tasks = new ArrayList<>();

    // wallets: longbi (bought money), bed_point, points, charm, exp
    final Map<Long, Map<String, Double>> wallets = new HashMap<>();
    final Map<Long, List<JsonObject>> moneyLogs = new HashMap<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();

    // profile pictures and gallery
    final Map<Long, List<JsonObject>> avatars = new HashMap<>();
    final Map<Long, List<JsonObject>> photos = new HashMap<>();
    final Map<Long, Set<Long>> avatarLikes = new HashMap<>();
    /** the operator's voice intro guides (what to say), in order: each {id, guid} */
    final List<JsonObject> introduceGuides = new ArrayList<>();
    /** target -> (visitor -> last visit time), most recent last */
    final Map<Long, LinkedHashMap<Long, Long>> visits = new HashMap<>();

    // relations
    final Map<Long, Set<Long>> follows = new HashMap<>();
    final Map<Long, Set<Long>> blacks = new HashMap<>();
    /** recommend "likes" (slide/addslide): account -> liked accounts */
    final Map<Long, Set<Long>> slides = new HashMap<>();
    /** recommend passes (slide/addslide status 1, the cards' 不喜欢): account -> passed accounts */
    final Map<Long, Set<Long>> passes = new HashMap<>();
    /** recommend cards (userrecommend/users) served: account -> accounts served to it */
    final Map<Long, Set<Long>> served = new HashMap<>();
    final Map<Long, Set<Long>> ignoredLikes = new HashMap<>();

    // posts
    final Map<Long, JsonObject> dashboards = new LinkedHashMap<>();
    final Map<Long, Set<Long>> dashboardLikes = new HashMap<>();
    final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** pinned posts (置顶): post id -> when its pin ends (ms) */
    final Map<Long, Long> topDashboards = new HashMap<>();
    /** the link shortener's short links (the SMS shares' dwz.cn): code -> the long link */
    final Map<String, String> shortLinks = new LinkedHashMap<>();

    // notifications and push settings
    final Map<Long, List<JsonObject>> notifies = new HashMap<>();
    final Map<Long, Boolean> pushReceive = new HashMap<>();

    // hall, rooms and games
    final List<JsonObject> broadcasts = new ArrayList<>();
    /** the running lottery's page, null while none runs */
    String lotteryUrl;
    /** the props shop's catalog (DaojuShop rows) and the props each account bought */
    final List<JsonObject> props = new ArrayList<>();
    final Map<Long, List<JsonObject>> boughtProps = new HashMap<>();
    /** the operator's activities (events), newest first */
    final List<JsonObject> activities = new ArrayList<>();
    final Map<String, JsonObject> truthRooms = new HashMap<>();
    final Map<Long, JsonObject> fingerGames = new LinkedHashMap<>();
    final Map<Long, JsonObject> redPackets = new LinkedHashMap<>();
    final Map<Long, JsonObject> teams = new LinkedHashMap<>();
    final Map<Long, Set<Long>> teamMembers = new HashMap<>();
    final Map<Long, JsonObject> anonyInfos = new HashMap<>();

    // gifts
    final List<JsonObject> presents = new ArrayList<>();
    final List<JsonObject> presentLogs = new ArrayList<>();
    final Map<Long, JsonObject> specialPresents = new LinkedHashMap<>();

    // lives
    final Map<Long, JsonObject> lives = new LinkedHashMap<>();
    final Map<Long, Set<Long>> liveFollows = new HashMap<>();
    final List<JsonObject> liveOverLogs = new ArrayList<>();
    final List<JsonObject> liveSigns = new ArrayList<>();

    // the partner SDK (cn.v6): partners by "coop/appid" -> secret, users by "coop/openid", tokens -> uid
    final Map<String, String> partners = new HashMap<>();
    final Map<String, JsonObject> partnerUsers = new LinkedHashMap<>();
    final Map<String, String> partnerTokens = new HashMap<>();
    final Map<String, Set<String>> partnerFollows = new HashMap<>();
    final Map<String, List<JsonObject>> partnerPhotos = new HashMap<>();
    // partner recharge orders by order id (coop-mobile-createOrder.php), created unpaid
    final Map<String, JsonObject> partnerOrders = new LinkedHashMap<>();
    // partner passport: pending registrations by "pck:..", login tickets by "ticket:.." (PartnerAuthRoutes)
    final Map<String, JsonObject> partnerTickets = new HashMap<>();
    // partner props (VIP, green card, cars, guards) by partner uid (PartnerRoutes shop/buy)
    final Map<String, List<JsonObject>> partnerProps = new HashMap<>();
    // the signed-in partner users who entered a room, by rid (coop-mobile-roomInfo.php)
    final Map<String, Set<String>> partnerRoomUsers = new HashMap<>();
    String partnerChatAddress;
    String partnerWatchAddress;
    // the partner's gift catalogue, gift id -> price in coins (the room chat socket charges it,
    // coop-mobile-getGiftPic.php packs a picture of each), and its version (raised on each change)
    final Map<String, Long> partnerGifts = new LinkedHashMap<>();
    int partnerGiftVersion = 1;
    // the partner room's smileys, name -> group (0 everyone's, 1 the guards', 2 the VIPs'); a chat line writes one
    // as "/name", and coop-mobile-getGiftPic.php packs a picture of each with the gifts
    final Map<String, Integer> partnerSmileys = new LinkedHashMap<>();

    // uploads
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** the gift animation packs (present/gif/list): id, version, download (its zip under presentgif/) */
    final List<JsonObject> presentGifs = new ArrayList<>();
    final Map<String, int[]> uploadSizes = new HashMap<>();
    // the cloud-storage upload tokens content/upload/token gave, with the keys each may store (qiniu/upload)
    final Map<String, List<String>> uploadTokens = new HashMap<>();

    // stickers, programs, guide types
    final Map<Long, Set<Long>> boughtStickers = new HashMap<>();
    /** the sticker store's single stickers each account bought and has not used yet: account -> expressionId -> copies */
    final Map<Long, Map<Long, Integer>> stickerCopies = new HashMap<>();
    // photo sticker packs ("tiezhi") on sale, by group id
    final Map<Integer, JsonObject> stickerPacks = new LinkedHashMap<>();
    /** the chat sticker packs the IM sticker shop sells (expression/shop/list), and those each account bought */
    final List<JsonObject> imStickerPacks = new ArrayList<>();
    final Map<Long, Set<Long>> boughtImStickers = new HashMap<>();
    /** each chat sticker pack's pictures on the sticker CDN, by label: file name -> png (its download_url zip packs them) */
    final Map<String, Map<String, byte[]>> imStickers = new HashMap<>();
    final Map<Long, Set<Long>> programSubs = new HashMap<>();
    final Map<Long, Set<Long>> programHistory = new HashMap<>();
    final List<JsonObject> programCategories = new ArrayList<>();
    final List<JsonObject> programs = new ArrayList<>();
    /** dress-up items (type 1 avatar pendant, 2 hall background; lock_type 0 unlocked, 1 composed from
     *  pieces) and each account's: the items owned, the item worn per type, the pieces kept */
    final List<JsonObject> dresses = new ArrayList<>();
    final Map<Long, Set<Long>> ownedDresses = new HashMap<>();
    final Map<Long, Map<Integer, Long>> wornDresses = new HashMap<>();
    final Map<Long, Integer> dressPieces = new HashMap<>();

    ApiState() {
        seedCatalog();
    }

    // ---------------------------------------------------------------- test access

    /** The last code the server "sent" by SMS to this phone (as registered, or its digits), or null. */
    public synchronized String lastSmsCode(String phone) {
        String key = findPhoneKey(smsCodes.keySet(), phone);
        return key == null ? null : smsCodes.get(key);
    }

    /** A test's own call: the phone sent this SMS text to the service number (upward SMS check). */
    public synchronized void receiveSms(String phone, String text) {
        receivedSms.put(normPhone(phone), text);
    }

    /** The account registered under this phone number or long number, 0 when none. */
    public synchronized long accountId(String phoneOrLongNo) {
        Long id = phones.get(findPhoneKey(phones.keySet(), phoneOrLongNo));
        if (id != null) {
            return id;
        }
        for (JsonObject u : users.values()) {
            if (String.valueOf(Json.getLong(u, "long_no")).equals(phoneOrLongNo)) {
                return Json.getLong(u, "account_id");
            }
        }
        return 0;
    }

    /** A copy of the stored profile of the account, or null. */
    public synchronized JsonObject user(long accountId) {
        return Json.copy(users.get(accountId));
    }

    /** The balance of one kind ("longbi", "bed_point", "points", "charm") of the account. */
    public synchronized double balance(long accountId, String kind) {
        Double v = wallet(accountId).get(kind);
        return v == null ? 0 : v;
    }

    public synchronized int dashboardCount() {
        return dashboards.size();
    }

    /** A copy of the stored order, or null. */
    public synchronized JsonObject order(long orderId) {
        return Json.copy(orders.get(orderId));
    }

    /** A test's own call, never made by the server: sets the account's level (as levelling up would). */
    public synchronized void setLevel(long accountId, int level) {
        JsonObject u = account(accountId);
        u.addProperty("level", level);
        u.addProperty("level_desc", "Lv" + level);
    }

    /**
     * A test's own call, never made by the server: marks the order paid and credits what it
     * buys. No route of the server confirms a payment.
     */
    public synchronized void payOrder(long orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || order.get("order_statu").getAsInt() == 1) {
            return;
        }
        order.addProperty("order_statu", 1);
        order.addProperty("paid_time", System.currentTimeMillis());
        order.addProperty("format_paid_time", Json.time(System.currentTimeMillis()));
        long account = Json.getLong(order, "target_id");
        if (account == 0) {
            account = Json.getLong(order, "account_id");
        }
        int vipMonths = order.has("vip_months") ? order.get("vip_months").getAsInt() : 0;
        if (vipMonths > 0) {
            // a VIP order makes the account a member for its months, counted on from a running membership
            JsonObject u = account(account);
            long from = Math.max(System.currentTimeMillis(), u.has("vip_until") ? u.get("vip_until").getAsLong() : 0);
            long until = from + vipMonths * 30L * 86_400_000L;
            u.addProperty("vip_until", until);
            u.addProperty("vip_flag", 1);
            u.addProperty("vip_type", 1);
            u.addProperty("vip_level", Math.max(1, u.has("vip_level") ? u.get("vip_level").getAsInt() : 0));
            u.addProperty("vip_expired", Json.time(until));
            return;
        }
        addMoney(account, "longbi", order.get("obtain").getAsDouble(), "充值", 1);
    }

    /**
     * A test's own call: publishes a release on the update channel; the update check offers it to
     * clients whose build number is lower.
     */
    public synchronized void publishRelease(long buildNo, String comment, String url) {
        release = Json.obj("build_no", buildNo, "comment", comment, "url", url);
    }

    /** A test's own call: the operator starts a lottery whose page is at this url (null ends it). */
    public synchronized void runLottery(String url) {
        lotteryUrl = url;
    }

    /** A test's own call: the operator puts a prop on sale (charm 0: priced in longbi, 1: in charm); returns its shop id. */
    public synchronized long addProp(String name, String desc, double price, int charm, String usingTime) {
        long id = nextId();
        props.add(Json.obj("shopId", id, "status", 1, "desc", desc, "itemId", nextId(), "itemType", 1, "itemName", name,
                "itemDesc", desc, "itemPath", "img/prop" + id + ".png", "price", price, "itemStatus", 1, "itemValue", price,
                "usingTime", usingTime, "charm", charm, "flag", 0));
        return id;
    }

    /** A test's own call: the operator publishes an activity (an event page) running from start to end. */
    public synchronized void publishActivity(String desc, String link, String picture, long start, long end) {
        activities.add(0, Json.obj("activ_id", nextId(), "activ_desc", desc, "link", link, "picture", picture,
                "small_picture", picture, "start", start, "end", end, "activ_type", 0, "rece_num", 0));
    }

    /** A test's own call: the operator sets a function switch of the config push (e.g. "recommendation"). */
    public synchronized void setConfigFunction(String key, String value) {
        configFunctions.put(key, value);
    }

    /**
     * A test's own call: the server addresses of one kind ("cs_apis", "photo_servers"...) the
     * config push lists; none given: this server's own address again.
     */
    public synchronized void setConfigServers(String kind, String... addresses) {
        if (addresses.length == 0) {
            configServers.remove(kind);
        } else {
            configServers.put(kind, new ArrayList<>(java.util.Arrays.asList(addresses)));
        }
    }

    /** A test's own call: the anti-spam words of one kind, comma-separated, as the spam config serves them. */
    public synchronized void setSpamWords(String kind, String severity, String ordinary) {
        spamWords.put(kind, new String[]{severity, ordinary});
    }

    /** A test's own call: publishes a splash ad (the newest is served first). */
    public synchronized void addSplash(String image, String link) {
        splashes.add(0, Json.obj("image", image, "link", link));
    }

    /** A test's own call: the operator puts an advert in the reading banner (type 0: its link opens; the newest is served first). */
    public synchronized void addAdvert(String desc, String picture, String link) {
        adverts.add(0, Json.obj("advert_id", nextId(), "advert_type", 0, "advert_desc", desc, "link", link,
                "data", "", "picture", picture));
    }

    /**
     * A test's own call: the operator offers a free bed point task, a new-user one or a daily one to
     * do target times, whose row opens the link.
     */
    public synchronized void addTask(boolean daily, String desc, String link, long bedPoint, int target) {
        tasks.add(Json.obj("daily", daily, "desc", desc, "link", link, "bed_point", bedPoint, "target", target));
    }

    /**
     * A test's own call: puts a photo sticker pack on sale (price in longbi, 0 for free); its
     * stickers are the given file names, in order, each served with the given art as the photo
     * server serves stickers (stickers/{group}/240x240/{file}).
     */
    public synchronized void addStickerPack(int groupId, String name, double price, byte[] art, String... files) {
        com.google.gson.JsonArray stickers = new com.google.gson.JsonArray();
        for (String f : files) {
            uploads.put("stickers/" + groupId + "/240x240/" + f, art);
            stickers.add(Json.obj("expressionId", nextId(), "groupId", groupId, "name", f, "filePath", f));
        }
        stickerPacks.put(groupId, Json.obj("groupId", groupId, "name", name, "description", name, "price", price,
                "bgImages", "bg_" + groupId + ".png", "expressions", stickers));
    }

    /** A test's own call: publishes a gift animation pack, its zip served as presentgif/{id}.zip. */
    public synchronized void addPresentGif(long id, int version, byte[] zip) {
        uploads.put("presentgif/" + id + ".zip", zip);
        presentGifs.add(Json.obj("id", id, "version", version, "download", id + ".zip"));
    }

    /** A test's own call: a dress-up item on offer (path: its picture on the photo server); returns its id. */
    public synchronized long addDress(int type, int lockType, String name, String path, int debris) {
        long id = nextId();
        dresses.add(Json.obj("id", id, "type", type, "lock_type", lockType, "name", name, "path", path, "debris", debris));
        return id;
    }

    /** A test's own call: an account gets a dress-up item (and pieces to compose others); wear: it wears it for its type. */
    public synchronized void giveDress(long accountId, long dressId, boolean wear, int pieces) {
        set(ownedDresses, accountId).add(dressId);
        dressPieces.merge(accountId, pieces, Integer::sum);
        for (JsonObject d : dresses) {
            if (wear && Json.getLong(d, "id") == dressId) {
                wornDresses.computeIfAbsent(accountId, k -> new HashMap<>()).put(d.get("type").getAsInt(), dressId);
            }
        }
    }

    /**
     * Records a team made over MQTT (the chat broker creates teams; the REST lists read them here).
     */
    public synchronized void addTeam(long teamId, String name, String pic, long ownerId, int maxNo) {
        teams.put(teamId, Json.obj("id", teamId, "name", name, "pic", pic, "owner", ownerId, "maxNo", maxNo));
        set(teamMembers, teamId).add(ownerId);
    }

    /** Records a member joining (true) or leaving (false) a team. */
    public synchronized void setTeamMember(long teamId, long accountId, boolean member) {
        if (member) {
            set(teamMembers, teamId).add(accountId);
        } else {
            set(teamMembers, teamId).remove(accountId);
        }
    }

    /**
     * A test's own call (the operator's side): puts a radio program with one episode on air in the
     * category (made when new).
     */
    public synchronized void addProgram(int cid, String category, long pid, String name, String logo,
                                        long rid, String title, int duration, String audioUrl) {
        boolean known = false;
        for (JsonObject c : programCategories) {
            known |= c.get("cid").getAsInt() == cid;
        }
        if (!known) {
            programCategories.add(Json.obj("cid", cid, "nodeName", category));
        }
        JsonObject episode = Json.obj("rid", rid, "title", title, "duration", duration, "isNew", 1, "isTried", 0,
                "audiolist", java.util.Collections.singletonList(Json.obj("filePath", audioUrl)));
        for (JsonObject p : programs) {
            if (Json.getLong(p, "pid") == pid) {
                p.getAsJsonArray("resourcelist").add(episode);
                return;
            }
        }
        com.google.gson.JsonArray episodes = new com.google.gson.JsonArray();
        episodes.add(episode);
        programs.add(Json.obj("pid", pid, "cid", cid, "programName", name, "logo", logo, "status", 1,
                "resourcelist", episodes));
    }

    /** A test's own call (the partner's contract): the partner coop / app id and its signing secret. */
    public synchronized void registerPartner(String coop, String appId, String appSecret) {
        partners.put(coop + "/" + appId, appSecret);
    }

    /**
     * Where the partner room's chat socket and the stream's watch server listen ("host:port"), as
     * coop-mobile-getAddress.php and coop-mobile-getWatchIp.php hand them out.
     */
    public synchronized void setPartnerServers(String chatAddress, String watchAddress) {
        partnerChatAddress = chatAddress;
        partnerWatchAddress = watchAddress;
    }

    // ---------------------------------------------------------------- the chat servers (standin.mqtt, standin.xmpp, standin.v6socket, standin.hyphenate)

    /**
     * Whether the password is the account's chat credential: the value the login answer gave the
     * app as "password" / "im_password" (the stored hash), or the plain password itself.
     */
    public synchronized boolean checkChatPassword(long accountId, String password) {
        String stored = passwords.get(accountId);
        return stored != null && password != null && (stored.equals(password) || stored.equals(md5(password)));
    }

    /** The account whose IM name (the login answer's "im_name") this is, 0 when none. */
    public synchronized long accountOfImName(String imName) {
        for (JsonObject u : users.values()) {
            if (imName != null && imName.equals(Json.getString(u, "im_name"))) {
                return Json.getLong(u, "account_id");
            }
        }
        return 0;
    }

    /**
     * The account whose live-show chat account (standin.hyphenate) this is: the im_user live/watch and
     * live/master/record hand the app, user "im" + the account id and the account's "im_password".
     * 0 when the user is unknown or the password wrong.
     */
    public synchronized long liveChatAccount(String user, String password) {
        if (user == null || password == null || !user.matches("im\\d{1,18}")) {
            return 0;
        }
        JsonObject u = users.get(Long.parseLong(user.substring(2)));
        return u != null && password.equals(Json.getString(u, "im_password")) ? Json.getLong(u, "account_id") : 0;
    }

    /** Whether this is a live show's chat room (the im_id live/master/record gave the show). */
    public synchronized boolean isLiveChatRoom(String roomId) {
        for (JsonObject live : lives.values()) {
            if (roomId != null && roomId.equals(Json.getString(live, "im_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Copies of the reports received (posts, users, photos), oldest first. */
    public synchronized List<JsonObject> reports() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reports) {
            out.add(Json.copy(r));
        }
        return out;
    }

    /** Copies of the hall broadcasts, oldest first. */
    public synchronized List<JsonObject> broadcasts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : broadcasts) {
            out.add(Json.copy(b));
        }
        return out;
    }

    /** The partner user id the encpass (from coop-mobile-coopLogin.php) was issued to, or null. */
    public synchronized String partnerUidOf(String encpass) {
        return encpass == null ? null : partnerTokens.get(encpass);
    }

    /** A copy of the partner user (id, rid, alias, ...) with this id, or null. */
    public synchronized JsonObject partnerUser(String uid) {
        for (JsonObject u : partnerUsers.values()) {
            if (Json.getString(u, "id").equals(uid)) {
                return Json.copy(u);
            }
        }
        return null;
    }

    /** Whether the live show of the host (a partner room's rid) is on. */
    public synchronized boolean isLive(long hostId) {
        JsonObject live = lives.get(hostId);
        return live != null && live.get("online").getAsBoolean();
    }

    /** A copy of the partner recharge order (orderid, uid, paytype, money, coin6, paid), or null. */
    public synchronized JsonObject partnerOrder(String orderId) {
        return Json.copy(partnerOrders.get(orderId));
    }

    /**
     * A test's own call, never made by the server (no route confirms a payment): marks the partner
     * recharge order paid and credits its coins to the partner user.
     */
    public synchronized void payPartnerOrder(String orderId) {
        JsonObject order = partnerOrders.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) {
            return;
        }
        order.addProperty("paid", true);
        addPartnerCoins(Json.getString(order, "uid"), Json.getLong(order, "coin6"));
    }

    /** The partner user's coin balance (kind "coin6"). */
    public synchronized double partnerCoins(String uid) {
        return balance(Long.parseLong(uid), "coin6");
    }

    /**
     * A test's own call, never made by the server (no route sells partner coins): credits coins to
     * the partner user.
     */
    public synchronized void addPartnerCoins(String uid, double amount) {
        addMoney(Long.parseLong(uid), "coin6", amount, "partner coins", 1);
    }

    /** A test's own call (the partner's admin): a gift of the partner's catalogue and what one of it costs in coins. */
    public synchronized void setPartnerGift(String item, long coins) {
        partnerGifts.put(item, coins);
        partnerGiftVersion++;
    }

    /** What one of the partner's gift costs in coins, or null when the catalogue has no such gift. */
    public synchronized Long partnerGiftPrice(String item) {
        return partnerGifts.get(item);
    }

    /** Takes coins from the partner user for a gift or red packet; false, and nothing taken, when there are not enough. */
    public synchronized boolean takePartnerCoins(String uid, double amount, String desc) {
        long id = Long.parseLong(uid);
        if (amount <= 0 || balance(id, "coin6") < amount) {
            return false;
        }
        addMoney(id, "coin6", -amount, desc, 2);
        return true;
    }

    // ---------------------------------------------------------------- helpers for the routes

    long nextId() {
        return ++sequence;
    }

    long now() {
        return System.currentTimeMillis();
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String normPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s\\-()]", "");
    }

    /** The stored key equal to the phone, else the one whose digits end with the given digits. */
    static String findPhoneKey(Set<String> keys, String phone) {
        String p = normPhone(phone);
        if (p.isEmpty()) {
            return null;
        }
        if (keys.contains(p)) {
            return p;
        }
        String digits = p.replaceAll("\\D", "");
        if (digits.length() < 5) {
            return null;
        }
        for (String k : keys) {
            String kd = k.replaceAll("\\D", "");
            if (kd.endsWith(digits) || digits.endsWith(kd) && kd.length() >= 5) {
                return k;
            }
        }
        return null;
    }

    Map<String, Double> wallet(long accountId) {
        Map<String, Double> w = wallets.get(accountId);
        if (w == null) {
            w = new HashMap<>();
            wallets.put(accountId, w);
        }
        return w;
    }

    /** Adds (or, negative, takes) an amount and logs it; taking more than there is fails. */
    void addMoney(long accountId, String kind, double amount, String desc, int type) {
        Map<String, Double> w = wallet(accountId);
        double have = w.containsKey(kind) ? w.get(kind) : 0;
        if (have + amount < 0) {
            throw new ApiError("longbi".equals(kind) ? 14002 : 14006, "余额不足");
        }
        w.put(kind, have + amount);
        if (amount != 0 && !"exp".equals(kind)) {
            List<JsonObject> logs = list(moneyLogs, accountId);
            long t = now();
            // user_money: the signed change, which a bill row shows (GoldLogItem)
            logs.add(0, Json.obj("log_id", nextId(), "account_id", accountId, "add", amount > 0,
                    "change_money", Math.abs(amount), "user_money", amount, "frozen_money", 0,
                    "change_time", t, "format_change_time", Json.time(t), "change_desc", desc,
                    "change_type", type, "kind", kind));
        }
    }

    static <K, V> List<V> list(Map<K, List<V>> map, K key) {
        List<V> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }

    static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        Set<V> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    JsonObject account(long id) {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new ApiError(10004, "用户不存在");
        }
        return u;
    }

    boolean follows(long from, long to) {
        Set<Long> s = follows.get(from);
        return s != null && s.contains(to);
    }

    boolean blacked(long owner, long other) {
        Set<Long> s = blacks.get(owner);
        return s != null && s.contains(other);
    }

    List<Long> fansOf(long id) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    static int age(String birthday) {
        if (birthday == null || birthday.length() < 4) {
            return 0;
        }
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - year);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The account as another account sees it: the stored profile plus the relation to the viewer
     * (follow flags, black list) and the counters; one superset shape that NYXUser, UserFull,
     * BedUser, UserSpace and the other user classes read their fields from.
     */
    JsonObject userView(long id, long viewer) {
        JsonObject u = Json.copy(account(id));
        boolean iFollow = viewer != 0 && follows(viewer, id);
        boolean followsMe = viewer != 0 && follows(id, viewer);
        // as the app reads it from the viewer's side: 0 not followed (a fan I don't follow back), 1 followed, 2 both ways
        int relation = iFollow && followsMe ? 2 : iFollow ? 1 : 0;
        u.addProperty("relationship", relation);
        u.addProperty("follow", iFollow ? 1 : 0);
        u.addProperty("follow_flag", iFollow ? (followsMe ? 2 : 1) : 0);
        u.addProperty("isFocused", iFollow);
        u.addProperty("black_flag", viewer != 0 && blacked(viewer, id));
        u.addProperty("blacked_flag", viewer != 0 && blacked(id, viewer));
        u.addProperty("age", age(Json.getString(u, "birthday")));
        u.addProperty("fans_num", fansOf(id).size());
        u.addProperty("follower_count", fansOf(id).size());
        u.addProperty("follow_num", set(follows, id).size());
        u.addProperty("following_count", set(follows, id).size());
        u.addProperty("charm", (long) balance(id, "charm"));
        u.addProperty("user_money", balance(id, "longbi"));
        u.remove("password");
        return u;
    }

    /** The short account form of notifications, broadcasts, games (Actor, Player, UserInfo, ...). */
    JsonObject brief(long id) {
        JsonObject u = account(id);
        return Json.obj("account_id", id, "long_no", Json.getLong(u, "long_no"), "name", Json.getString(u, "name"),
                "photo_path", Json.getString(u, "photo_path"), "avatar", Json.getString(u, "photo_path"),
                "gender", u.get("gender"), "level", u.get("level"), "level_desc", u.get("level_desc"),
                "vip_flag", u.get("vip_flag"), "vip_type", u.get("vip_type"), "vip_level", u.get("vip_level"),
                "charm_level", u.get("charm_level"), "wealth_level", u.get("wealth_level"),
                "local_name", Json.getString(u, "local_name"), "block_flag", false,
                "age", age(Json.getString(u, "birthday")), "link", "app-scheme://userspace?id=" + id);
    }

    /**
     * Stores a notification for the account (types: 1 comment, 2 reply, 3 follow, 4 like, 5 gift,
     * 6 recommend like, 0 system). template_data carries what the message list shows.
     */
    void notify(long to, long actor, int type, String text, long dashboardId, long commentId) {
        if (to == actor || to == 0) {
            return;
        }
        long t = now();
        JsonObject d = dashboards.get(dashboardId);
        String image = d == null ? null : Json.getString(d, "dashboard_image");
        JsonObject data = Json.obj("username", actor != 0 && users.containsKey(actor) ? Json.getString(users.get(actor), "name") : null,
                "comment", text, "reason", text, "title", d == null ? null : Json.getString(d, "dashboard_content"),
                "images", image == null || image.isEmpty() ? null : image, "base_comment", type == 2 ? answered(to, commentId) : null,
                "dashboard_id", dashboardId == 0 ? null : dashboardId, "comment_id", commentId == 0 ? null : String.valueOf(commentId));
        JsonObject n = Json.obj("notify_id", nextId(), "feed_id", sequence, "create_time", Json.dateTime(t),
                "type", type, "type_id", type, "account_id", to, "actor_id", actor, "template", text, "text", text,
                "template_id", type == 0 ? 10 : type, "template_data", data.toString(), "read_flag", false,
                "dashboard_id", dashboardId, "comment_id", commentId,
                "link", dashboardId != 0 ? "app-scheme://dashboard?id=" + dashboardId : "");
        if (actor != 0 && users.containsKey(actor)) {
            n.add("actor_account", brief(actor));
            n.add("actor", brief(actor));
        }
        list(notifies, to).add(0, n);
    }

    /** The account's comment a reply answers: its last one in the reply's thread before the reply. */
    private String answered(long to, long replyId) {
        long thread = Json.getLong(comments.get(replyId), "parent_id");
        String text = null;
        for (JsonObject c : comments.values()) {
            long id = Json.getLong(c, "comment_id");
            if (id < replyId && Json.getLong(c, "account_id") == to && (id == thread || Json.getLong(c, "parent_id") == thread)) {
                text = Json.getString(c, "content");
            }
        }
        return text;
    }

    /** The account's notices of this type not yet seen. */
    int unread(long me, int type) {
        int n = 0;
        for (JsonObject x : list(notifies, me)) {
            if (Json.getLong(x, "type") == type && !x.get("read_flag").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    /** The account has seen its notices of this type in their own list (fans 3, gifts 5, recommend likes 6). */
    void read(long me, int type) {
        for (JsonObject n : list(notifies, me)) {
            if (Json.getLong(n, "type") == type) {
                n.addProperty("read_flag", true);
            }
        }
    }

    // ---------------------------------------------------------------- catalog

    /** The gift catalog the present list offers (the server's own goods, as its admin set them up). */
    private void seedCatalog() {
        Object[][] gifts = {
                // id, name, price, price_type (1 longbi, 2 bed point), charm, live; the crown is for members (group 1)
                {1L, "玫瑰", 0d, 2, 1, true},
                {2L, "飞吻", 10d, 2, 10, true},
                {3L, "蛋糕", 50d, 2, 50, false},
                {4L, "跑车", 100d, 1, 1000, true},
                {5L, "皇冠", 500d, 1, 5000, false},
        };
        int i = 0;
        for (Object[] g : gifts) {
            presents.add(Json.obj("present_id", g[0], "present_no", g[0], "present_name", g[1],
                    "present_price", g[2], "price_type", g[3], "charm", g[4], "live_flag", g[5],
                    "present_desc", g[1], "present_photoPath", "present/" + g[0] + ".png", "gif_flag", 0,
                    "display_index", i++, "present_group", g[2].equals(500d) ? 1 : 0, "present_stock", 0, "del_flag", false,
                    "points", 0, "tuhao_value", g[2]));
        }
        for (String guide : new String[]{"说说你最近去过的地方", "说说你周末最爱做的事", "说说你最拿手的一道菜", "说说最近让你开心的事"}) {
            introduceGuides.add(Json.obj("id", introduceGuides.size() + 1, "guid", guide));
        }
        Object[][] packs = {
                // id, label (the pack's folder on the sticker CDN and on the device), title, price (longbi), members only
                {31, "cats", "萌猫", 30, false},
                {32, "stars", "星星", 0, true},
                {33, "waves", "海浪", 0, false},
        };
        for (Object[] p : packs) {
            // four stickers a pack, a round shape of its own colour each; the first is also the cover, back and icon
            Map<String, byte[]> pictures = new LinkedHashMap<>();
            for (int n = 1; n <= 4; n++) {
                pictures.put(p[1] + "_" + n + ".png", picture(96, ((int) p[0] * 4 + n) * 0.17f));
            }
            imStickers.put((String) p[1], pictures);
            String cover = p[1] + "_1.png";
            imStickerPacks.add(Json.obj("id", p[0], "title", p[2], "lable", p[1], "s_desc", "共4个表情",
                    "b_desc", "一套" + p[2] + "表情，共4个，下载后在聊天中使用", "cover_url", cover, "back_url", cover, "icon_url", cover,
                    "download_url", p[1] + ".zip", "create_time", Json.time(now()), "price", p[3], "vip_flag", p[4]));
        }
        // the partner's gift catalogue, id and price in coins: the room's gift list (junior 1-4, intermediate 11-14,
        // luxury 21-22) and the event gifts 501-502, the ids the partner SDK's own gift config names
        long[][] partner = {{1, 1}, {2, 2}, {3, 5}, {4, 10}, {11, 50}, {12, 100}, {13, 500}, {14, 1000},
                {21, 10000}, {22, 50000}, {501, 10}, {502, 100}};
        for (long[] g : partner) {
            partnerGifts.put(String.valueOf(g[0]), g[1]);
        }
        String[][] smileys = {{"微笑", "大笑"}, {"守护", "加油"}, {"皇冠", "鼓掌"}};
        for (int group = 0; group < smileys.length; group++) {
            for (String name : smileys[group]) {
                partnerSmileys.put(name, group);
            }
        }
    }

    /** A picture (png) of the given size: one round shape of the given hue on a white ground (stickers, gift pictures). */
    static byte[] picture(int size, float hue) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.getHSBColor(hue % 1, 0.6f, 0.95f));
        g.fillOval(size / 12, size / 12, size - size / 6, size - size / 6);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    JsonObject present(long id) {
        for (JsonObject p : presents) {
            if (Json.getLong(p, "present_id") == id) {
                return p;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "礼物不存在");
    }
}
