/*
 * Gives request code one place to read the radio program data, the user id and the session token.
 * It keeps no data of its own: program data and token pass straight through to the AppSession
 * singleton, and the id is read from DoveboxApp's current user, so every value is the current
 * state of those objects.
 */
package com.l99;

import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.guide.CSFMProgramData;

/**
 * 请求时用到的缓存数据：电台节目保存在 AppSession 中，uid / token 取自当前登录用户。
 */
public class DataCache {
    private static DataCache instance;

    private DataCache() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void setProgramData(CSFMProgramData.ProgramData data) {
        AppSession.getInstance().setProgramData(data);
    }

    public CSFMProgramData.ProgramData getProgramData() {
        return AppSession.getInstance().getProgramData();
    }

    /**
     * 当前用户的 account_id，未登录为 null。
     */
    public String getUid() {
        DoveboxApp app = DoveboxApp.getInstance();
        // Null when DoveboxApp has not been created yet or no one is signed in; otherwise
        // account_id is turned into text with String.valueOf, e.g. 10086 becomes "10086".
        NYXUser user = app != null ? app.getCurrentUser() : null;
        return user != null ? String.valueOf(user.account_id) : null;
    }

    /**
     * 当前会话的 key，未设置时为 null。
     */
    public String getToken() {
        return AppSession.getInstance().getSessionKey();
    }
}
