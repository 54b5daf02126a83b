/*
 * A serializable chat-room message that extends MessageBase, which supplies the type and sender,
 * with optional payloads: a room ban, an online count, a warning, a gift, a big gift or a block
 * event. Any payload that is not set stays null. toString prints only the sender's name and the
 * gift's name and icon when each is present. Some getters share a field: getGiftDetail returns
 * bigGift, getDisableInfo returns disable, and getUser returns the base userInfo.
 */
package com.l99.e;

import com.l99.dovebox.common.data.dao.User;

import java.io.Serializable;

/**
 * 聊天室扩展消息（赠送礼物，拉黑，直播间封禁，警告，在线人数等）
 */
public class LiveMessage extends MessageBase implements Serializable {
    private LiveMessageInfo disable;//直播间封禁
    private GroupOnlineInfo groupOnline;
    private WarningInfo warning;
    private GiftMessage gift;//赠送礼物
    private GiftInfo bigGift;//大礼物
    private BlockInfo blockInfo;//拉黑事件


    public GroupOnlineInfo getGroupOnline() {
        return groupOnline;
    }

    public WarningInfo getWarning() {
        return warning;
    }

    public LiveMessage() {

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ExtMsg:");
        if (getUserInfo() != null) {
            builder.append(getUserInfo().getName()).append("/");
        }
        if (getGift() != null) {
            builder.append(getGift().getName()).append("/").append(getGift().getIcon());
        }
        return builder.toString();
    }

    public GiftMessage getGift() {
        return gift;
    }

    public void setGift(GiftMessage gift) {
        this.gift = gift;
    }

    public LiveMessageInfo getDisable() {
        return disable;
    }

    public GiftInfo getBigGift() {
        return bigGift;
    }

    public BlockInfo getBlockInfo() {
        return blockInfo;
    }

    public void setBlockInfo(BlockInfo blockInfo) {
        this.blockInfo = blockInfo;
    }

    /**
     * Only the rank value, photo path and account id are copied. The id becomes a string, so
     * account_id 42 gives "42", and the name, levels and IM id stay unset.
     */
    public static UserInfo2 buildUserInfo(User user) {
        UserInfo2 u = new UserInfo2();
        u.setTodayRankValue(user.live_rank_value);
        u.setPhotoPath(user.photo_path);
        u.setUserId("" + user.account_id);
        return u;
    }

    public UserInfo2 getUser() {
        return getUserInfo();
    }

    public GiftInfo getGiftDetail() {
        return bigGift;
    }

    public LiveMessageInfo getDisableInfo() {
        return disable;
    }
}
