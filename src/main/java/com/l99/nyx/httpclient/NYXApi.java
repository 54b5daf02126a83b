/*
 * Maps each api code to a relative path and a request method through two SparseArrays that the
 * static block fills once when the class loads. url() joins the path to the cs_apis base, which
 * base() reads again from IpConfigUtil on every call, so a changed setting applies to the next
 * request. host() and port() parse that same base with java.net.URL. The class ignores the code in
 * auth() and isCache() and gives the same answer for every code.
 */
package com.l99.nyx.httpclient;

import android.util.SparseArray;

import com.l99.client.IApi;
import com.l99.utils.IpConfigUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Table of the Volley api codes: for each code the path on the cs_apis host
 * ({@link IpConfigUtil#getCsApis()}) and whether it is sent as GET (type 1) or POST (type 0).
 * Every code needs the Basic authorization of the user (auth 2); nothing is cached.
 */
public final class NYXApi implements IApi {

    /**
     * Byte values that type() returns; types stores them boxed, and type() unboxes them.
     */
    private static final byte GET = 1;
    private static final byte POST = 0;

    // codes the comment and dashboard requests use
    public static final int SEARCH_FILTER = 42;
    public static final int SEARCH_USER = 43;
    public static final int BLACKLIST_ADD = 104;
    public static final int BLACKLIST_CANCEL = 105;
    public static final int ROLE_LIST = 109;
    public static final int NOTIFY_POLL = 114;
    public static final int NOTIFY_LIST = 115;
    public static final int FIND_USERS = 205;
    public static final int DOVEBOX_LIST = 213;
    public static final int ONLINE_TIME = 218;
    public static final int PRESENT_LOGS = 221;
    public static final int COMMENT_ADD = 225;
    public static final int DASHBOARD_LIKE = 226;
    public static final int TOP_USERS = 227;
    public static final int TOP_TYPE_BUY = 228;
    public static final int TOP_TYPES = 229;
    public static final int GOLD_LOGS = 230;
    public static final int TIEZHI_SHOP = 233;
    public static final int TIEZHI_MINE = 235;
    public static final int TIEZHI_BUY = 237;
    public static final int DAOJU_BUY = 238;
    public static final int DAOJU_SHOP = 239;
    public static final int RELATIONSHIP_VIEW = 248;
    public static final int SPACE_UPDATE = 249;
    public static final int SPACE_INFO = 250;
    public static final int AVATAR_LIST = 253;
    public static final int SPACE_VIEW = 254;
    public static final int GUIDE_TYPE_CONTENT = 267;
    public static final int GUIDE_TYPES = 268;
    public static final int IM_ACCOUNT = 271;
    public static final int COMMENT_REPORT = 272;
    public static final int ADVERT_LIST = 274;
    public static final int FOLLOW = 284;
    public static final int UNFOLLOW = 285;
    public static final int TOP_BUY = 287;
    public static final int TOP_POSITIONS = 288;
    public static final int CHARM_VIEW = 291;
    public static final int LOTTERY_VIEW = 293;
    public static final int SPACE_SELECT_DATA = 294;
    public static final int BEDPOINT_RECHARGE_LIST = 311;
    public static final int WALLET = 320;
    public static final int BEDPOINT_EXCHANGE = 321;
    public static final int SPACE_VIEW_ALL = 326;
    public static final int DASHBOARD_VIEW = 400;
    public static final int COMMENT_LIST = 401;
    public static final int GUIDE_TOP_BUY = 405;
    public static final int FAVORITES = 406;
    public static final int LAST_HITS = 408;
    public static final int SPACE_COUNT = 409;
    public static final int CHARM_RANKS = 410;
    public static final int SPEED_MATCH = 411;
    public static final int SHAKE_RECOMMEND = 412;
    public static final int ONLINE_SHOWS = 413;
    public static final int ROOM_ENTER = 414;
    public static final int AVATAR_CHECK = 415;
    /**
     * The codes need only be distinct keys, so four-digit codes sit beside the three-digit ones
     * without trouble.
     */
    public static final int SECOND_COMMENT_LIST = 2444;
    public static final int COMMENT_DELETE = 2445;

    /**
     * These two fields are declared above the static block because static initializers run in
     * textual order; declared after it, api() would hit null maps.
     */
    private static final SparseArray<String> paths = new SparseArray<String>();
    private static final SparseArray<Byte> types = new SparseArray<Byte>();

    /**
     * SparseArray.put replaces any earlier entry, so registering the same code twice keeps only
     * the last path and method.
     */
    private static void api(int code, byte type, String path) {
        paths.put(code, path);
        types.put(code, type);
    }

    static {
        api(SEARCH_FILTER, GET, "account/info/search/filter");
        api(SEARCH_USER, GET, "account/info/search/user");
        api(BLACKLIST_ADD, POST, "account/black/add");
        api(BLACKLIST_CANCEL, POST, "account/black/cancel");
        api(ROLE_LIST, GET, "account/info/get_role_list");
        api(NOTIFY_POLL, GET, "notify/poll");
        api(NOTIFY_LIST, GET, "notify/list");
        api(FIND_USERS, GET, "account/info/find_users");
        api(DOVEBOX_LIST, GET, "content/dovebox/list");
        api(ONLINE_TIME, POST, "account/online/time");
        api(PRESENT_LOGS, GET, "present/logs");
        api(COMMENT_ADD, POST, "v2/comment/add");
        api(DASHBOARD_LIKE, POST, "content/dovebox/like");
        api(TOP_USERS, GET, "userrecommend/top/list");
        // TOP_TYPE_BUY and TOP_BUY register the same path and method, so the two codes send
        // identical requests.
        api(TOP_TYPE_BUY, POST, "userrecommend/top/buy");
        api(TOP_TYPES, GET, "userrecommend/top/types");
        api(GOLD_LOGS, GET, "longbi/log");
        api(TIEZHI_SHOP, GET, "tiezhi/shop/list");
        api(TIEZHI_MINE, GET, "tiezhi/mine");
        api(TIEZHI_BUY, POST, "tiezhi/buy");
        api(DAOJU_BUY, POST, "daoju/buy");
        api(DAOJU_SHOP, GET, "daoju/shop/list");
        api(RELATIONSHIP_VIEW, GET, "relationship/view");
        api(SPACE_UPDATE, POST, "space/info/update");
        // SPACE_INFO and SPACE_VIEW both map to the same GET path, and TOP_TYPES and TOP_POSITIONS
        // also share one.
        api(SPACE_INFO, GET, "space/info/view");
        api(AVATAR_LIST, GET, "user/listavatar");
        api(SPACE_VIEW, GET, "space/info/view");
        api(GUIDE_TYPE_CONTENT, GET, "guide/type/content");
        api(GUIDE_TYPES, GET, "guide/type");
        api(IM_ACCOUNT, GET, "account/info/im");
        api(COMMENT_REPORT, POST, "report/comment");
        api(ADVERT_LIST, GET, "advert/list");
        api(FOLLOW, POST, "relationship/add");
        api(UNFOLLOW, POST, "relationship/delete");
        api(TOP_BUY, POST, "userrecommend/top/buy");
        api(TOP_POSITIONS, GET, "userrecommend/top/types");
        api(CHARM_VIEW, GET, "charm/view");
        api(LOTTERY_VIEW, GET, "lottery/view");
        api(SPACE_SELECT_DATA, GET, "space/info/selectdata");
        api(BEDPOINT_RECHARGE_LIST, GET, "bedpoint/recharge/list");
        api(WALLET, GET, "bedpoint/view");
        api(BEDPOINT_EXCHANGE, GET, "bedpoint/tobed");
        api(SPACE_VIEW_ALL, GET, "space/info/viewall");
        api(DASHBOARD_VIEW, GET, "content/view/v2");
        api(COMMENT_LIST, GET, "v2/comment/list");
        api(GUIDE_TOP_BUY, POST, "guide/top/buy");
        api(FAVORITES, GET, "content/dovebox/like/list");
        api(LAST_HITS, GET, "space/hit/account");
        api(SPACE_COUNT, GET, "space/info/count");
        api(CHARM_RANKS, GET, "account/info/charm_inc_ranks");
        api(SPEED_MATCH, GET, "userrecommend/speed/match");
        api(SHAKE_RECOMMEND, GET, "userrecommend/shake");
        api(ONLINE_SHOWS, GET, "open/singer/list");
        api(ROOM_ENTER, GET, "open/zhubo/tongji");
        api(AVATAR_CHECK, GET, "gallery/check");
        api(SECOND_COMMENT_LIST, GET, "v2/comment/second/list");
        api(COMMENT_DELETE, POST, "v2/comment/delete");
    }

    /**
     * Created after the static block, so the tables are already filled when getInstance() first
     * returns.
     */
    private static final NYXApi instance = new NYXApi();

    private NYXApi() {
    }

    public static NYXApi getInstance() {
        return instance;
    }

    /** the cs_apis address of the settings, without a trailing '/' */
    private static String base() {
        String base = IpConfigUtil.getCsApis();
        // Removes one trailing slash, so a base that ends in "/" gives, for SPACE_VIEW, the base,
        // one "/" and "space/info/view", with no double slash.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static URL baseUrl() {
        try {
            // The address is parsed again on every host() or port() call, so these always follow
            // the current setting.
            return new URL(base());
        } catch (MalformedURLException e) {
            // A malformed base turns into null, so host() returns null and port() returns -1 and
            // no exception reaches the caller.
            return null;
        }
    }

    @Override
    public String host() {
        URL url = baseUrl();
        return url == null ? null : url.getHost();
    }

    @Override
    public int port() {
        URL url = baseUrl();
        if (url == null) {
            return -1;
        }
        // With no port in the address, getPort() returns -1, so the scheme's default is used
        // instead: 80 for http and 443 for https.
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    /**
     * An unlisted code gives the base address only.
     */
    @Override
    public String url(int api) {
        String path = paths.get(api);
        // An unlisted code still gets a trailing "/", so the result is the base followed by one
        // slash.
        return path == null ? base() + "/" : base() + "/" + path;
    }

    @Override
    public byte type(int api) {
        Byte type = types.get(api);
        // An unlisted code is sent as POST, the same as the value stored for POST codes.
        return type == null ? POST : type;
    }

    @Override
    public byte auth(int api) {
        return 2;
    }

    @Override
    public boolean isCache(int api) {
        return false;
    }
}
