/*
 * A lazily created singleton that holds UI state shared between screens in memory. Only the
 * hall-unlocked flag is saved, through PrefsHelper. Wealth level, charm level and broadcasting
 * status are not stored here but read live on each call from DoveboxApp's current user and from
 * AppSession. Nothing in this class synchronizes access to its fields after creation.
 */
package com.l99;

import com.l99.api.nyx.data.GuideType;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面之间共享的运行状态：阅读分类、装扮挂件、大厅解锁、订阅跳转等。
 */
public class AppState {
    /**
     * The PrefsHelper key under which setHallUnlocked saves the flag; it is not read anywhere in
     * this class.
     */
    private static final String KEY_HALL_UNLOCKED = "com.l99.bed.hall_unlocked";

    private static AppState instance;

    private final List<GuideType> guideTypes = new ArrayList<GuideType>();
    // 按挂件类型保存当前选中的挂件：1 头像挂件，2 大厅背景
    private final Map<Integer, PersonalDressResponse.Pendant> pendants = new HashMap<Integer, PersonalDressResponse.Pendant>();
    // 按挂件类型保存当前已装扮的挂件
    private final Map<Integer, PersonalDressResponse.Pendant> dressPendants = new HashMap<Integer, PersonalDressResponse.Pendant>();
    private boolean subscriptionFlag;
    private boolean jumpToSubscription;
    private int receiveDebrisCount;
    private String token;

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void setHallUnlocked(boolean unlocked) {
        PrefsHelper.putBoolean(KEY_HALL_UNLOCKED, unlocked);
        PrefsHelper.commit();
    }

    /**
     * 共享列表，调用方原地清空并重新填充。
     */
    public List<GuideType> getGuideTypes() {
        return guideTypes;
    }

    public PersonalDressResponse.Pendant getSelectedPendant(int type) {
        // The int is boxed to an Integer key; returns null when no pendant has been selected for
        // that type.
        return pendants.get(type);
    }

    public void setSelectedPendant(PersonalDressResponse.Pendant pendant, int type) {
        pendants.put(type, pendant);
    }

    public PersonalDressResponse.Pendant getDressPendant(int type) {
        return dressPendants.get(type);
    }

    public void setDressPendant(PersonalDressResponse.Pendant pendant, int type) {
        dressPendants.put(type, pendant);
    }

    /**
     * Clears only the dressed pendants; the selections held in pendants are kept.
     */
    public void resetDressPendants() {
        dressPendants.clear();
    }

    public void setSubscriptionFlag(boolean flag) {
        this.subscriptionFlag = flag;
    }

    public void setJumpToSubscription(boolean jump) {
        this.jumpToSubscription = jump;
    }

    public boolean isJumpToSubscription() {
        return jumpToSubscription;
    }

    public int getReceiveDebrisCount() {
        return receiveDebrisCount;
    }

    /**
     * 当前用户的财富等级，未登录为 0。
     */
    public int getWealthLevel() {
        DoveboxApp app = DoveboxApp.getInstance();
        NYXUser user = app != null ? app.getCurrentUser() : null;
        // Returns 0 when there is no app instance or no logged-in user.
        return user != null ? user.getWealth_level() : 0;
    }

    /**
     * 当前用户的魅力等级，未登录为 0。
     */
    public int getCharmLevel() {
        DoveboxApp app = DoveboxApp.getInstance();
        NYXUser user = app != null ? app.getCurrentUser() : null;
        // Charm level arrives as a string and is trimmed before parsing, so " 12 " gives 12. An
        // empty or non-numeric value throws NumberFormatException, which falls back to 0.
        if (user == null || user.getCharm_level() == null) {
            return 0;
        }
        try {
            return Integer.parseInt(user.getCharm_level().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 正在直播间（聊天室视图存在）时为 true。
     */
    public boolean isBroadcasting() {
        // True exactly while AppSession holds a chat room view.
        return AppSession.getInstance().getChatRoomView() != null;
    }
}
