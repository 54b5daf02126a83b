/*
 * Holds process-wide state: static contexts, screen-derived sizes and network kind, the signed-in
 * user, IM credentials, the block list and storage paths. onCreate runs startup in a fixed order.
 * Preferences are initialised before the user and IM credentials are read from them. Image loaders
 * are set up next, and the bundled config is applied before the remote config request is queued.
 * Chat and push start last, and push registration depends on a user having been restored. Most
 * public getters and setters are aliases that funnel into one private field or helper, so changes
 * go through setCurrent/storeUser, the PrefsHelper-backed setters and dir().
 */
package com.l99;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.l99.api.ServiceClient;
import com.l99.base.BaseApplication;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.liveshow.ChatHelper;
import com.l99.nav.NetState;
import com.l99.nav.NetworkKind;
import com.l99.nav.NetworkMonitor;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.nyx.data.BeanNotifyUnread;
import com.l99.nyx.data.dto.LabaInfo;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.dovebox.common.contant.PublishDump;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.SystemSupport;
import com.l99.utils.IpConfigUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：保存登录用户、屏幕尺寸、服务器配置，并在 onCreate 中初始化图片加载、IM、推送等。
 */
public class DoveboxApp extends BaseApplication {

    /**
     * The signed-in user is stored as JSON under this key by Login and LoginSecond, and read back
     * here when the process starts.
     */
    public static final String KEY_USER = "com.l99.dovebox.user";

    // prefs keys of the developer settings
    public static final String KEY_TEST_SERVER = "com.l99.dovebox.test_server";
    public static final String testServerSetting = "com.l99.dovebox.test_server_setting";
    public static final String KEY_PHONE_BOUND = "com.l99.dovebox.phone_bound";
    public static final String offlineModeKey = "com.l99.dovebox.offline_mode";
    public static final String imageProxyKey = "com.l99.dovebox.image_proxy";

    /**
     * The four credential keys are read by loadImCredentials, written by their setters with an
     * immediate commit and removed by clearUser; the home-style key is only written, by
     * setHomeStyle.
     */
    private static final String KEY_IM_USER_NAME = "com.l99.dovebox.im_user_name";
    private static final String KEY_IM_PASSWORD = "com.l99.dovebox.im_password";
    private static final String KEY_ACCOUNT_ID = "com.l99.dovebox.account_id";
    private static final String KEY_PASSWORD = "com.l99.dovebox.password";
    private static final String KEY_HOME_STYLE = "com.l99.dovebox.home_style";

    /**
     * Assigned in onCreate, so getInstance and its aliases return null until the Application has
     * been created; DataCache.getUid checks for that case.
     */
    public static DoveboxApp instance;
    /**
     * onCreate sets all four Context statics to the application context rather than an Activity,
     * so keeping them for the life of the process does not hold a screen in memory.
     */
    public static Context appContext;
    public static Context applicationContext;
    public static Context context;
    public static Context sContext;
    /**
     * Bound to the main looper, so Runnables posted through it run on the UI thread whichever
     * thread posts them.
     */
    public static Handler mHandler;

    // 屏幕尺寸（像素），onCreate 中计算
    public static int windowWidth;
    public static int mScreenWidth;
    public static int displayWidth;
    public static int screenWidthDp;
    public static int photoWidth;
    public static int maxListWidth;

    // UIL 缓存大小（字节）
    public static int memoryCacheSize;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; unlike memoryCacheSize this is fixed rather than
     * computed in onCreate.
     */
    public static int diskCacheSize = 50 * 1024 * 1024;

    /**
     * Both start as UNKOWN and are set once by initNetState during onCreate; nothing in this class
     * updates them when connectivity changes later.
     */
    public static NetworkKind networkType = NetworkKind.UNKOWN;
    public static SystemSupport.DoveBoxNetState mNetState = SystemSupport.DoveBoxNetState.UNKOWN;

    public static boolean isStart;
    public static boolean isPaying;
    public static boolean isFirst = true;
    public static boolean isLoaded;

    // 当前登录用户，三个字段始终指向同一个对象
    public NYXUser user;
    public NYXUser currentUser;
    public NYXUser account;

    /**
     * ipAddress and mIpAddress are copied from localIpAddress on the NetworkInitThread started in
     * onCreate, after that thread's base run returns, so they are null before then.
     */
    public String localIpAddress;
    public String ipAddress;
    public String mIpAddress;
    public String userAgent;

