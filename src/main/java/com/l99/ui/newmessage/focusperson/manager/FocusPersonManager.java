package com.l99.ui.newmessage.focusperson.manager;

import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;

/**
 * Keeps the local relationship table in step with follows made outside the follow lists (the chat
 * screen's follow tip): a followed person is stored as followed, a dismissed tip as not followed,
 * and the chat asks here whether to offer the tip.
 */
public class FocusPersonManager {

    private static final FocusPersonManager instance = new FocusPersonManager();

    private FocusPersonManager() {
    }

    public static FocusPersonManager getInstance() {
        return instance;
    }

    /**
     * Stores user as followed; isShow is stored with it (1 keeps offering the tip).
     */
    public void add(NYXUser user, int isShow) {
        if (user == null) {
            return;
        }
        user.follow = 1;
        RelationshipDao.getInstance().saveUser(user, isShow);
    }

    /**
     * Stores user as not followed; with isShow 0 the follow tip is not offered again.
     */
    public void remove(NYXUser user, int isShow) {
        if (user == null) {
            return;
        }
        user.follow = 0;
        RelationshipDao.getInstance().saveUser(user, isShow);
    }

    public boolean isRecommendFocus(long accountId) {
        return RelationshipDao.getInstance().isRecommendFocus(accountId);
    }
}
