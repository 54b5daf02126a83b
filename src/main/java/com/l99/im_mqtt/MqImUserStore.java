/*
 * Process-wide store for chat identities: the logged-in user's credentials, the user currently
 * chatted with and a big-hall read id. getInstance lazily creates the single instance and calls
 * whenLogin on every access, so the self user appears as soon as the app has a current user.
 * whenStartToChat and whenEndToChat set and clear the chat partner and report its id to
 * MQTTDBStoreImpl_, and whenLogout drops the session state. The setInfo2User overloads fill
 * profile fields from stored private chat info.
 */
package com.l99.im_mqtt;

import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.nyx.data.dto.NYXUser;
import com.calmeto.mqttsdk.dao.MQTTDBStoreImpl_;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

public class MqImUserStore {

    private volatile User mSelfUser;
    private volatile User mToChatUser;
    private volatile NYXUser mUser;
    private volatile long  mBigHallReadId;
    
    private static MqImUserStore instance;

    private MqImUserStore() {
    }

    public static MqImUserStore getInstance() {
        if (instance == null) {
            instance = new MqImUserStore();
        }
        // Runs on every access, not just on creation; whenLogin does nothing once mSelfUser is
        // set.
        instance.whenLogin();
        return instance;
    }

    /**
     * The account id becomes the numeric userName and the JSON profile from getUserInfo becomes
     * userInfo.
     */
    public User generateUser(NYXUser l) {
        return new User(l.account_id, l.password, getUserInfo(l));
    }

    public void whenStartToChat( NYXUser mToChatUser ) {
        this.mUser = mToChatUser;
        this.mToChatUser = generateUser(mToChatUser);
        MQTTDBStoreImpl_.setToChatUid(this.mToChatUser.userName);
    }

    public void whenEndToChat() {
        this.mUser = null;
        this.mToChatUser = null;
        MQTTDBStoreImpl_.setToChatUid(0L);
    }

    public void whenLogin() {
        // TODO: won't consider account switch
        if (DoveboxApp.getInstance().getCurrentUser() != null && mSelfUser == null) {
            // Created only while mSelfUser is null, so the first current user is kept until
            // whenLogout clears it.
            mSelfUser = generateUser(DoveboxApp.getInstance().getCurrentUser());
        }
    }

    public void whenLogout(){
    	this.mSelfUser = null;
    	this.mToChatUser = null;
    	this.mBigHallReadId = 0;
    }
    
    public User getSelfUser() {
        return mSelfUser;
    }

    public User getToChatUser() {
        return mToChatUser;
    }

    public NYXUser getUser() {
        return mUser;
    }

    public String getUserInfo(NYXUser l) {
        // longno, uid and gender go in unquoted, while photo path and name are escaped and quoted;
        // a null name is written by String.format as the text null inside the quotes.
        return String.format("{\"longno\":%s,\n\"uid\":%s,\"gender\":%s,\"photopath\":\"%s\",\"name\":\"%s\",\"vip_flag\":%d,\"vip_type\":%d}", l.long_no, l.account_id, l.gender, escapeJson(l.photo_path), escapeJson(l.name), l.vip_flag, l.vip_type);
    }

    /**
     * Escapes backslashes first, then quotes, so an added backslash is never doubled again; e.g.
     * a"b becomes a\"b.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void setInfo2User(NYXUser l) {
        // Filled from storage only when both name and photo are empty and the id is positive, so a
        // partly known user is left untouched.
        if (TextUtils.isEmpty(l.name) && TextUtils.isEmpty(l.photo_path) && l.account_id > 0) {
        	SenderInfo info = SenderInfo.newInstance(MQTTDbOperation.getInstance().getPrivateChatUserInfo(l.account_id));
            if (info != null) {
                l.name = info.getName();
                l.photo_path = info.getPhotopath();
            }

        }
    }

    /**
     * Replaces userInfo with the stored JSON, and when the user is the current chat partner also
     * copies name and photo into mUser so both views agree.
     */
    public void setInfo2User(User l) {
        if (l != null && l.userName > 0) {
        	String userInfo = MQTTDbOperation.getInstance().getPrivateChatUserInfo(l.userName);
        	SenderInfo info = SenderInfo.newInstance(userInfo);
            if (info != null) {
                l.userInfo = userInfo;
                if (l.userName == mUser.account_id) {
                    mUser.photo_path = info.getPhotopath();
                    mUser.name = info.getName();
                }
            }
        }
    }
    
    public long getBigHallReadId() {
		return mBigHallReadId;
	}

	public void setBigHallReadId(long mBigHallReadId) {
		this.mBigHallReadId = mBigHallReadId;
	}

	/**用户信息储存到数据库里面*/
    public void insertOrUpdateRecentUser(final long accountId, final String userInfo) {
    	// A zero id or empty info is ignored; otherwise the write is queued on TaskExecutor rather
    	// than run inline.
    	if(accountId !=0 && !TextUtils.isEmpty(userInfo)){
    		 TaskExecutor.getInstance().execute(new Runnable() {
     			@Override
     			public void run() {
     				MQTTDbOperation.getInstance().insertOrUpdateRecentUser(String.valueOf(accountId), userInfo);
     			}
     		});
    	}
    }
    
    /**
     * Non-static inner class, so each User holds a reference to the store that made it.
     */
    public class User {
        public String password;
        public long userName;
        public String userInfo;

        public User(long userName, String password, String userInfo) {
            this.userName = userName;
            this.password = password;
            this.userInfo = userInfo;
        }

        @Override
        public String toString() {
            return "User{" +
                    "userName=" + userName +
                    ", password='" + password + '\'' +
                    ", userInfo='" + userInfo + '\'' +
                    '}';
        }
    }
}