    public PublishDump publishDump;

    /**
     * Activities tracked for prepareExit, which finishes every one still open and then empties the
     * list.
     */
    public List<Activity> activityList = new ArrayList<Activity>();

    public boolean isRun;
    public boolean isDown;
    public boolean openedFromPush;
    public boolean isIMConnecting;
    public boolean isFirstMedia = true;

    private String imUserName;
    private String imPassword;
    private String imOtherName;
    private boolean isChatting;
    private String accountId;
    private String pwd;
    private String userName;
    private String password;
    private String targetAvatar;
    private String serviceAvatar;
    private String imChatPhoto;
    private String avatarPath;
    private String photoPath;
    private boolean headsetPlugged;
    /**
     * Never null: it starts empty, clearUser empties it in place, and setBlackListMap swaps in an
     * empty map when given null.
     */
    private HashMap<Long, NYXUser> blackList = new HashMap<Long, NYXUser>();

    public static DoveboxApp getInstance() {
        return instance;
    }

    public static DoveboxApp getApp() {
        return instance;
    }

    public static DoveboxApp getSessionManager() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other initialisation so the steps below can already reach the app
        // through getInstance.
        instance = this;
        appContext = getApplicationContext();
        applicationContext = appContext;
        context = appContext;
        sContext = appContext;
        mHandler = new Handler(Looper.getMainLooper());

        // Must run before loadUser and loadImCredentials, which both read through PrefsHelper.
        PrefsHelper.init(this);
        com.l99.widget.CustomToast.init(this);
        com.l99.widget.BedToast.init(this);

        // Derives the width statics from the inherited screenWidth and density before the image
        // loaders are configured.
        initScreenSize();
        initNetState();
        // Has the form package/versionName (Linux; Android release; model), with an empty version
        // name when package info can't be read.
        userAgent = buildUserAgent();
        // Restores the saved user before initChatAndPush, which registers push only when a user
        // was restored.
        loadUser();
        loadImCredentials();

        initImageLoaders();

        // 服务器地址：先用本地配置，再取远程配置推送
        loadLocalConfig();
        // The remote request is asynchronous; until it answers the values applied by
        // loadLocalConfig stay in effect, and they remain if it fails.
        fetchRemoteConfig();

        // Runs off the main thread; the copy into ipAddress and mIpAddress happens only after the
        // base run returns, so other threads may see null for a while.
        new NetworkInitThread(this) {
            @Override
            public void run() {
                super.run();
                ipAddress = localIpAddress;
                mIpAddress = localIpAddress;
            }
        }.start();

        initChatAndPush();

