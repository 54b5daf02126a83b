/*
 * Keeps one process-wide session object that caches user, location, sharing, live-room and
 * unread-count state in memory for the rest of the app. getInstance builds it lazily with the
 * defaults set in the constructor, and clearInstance discards it so the next getInstance starts
 * over. Only token, account and password reach persistent storage: their getters load from
 * PrefsHelper on first read, their setters write back and commit at once, and updateLocation fills
 * all three from an AMapLocation. Several accessor pairs share one field, so a write through
 * either name is seen by both.
 */
package com.l99;

import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.l99.liveshow.LiveShowChatRoomView;
import com.l99.music.CSMusicPlayService;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.nyx.data.BeanNotifyUnread;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Present;
import com.l99.nyx.data.dto.guide.CSFMProgramData;
import com.l99.nyx.data.dto.guide.SectionslistEntity;
import com.l99.nyx.navigation.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSession {
	//单例
	private static AppSession instance;

	/**
	 * Maps a tag to an int code for putCode and getCode; values are autoboxed ints, so a stored
	 * value is never null.
	 */
	private Map<String, Integer> codeMap;
	private boolean locationReady;
	private List<Present> presents;
	/**
	 * Lazy caches of the three persisted strings: null means not loaded yet, and each getter fills
	 * its field from PrefsHelper on first read.
	 */
	private String token, account, password;
	private String signature, nickName;
	private float zoomLevel;
	private boolean visible;
	/**
	 * Also returned by getOnlineCount, so setMode changes the live-room online count as well.
	 */
	private int mode;
	private String shareUrl, shareTitle, shareContent;
	private String selectedId;
	private String searchKeyword;
	private BeanNotifyUnread.NotifyUnread notifyUnread;
	private List<SectionslistEntity.ResourcelistEntity> resourceList;
	private List<String> tagList;
	private CSFMProgramData.ProgramData programData;
	private NYXUser user;
	private int level;
	private int followCount;
	private String lastInput;
	private boolean dirty;
	private String defaultBio;
	private String draftText;
	private long startTime;
	private long endTime;
	private int likeCount;
	private int commentCount;
	private int giftCount;
	/**
	 * Shared with getSystemNoticeCount and setSystemNoticeCount.
	 */
	private int messageCount;
	/**
	 * Shared with getVisitorMsgCount and setVisitorMsgCount.
	 */
	private int visitCount;
	private int noticeCount;
	private long lastActiveTime;
	/**
	 * Shared with getRateCount and setRateCount.
	 */
	private int ratingCount;
	private CSMusicPlayService musicService;
	private boolean chatEnabled;
	private String pendingTag;
	private boolean pendingFlag;
	private LiveShowChatRoomView chatRoomView;
	private int pageIndex;
	private Bitmap avatarBitmap;
	private AppConfigResponse appConfig;
	private int splashIndex;
	/**
	 * These four flags are public and read or written directly, with no accessors; firstLaunch and
	 * soundEnabled start true, vibrateEnabled and autoPlay start false.
	 */
	public boolean firstLaunch = true;
	public boolean soundEnabled = true;
	public boolean vibrateEnabled;
	public boolean autoPlay;
	private boolean loggedIn;
	/**
	 * Also returned by isAnchor.
	 */
	private boolean notificationsEnabled;
	private boolean onlineMode;
	private String sessionKey;
	private long lastSyncTime;

	/**
	 * Sets the defaults a fresh session relies on: selectedId is "-1" rather than null, the search
	 * keyword and last input are empty strings, and the three lists and the code map are empty, so
	 * their getters return non-null values until a caller stores null.
	 */
	private AppSession() {
		this.presents = new ArrayList<Present>();
		this.selectedId = "-1";
		this.searchKeyword = "";
		this.codeMap = new HashMap<String, Integer>();
		this.resourceList = new ArrayList<SectionslistEntity.ResourcelistEntity>();
		this.tagList = new ArrayList<String>();
		this.chatEnabled = false;
		this.pendingFlag = false;
		this.lastInput = "";
		this.dirty = false;
		this.defaultBio = "人生其实没那么无聊，来床上有很多事情可以做！";
	}

	public void setLocationReady(boolean ready) {
		this.locationReady = ready;
	}

	public LiveShowChatRoomView getChatRoomView() {
		return this.chatRoomView;
	}

	public boolean isOnlineMode() {
		return this.onlineMode;
	}

	public void setOnlineMode(boolean mode) {
		this.onlineMode = mode;
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isNotificationsEnabled() {
		return this.notificationsEnabled;
	}

	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}

	/**
	 * get the current instance, creating it on first use
	 */
	public static AppSession getInstance() {
		// Returns the same object on every call until clearInstance sets the static field back to
		// null.
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	/**
	 * Drops the current instance
	 */
	public void clearInstance() {
		// Callers that still hold the old object keep using it; only later getInstance calls get a
		// new session with constructor defaults, and that session reloads token, account and
		// password from PrefsHelper on first read.
		if (instance != null) {
			instance = null;
		}
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String key) {
		this.sessionKey = key;
	}

	public long getLastSyncTime() {
		return this.lastSyncTime;
	}

	public void setLastSyncTime(long time) {
		this.lastSyncTime = time;
	}

	public void setPendingTag(String tag) {
		this.pendingTag = tag;
	}

	public boolean isChatEnabled() {
		return this.chatEnabled;
	}

	public void setChatEnabled(boolean enabled) {
		this.chatEnabled = enabled;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getToken() {
		// A stored empty value comes back as "", so the field stays non-null and prefs are read
		// once per session; only setToken(null) makes the next call reload.
		if (token == null) {
			token = PrefsHelper.getString(AppConstants.locatedCity, "");
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		// Updates the field and storage together and commits on every call, so a later session
		// reloads the same value.
		PrefsHelper.putString(AppConstants.locatedCity, this.token);
		PrefsHelper.commit();
	}

	public String getAccount() {
		// Same lazy load as getToken, but from the locatedLat key.
		if (account == null) {
			account = PrefsHelper.getString(AppConstants.locatedLat, "");
		}
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
		PrefsHelper.putString(AppConstants.locatedLat, this.account);
		PrefsHelper.commit();
	}

	public String getPassword() {
		// Same lazy load as getToken, from the locatedLng key.
		if (password == null) {
			password = PrefsHelper.getString(AppConstants.locatedLng, "");
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		PrefsHelper.putString(AppConstants.locatedLng, this.password);
		PrefsHelper.commit();
	}

	public String getShareUrl() {
		return this.shareUrl;
	}

	public void setShareUrl(String url) {
		this.shareUrl = url;
	}

	public String getShareTitle() {
		return this.shareTitle;
	}

	public void setShareTitle(String title) {
		this.shareTitle = title;
	}

	public String getShareContent() {
		return this.shareContent;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void clearShareInfo() {
		// Ends with all three share fields null whatever they held; the checks only skip writing a
		// field that is already null.
		if (shareUrl != null)
			shareUrl = null;
		if (shareTitle != null)
			shareTitle = null;
		if (shareContent != null)
			shareContent = null;
	}

	public String getSelectedId() {
		return this.selectedId;
	}

	public void setSelectedId(String id) {
		this.selectedId = id;
	}

	public String getSearchKeyword() {
		return this.searchKeyword;
	}

	public void setSearchKeyword(String key) {
		this.searchKeyword = key;
	}

	public void putCode(String tag, int code) {
		this.codeMap.put(tag, code);
	}

	/**
	 * retrieve the code, if not exist, return -1
	 */
	public int getCode(String tag) {
		// Example: after putCode("x", 5) this returns 5 and getCode("y") returns -1; a code stored
		// as -1 cannot be told apart from a missing tag, and a second putCode with the same tag
		// replaces the first.
		return this.codeMap.containsKey(tag) ? this.codeMap.get(tag) : -1;
	}

	public void setLastInput(String input) {
		this.lastInput = input;
	}

	public String getLastInput() {
		return this.lastInput;
	}

	public void resetInputByGender() {
		// Reads gender from DoveboxApp's current user, so that user must be available; either
		// branch leaves lastInput as an empty string.
		if (DoveboxApp.getInstance().getCurrentUser().gender == 0) {
			this.lastInput = "";
		} else {
			this.lastInput = "";
		}
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void setTagList(List<String> list) {
		// Stores the given list itself, not a copy; passing null replaces the empty default list
		// with null.
		this.tagList = list;
	}

	public List<String> getTagList() {
		return this.tagList;
	}

	public String getDefaultBio() {
		return this.defaultBio;
	}

	public void setDefaultBio(String bio) {
		this.defaultBio = bio;
	}

	public String getDraftText() {
		return this.draftText;
	}

	public void setDraftText(String text) {
		this.draftText = text;
	}

	public CSFMProgramData.ProgramData getProgramData() {
		return this.programData;
	}

	public void setProgramData(CSFMProgramData.ProgramData data) {
		this.programData = data;
	}

	public void setChatRoomView(LiveShowChatRoomView view) {
		this.chatRoomView = view;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return this.signature;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setZoomLevel(float level) {
		this.zoomLevel = level;
	}

	public float getZoomLevel() {
		return this.zoomLevel;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return this.mode;
	}

	public void setPresents(List<Present> presents) {
		// Keeps the caller's list object, so later changes to it by either side show up in
		// getPresents.
		this.presents = presents;
	}

	public List<Present> getPresents() {
		return this.presents;
	}

	public void setNotifyUnread(
			BeanNotifyUnread.NotifyUnread notifyUnread) {
		this.notifyUnread = notifyUnread;
	}

	public BeanNotifyUnread.NotifyUnread getNotifyUnread() {
		return this.notifyUnread;
	}

	public void setUser(NYXUser user) {
		this.user = user;
	}

	public NYXUser getUser() {
		return this.user;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public void setFollowCount(int count) {
		this.followCount = count;
	}

	public int getFollowCount() {
		return this.followCount;
	}

	public void setLikeCount(int count) {
		this.likeCount = count;
	}

	public int getLikeCount() {
		return this.likeCount;
	}

	public void setCommentCount(int count) {
		this.commentCount = count;
	}

	public int getCommentCount() {
		return this.commentCount;
	}

	public void setGiftCount(int count) {
		this.giftCount = count;
	}

	public int getGiftCount() {
		return this.giftCount;
	}

	public void setMessageCount(int count) {
		this.messageCount = count;
	}

	public int getMessageCount() {
		return this.messageCount;
	}

	public void setVisitCount(int count) {
		this.visitCount = count;
	}

	public int getVisitCount() {
		return this.visitCount;
	}

	public void setNoticeCount(int count) {
		this.noticeCount = count;
	}

	public int getNoticeCount() {
		return this.noticeCount;
	}

	public void setLastActiveTime(long time) {
		this.lastActiveTime = time;
	}

	public long getLastActiveTime() {
		return this.lastActiveTime;
	}

	public void setRatingCount(int count) {
		this.ratingCount = count;
	}

	public int getRatingCount() {
		return this.ratingCount;
	}

	public void updateLocation(AMapLocation location) {
		// Each setter commits on its own, so three commits run; the city goes into token, and the
		// coordinates are saved as String.valueOf text, for example latitude 39.9 is stored as
		// "39.9".
		setToken(location.getCity());
		setAccount(String.valueOf(location.getLatitude()));
		setPassword(String.valueOf(location.getLongitude()));
	}

	public boolean isLocationReady() {
		return this.locationReady;
	}

	public void setMusicService(CSMusicPlayService service) {
		this.musicService = service;
	}

	public CSMusicPlayService getMusicService() {
		return this.musicService;
	}

	public void setPageIndex(int index) {
		this.pageIndex = index;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public void setAvatarBitmap(Bitmap bitmap) {
		this.avatarBitmap = bitmap;
	}

	public Bitmap getAvatarBitmap() {
		return this.avatarBitmap;
	}

	public void setAppConfig(AppConfigResponse config) {
		this.appConfig = config;
	}

	public AppConfigResponse getAppConfig() {
		return this.appConfig;
	}

	public void setSplashIndex(int index) {
		this.splashIndex = index;
	}

	public int getSplashIndex() {
		return this.splashIndex;
	}

	// 直播间
	private long liveId;

	public long getLiveId() {
		return this.liveId;
	}

	/**
	 * 直播间在线人数（与 mode 同一个值）。
	 */
	public int getOnlineCount() {
		// Example: after setMode(3) this returns 3.
		return this.mode;
	}

	/**
	 * 自己的 IM id（环信用户名），未登录 IM 时为空串。
	 */
	public String getImId() {
		// Also yields "" when DoveboxApp.getInstance() returns null, so callers never get null
		// from here.
		DoveboxApp app = DoveboxApp.getInstance();
		String imId = app != null ? app.getIMUserName() : null;
		return imId != null ? imId : "";
	}

	/**
	 * 当前用户是否为主播（进入回放时由主播 id 判断）。
	 */
	public boolean isAnchor() {
		// Reads notificationsEnabled, so setNotificationsEnabled is what changes this answer.
		return this.notificationsEnabled;
	}

	// 红点计数
	private long lyricCardCount;
	private int commentMsgCount;
	private int inboxMsgCount;
	private int levelingCount;

	public long getLyricCardCount() {
		return this.lyricCardCount;
	}

	public void setLyricCardCount(long count) {
		this.lyricCardCount = count;
	}

	public int getCommentMsgCount() {
		return this.commentMsgCount;
	}

	public void setCommentMsgCount(int count) {
		this.commentMsgCount = count;
	}

	public int getInboxMsgCount() {
		return this.inboxMsgCount;
	}

	public void setInboxMsgCount(int count) {
		this.inboxMsgCount = count;
	}

	public int getVisitorMsgCount() {
		// Setting through this pair or through setVisitCount changes the same value.
		return this.visitCount;
	}

	public void setVisitorMsgCount(int count) {
		this.visitCount = count;
	}

	public int getSystemNoticeCount() {
		// Setting through this pair or through setMessageCount changes the same value.
		return this.messageCount;
	}

	public void setSystemNoticeCount(int count) {
		this.messageCount = count;
	}

	public int getRateCount() {
		// Setting through this pair or through setRatingCount changes the same value.
		return this.ratingCount;
	}

	public void setRateCount(int count) {
		this.ratingCount = count;
	}

	public int getLevelingCount() {
		return this.levelingCount;
	}

	public void setLevelingCount(int count) {
		this.levelingCount = count;
	}
}