        // 文件下载（贴纸包、礼物动画包），启动时下载礼物动画包
        FileDownloader.setup(this);
        startService(new Intent(this, PresentGiftResourcesService.class));
    }

    private void initScreenSize() {
        windowWidth = screenWidth;
        mScreenWidth = screenWidth;
        displayWidth = screenWidth;
        // The int cast truncates: a 1080 px wide screen at density 2.75 gives 392.7, stored as
        // 392.
        screenWidthDp = (int) (screenWidth / density);
        // 动态图片宽度：屏幕宽度减去左右各 15dp 的边距
        photoWidth = screenWidth - dpToPx(30);
        maxListWidth = screenWidth - dpToPx(30);
        // One eighth of the heap limit, e.g. a 256 MB limit gives 33,554,432 bytes (32 MB).
        memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    /**
     * Maps the NetworkMonitor result to three kinds: wifi, mobile (both the MOBILE and WAP
     * states), and UNKOWN for anything else, including no connection.
     */
    private void initNetState() {
        mNetState = SystemSupport.getNetState(this);
        NetState state = NetworkMonitor.detectNetType(this);
        if (state == NetState.NET_CONNECT_WIFI) {
            networkType = NetworkKind.WIFI;
        } else if (state == NetState.NET_CONNECT_MOBILE || state == NetState.NET_CONNECT_WAP) {
            networkType = NetworkKind.MOBILE;
        } else {
            networkType = NetworkKind.UNKOWN;
        }
    }

    private String buildUserAgent() {
        return getPackageName() + "/" + getVersionName() + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    /**
     * UIL 与 Fresco 都在这里初始化；Fresco 需要本地库，取不到时（如在 JVM 上运行）只记录日志。
     */
    private void initImageLoaders() {
        // One configuration, sized from the screen, is shared by the three loaders below so they
        // run with the same settings.
        ImageLoaderConfiguration configuration = ImageOptions.createLoaderConfig(screenWidth, screenHeight, this);
        ImageLoader.getInstance().init(configuration);
        // PerfectImageLoader is a loader of its own (displays with a server check on failure)
        com.l99.utils.PerfectImageLoader.getInstance().init(configuration);
        ImageLoader2.getInstance().init(configuration);
        try {
            Fresco.initialize(this);
        } catch (Throwable e) {
            android.util.Log.w("DoveboxApp", "Fresco init failed: " + e);
        }
    }

    /**
     * Each step has its own try, so a failure is logged and the next step still runs; catching
     * Throwable also covers linkage Errors such as a missing native library.
     */
    private void initChatAndPush() {
        try {
            MQTTAgent.getInstance().init(this);
        } catch (Throwable e) {
            android.util.Log.w("DoveboxApp", "MQTT init failed: " + e);
        }
        try {
            ChatHelper.initChat();
        } catch (Throwable e) {
            android.util.Log.w("DoveboxApp", "chat init failed: " + e);
        }
        if (user != null) {
            try {
                AppUtils.registerPush();
            } catch (Throwable e) {
                android.util.Log.w("DoveboxApp", "push register failed: " + e);
            }
        }
    }

    // ------------------------------------------------------------------ config

    /**
     * 读取 assets 中的配置（config_data.json），写入 ConfigWrapper 并检测服务器地址。
     */
    public void loadLocalConfig() {
        // When no local config can be read the method does nothing and leaves existing config and
        // addresses untouched; this path passes true to initAppConfig, while fetchRemoteConfig
        // passes false.
        AppConfigResponse response = IpConfigUtil.getResponseFromLocale(this);
        if (response != null) {
            AppSession.getInstance().setAppConfig(response);
            IpConfigUtil.initAppConfig(this, response, true);
        }
    }

    /**
     * 向配置服务器（config_apis + /configpush/get）请求配置推送。
     */
    public void fetchRemoteConfig() {
        // Query order follows HashMap iteration and is not fixed: with base B the URL reads
        // B?app_id=...&version=...&build_no=..., with the three pairs in any order, '?' before the
        // first and '&' before each later one.
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", getPackageName());
        params.put("version", getVersionName());
        params.put("build_no", String.valueOf(getVersionCode()));
        StringBuilder url = new StringBuilder(IpConfigUtil.getConfigApis());
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(sep).append(e.getKey()).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        // The null body makes this a plain GET; the cast selects the JSONObject constructor
        // overload.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString(), (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null body, or JSON that Gson maps to null, leaves the current config
                        // in place; only a parsed config replaces AppSession's config and re-runs
                        // address setup.
                        if (response == null) {
                            return;
                        }
                        AppConfigResponse config = new Gson().fromJson(response.toString(), AppConfigResponse.class);
                        if (config != null) {
                            AppSession.getInstance().setAppConfig(config);
                            IpConfigUtil.initAppConfig(DoveboxApp.this, config, false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        android.util.Log.w("DoveboxApp", "config request failed: " + error);
                    }
                });
        // Caching is off so every call reaches the server instead of being answered from Volley's
        // response cache, which getFromGsonRequest relies on to re-check addresses.
        request.setShouldCache(false);
        // This application is passed as the second argument, the same object releaseResources
        // hands to VolleyManager.cancel.
        VolleyManager.getInstance().add(request, this);
    }

    private static String encode(String value) {
        // Null becomes an empty value, so a missing name is sent as "version="; other values are
        // percent-encoded by Uri.encode, so a space becomes %20.
        return value == null ? "" : android.net.Uri.encode(value);
    }

    /**
     * 图片加载失败时调用：重新取配置推送，从而重新检测图片服务器地址。
     */
    public void getFromGsonRequest() {
        fetchRemoteConfig();
    }

    public String getBaseUrl() {
        // Adds a trailing slash to the CS API address so relative paths can be appended to it.
        return IpConfigUtil.getCsApis() + "/";
    }

    /**
     * 商城在审核模式（配置 fake，百度渠道另看 fake_baidu）下隐藏。
     */
    public boolean isMallHidden() {
        // Config flags are compared with the string "1", and a missing key defaults to "0", so the
        // mall shows unless a flag is set.
        if ("1".equals(ConfigWrapper.get(ConfigWrapperKeys.FAKE, "0"))) {
            return true;
        }
        // The channel comes from manifest meta-data. The second flag counts only when the
        // lowercased channel contains the fixed substring, so a channel name written in capitals
        // still matches.
        String channel = AppUtils.getMetaDataValue(this, "UMENG_CHANNEL");
        return channel != null && channel.toLowerCase().contains("baidu")
                && "1".equals(ConfigWrapper.get(ConfigWrapperKeys.FAKE_BAIDU, "0"));
    }

    /**
     * 小米设备使用小米推送，其他设备使用信鸽。
     */
    public boolean useMiPush() {
        // Compares Build.MANUFACTURER with one fixed name, ignoring case; isMiPushEnabled returns
        // the same answer.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isMiPushEnabled() {
        return useMiPush();
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty string when package info can't be read or has no version name, so
        // buildUserAgent and fetchRemoteConfig never get null.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Returns 0 when package info can't be read, in which case fetchRemoteConfig sends
        // build_no=0.
        return info != null ? info.versionCode : 0;
    }

    private PackageInfo getPackageInfo() {
        try {
            // NameNotFoundException is the only failure handled; it becomes null, which both
            // version getters check.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int dip2px(float dp) {
        return dpToPx(dp);
    }

    // ------------------------------------------------------------------ user

    private void loadUser() {
        // A missing or empty value leaves no user. Unreadable JSON is logged and also leaves no
        // user, but the stored string stays in prefs.
        String json = PrefsHelper.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                setCurrent(new Gson().fromJson(json, NYXUser.class));
            } catch (RuntimeException e) {
                android.util.Log.w("DoveboxApp", "stored user unreadable: " + e);
            }
        }
    }

    private void setCurrent(NYXUser nyxUser) {
        this.user = nyxUser;
        this.currentUser = nyxUser;
        this.account = nyxUser;
    }

    private void storeUser(NYXUser nyxUser) {
        // Null removes the key and anything else is written as Gson JSON; commit is called in both
        // cases.
        if (nyxUser == null) {
            PrefsHelper.remove(KEY_USER);
        } else {
            PrefsHelper.putString(KEY_USER, new Gson().toJson(nyxUser));
        }
        PrefsHelper.commit();
    }

    public NYXUser getCurrentUser() {
        return user;
    }

    public NYXUser getAccount() {
        return user;
    }

    public NYXUser getMe() {
        return user;
    }

    public NYXUser getLoginUser() {
        return user;
    }

    public NYXUser getUserInfo() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * 设置当前用户并保存（null 表示退出登录，同时删除保存的用户）。
     */
    public void setUser(NYXUser nyxUser) {
        setCurrent(nyxUser);
        storeUser(nyxUser);
    }

    /**
     * updateUser, updateSession and saveUserInfo are aliases with no extra behaviour; each
     * replaces the whole user in memory and in prefs.
     */
    public void updateUser(NYXUser nyxUser) {
        setUser(nyxUser);
    }

    public void updateSession(NYXUser nyxUser) {
        setUser(nyxUser);
    }

    public void saveUserInfo(NYXUser nyxUser) {
        setUser(nyxUser);
    }

    /**
     * 更新当前用户头像并保存。
     */
    public void updateSessionWithAvatar(String avatar) {
        // Has no effect when nobody is signed in; otherwise the shared user object is changed in
        // place and the whole user is saved again as JSON.
        if (user != null) {
            user.setPhotoPath(avatar);
            storeUser(user);
        }
    }

    /**
     * Signs out locally. It clears the user in memory and prefs, resets ServiceClient, empties the
     * block list and drops the in-memory and stored credentials. The home-style pref is not
     * removed.
     */
    public void clearUser() {
        setCurrent(null);
        storeUser(null);
        ServiceClient.reset();
        // Cleared in place, so a map obtained earlier through a getter is emptied too.
        blackList.clear();
        imUserName = null;
        imPassword = null;
        accountId = null;
        pwd = null;
        userName = null;
        password = null;
        PrefsHelper.remove(KEY_IM_USER_NAME);
        PrefsHelper.remove(KEY_IM_PASSWORD);
        PrefsHelper.remove(KEY_ACCOUNT_ID);
        PrefsHelper.remove(KEY_PASSWORD);
        PrefsHelper.commit();
    }

    /**
     * 退出环信登录；callback 可以为 null。
     */
    public void logout(final EMCallBack callback) {
        // The stored IM password is removed before the logout attempt, so it is gone even if the
        // logout throws; the IM user name is kept.
        imPassword = null;
        PrefsHelper.remove(KEY_IM_PASSWORD);
        PrefsHelper.commit();
        try {
            // The callback runs synchronously on the calling thread. A RuntimeException becomes
            // onError with code -1 and the message text, which is "null" when the exception has
            // none.
            EMChatManager.getInstance().logout();
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * 退出应用前：断开 IM、停止图片加载。
     */
    public void prepareExit() {
        // Iterates over a copy, so an activity removing itself from activityList while finishing
        // does not break the loop; null entries and activities already finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
        try {
            // Wrapped so that an MQTT failure is logged and does not stop the exit.
            MQTTAgent.getInstance().logout(this);
        } catch (Throwable e) {
            android.util.Log.w("DoveboxApp", "MQTT logout failed: " + e);
        }
    }

    public void releaseResources() {
        // Stops UIL and drops its memory cache while leaving the disk cache, stops the second
        // loader and cancels the Volley requests registered with this application.
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader2.getInstance().stop();
        VolleyManager.getInstance().cancel(this);
    }

    // ------------------------------------------------------------------ IM credentials

    private void loadImCredentials() {
        // Each value is null when its key was never saved or has been removed by clearUser or
        // logout.
        imUserName = PrefsHelper.getString(KEY_IM_USER_NAME, null);
        imPassword = PrefsHelper.getString(KEY_IM_PASSWORD, null);
        accountId = PrefsHelper.getString(KEY_ACCOUNT_ID, null);
        pwd = PrefsHelper.getString(KEY_PASSWORD, null);
    }

    public String getIMUserName() {
        return imUserName;
    }

    /**
     * Each credential setter updates the field and persists it with an immediate commit, so
     * loadImCredentials reads it back after a restart.
     */
    public void setIMUserName(String name) {
        imUserName = name;
        PrefsHelper.putString(KEY_IM_USER_NAME, name);
        PrefsHelper.commit();
    }

    public String getIMPassword() {
        return imPassword;
    }

    public void setIMPassword(String value) {
        imPassword = value;
        PrefsHelper.putString(KEY_IM_PASSWORD, value);
        PrefsHelper.commit();
    }

    public String getAccoutId() {
        return accountId;
    }

    public void setAccoutId(String id) {
        accountId = id;
        PrefsHelper.putString(KEY_ACCOUNT_ID, id);
        PrefsHelper.commit();
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String value) {
        pwd = value;
        PrefsHelper.putString(KEY_PASSWORD, value);
        PrefsHelper.commit();
    }

    /**
     * Unlike the credential setters above, setUserName and setPassword keep the value in memory
     * only; clearUser resets both to null.
     */
    public void setUserName(String name) {
        userName = name;
    }

    public void setPassword(String value) {
        password = value;
    }

    public String getIMotherName() {
        return imOtherName;
    }

    public boolean getIschatting() {
        return isChatting;
    }

    public void setIMchatPhoto(String photo) {
        imChatPhoto = photo;
    }

    public void setTargetAvatar(String avatar) {
        targetAvatar = avatar;
    }

    public void setServiceAvatar(String avatar) {
        serviceAvatar = avatar;
    }

    public void setAvatarPath(String path) {
        avatarPath = path;
    }

    public void setPhotoPath(String path) {
        photoPath = path;
    }

    // ------------------------------------------------------------------ black list

    public HashMap<Long, NYXUser> getBlackListMap() {
        // Returns the live map rather than a copy, so changes callers make to it change the app's
        // block list.
        return blackList;
    }

    public void setBlackListMap(HashMap<Long, NYXUser> map) {
        // Null is replaced by a fresh empty map so the getters never return null; a non-null map
        // is stored as given.
        blackList = map != null ? map : new HashMap<Long, NYXUser>();
    }

    /**
     * getBlackList/setBlackList and getBlackListUsers/setBlackListUsers are plain aliases of the
     * map accessors.
     */
    public HashMap<Long, NYXUser> getBlackList() {
        return getBlackListMap();
    }

    public void setBlackList(HashMap<Long, NYXUser> map) {
        setBlackListMap(map);
    }

    public HashMap<Long, NYXUser> getBlackListUsers() {
        return getBlackListMap();
    }

    public void setBlackListUsers(HashMap<Long, NYXUser> map) {
        setBlackListMap(map);
    }

    // ------------------------------------------------------------------ laba / location

    /**
     * 喇叭消息：来自最近一次未读通知（notify unread）的 laba_info。
     */
    public List<LabaInfo> getLabaList() {
        // Reads the latest unread-notification data held by AppSession; when that data or its
        // laba_info is missing, a new empty list is returned each time.
        BeanNotifyUnread.NotifyUnread unread = AppSession.getInstance().getNotifyUnread();
        if (unread == null || unread.laba_info == null) {
            return new ArrayList<LabaInfo>();
        }
        // Otherwise the list held by AppSession is returned itself, so changes to it affect the
        // session data.
        return unread.laba_info;
    }

    public List<LabaInfo> getLabaInfos() {
        return getLabaList();
    }

    /**
     * 最近定位：lat、lng、location_name（以及 local_name，与 location_name 相同）。
     */
    public Map<String, String> getLatLngName() {
        Map<String, String> map = new HashMap<String, String>();
        // Stored values take priority. LocationStore returns an empty string, not null, for a
        // missing value, which the TextUtils.isEmpty checks below rely on.
        LocationStore store = LocationStore.getInstance();
        String lat = store.getLat();
        String lng = store.getLng();
        String name = store.getLocationName();
        // Falls back to the user's coordinates only when no latitude is stored and the user has a
        // non-zero coordinate. For example, an empty stored lat with user lat 0 and lng 0 keeps
        // the empty stored values. The longitude is replaced together with the latitude, even when
        // a longitude is stored.
        if (TextUtils.isEmpty(lat) && user != null && (user.lat != 0 || user.lng != 0)) {
            lat = String.valueOf(user.lat);
            lng = String.valueOf(user.lng);
        }
        // Falls back to the user's local_name, which may be null; with no user and nothing stored,
        // all four values are empty strings.
        if (TextUtils.isEmpty(name) && user != null) {
            name = user.local_name;
        }
        map.put("lat", lat);
        map.put("lng", lng);
        // Both keys get the same name so that callers may read either one.
        map.put("location_name", name);
        map.put("local_name", name);
        return map;
    }

    public Map<String, String> getLocationMap() {
        return getLatLngName();
    }

    public Map<String, String> getLocationInfo() {
        return getLatLngName();
    }

    // ------------------------------------------------------------------ media

    public void setHeadsetPlugged(boolean plugged) {
        headsetPlugged = plugged;
    }

    /**
     * 插着耳机时语音从耳机（听筒模式）播放。
     */
    public boolean isEarpieceMode() {
        // Reflects only the last value passed to setHeadsetPlugged, and is false until that is
        // called.
        return headsetPlugged;
    }

    public void setHomeStyle(int style) {
        // Written with an immediate commit; nothing in this class reads the value back.
        PrefsHelper.putInt(KEY_HOME_STYLE, style);
        PrefsHelper.commit();
    }

    // ------------------------------------------------------------------ directories

    private String dir(String name) {
        // App-specific external storage is used only when it exists and external storage is
        // mounted; otherwise the internal files directory is used, so a path is returned either
        // way.
        File base = getExternalFilesDir(null);
        if (base == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = getFilesDir();
        }
        File d = new File(base, name);
        // Created on first use, including any missing parent directories.
        if (!d.exists()) {
            d.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, e.g. dir("image") gives
        // <base>/image/.
        return d.getAbsolutePath() + File.separator;
    }

    /**
     * The four image getters resolve to the image folder, the three photo getters to the photo
     * folder and getSaveAudioPath to the audio folder; getters sharing a folder differ only in
     * name.
     */
    public String getSaveImagePath() {
        return dir("image");
    }

    public String getSaveImageDir() {
        return dir("image");
    }

    public String getImageSavePath() {
        return dir("image");
    }

    public String getUserSaveImagePath() {
        return dir("image");
    }

    public String getImageDir() {
        return dir("photo");
    }

    public String getImageDirPath() {
        return dir("photo");
    }

    public String getPhotoDir() {
        return dir("photo");
    }

    public String getSaveAudioPath() {
        return dir("audio");
    }

    public String getCacheDirPath() {
        // Uses the external app cache when it is available and the internal cache otherwise; it is
        // not created here, and like dir() the path ends with a separator.
        File d = getExternalCacheDir();
        if (d == null) {
            d = getCacheDir();
        }
        return d.getAbsolutePath() + File.separator;
    }
}
