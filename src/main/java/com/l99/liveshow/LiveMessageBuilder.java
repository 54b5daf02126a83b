/*
 * Builds the JSON text of live-room messages. Each public send method picks a type string and
 * fixed arguments for buildMessage. buildMessage creates a LiveMessage, fills the sender from the
 * current user and AppSession, and adds gift and block sections only when their inputs are
 * present. It then sets the type and serializes the message with JsonUtils. The sender step also
 * adds the given rank value to a total stored in AppSession, so every build reads and writes that
 * shared state, not only gift builds.
 */
package com.l99.liveshow;

import android.text.TextUtils;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.e.BlockInfo;
import com.l99.e.GiftMessage;
import com.l99.e.LiveMessage;
import com.l99.e.UserInfo2;
import com.l99.nyx.data.dto.NYXUser;

public class LiveMessageBuilder {

    public static String sendBlock(String emUserId, String name, String blockAccountId) {
        // The only builder that passes repeatSend 0; with no gift name, icon or count, no gift
        // section is written.
        return buildMessage("block", null, null, null, 0, 0, emUserId, name, blockAccountId, 0);
    }

    public static String sendJoin() {
        return buildMessage("join", null, null, null, 1, 0, null, null, null, 0);
    }

    public static String sendFollow() {
        return buildMessage("follow", null, null, null, 1, 0, null, null, null, 0);
    }

    public static String sendGift(String gift_name, String gift_icon, int repeatSend,
            float todayRankValue, int gifFlag) {
        // The count is fixed at "1", so fillGiftInfo always writes a gift section for this type,
        // even when the name and icon are empty.
        return buildMessage("gift", gift_name, gift_icon, "1", repeatSend, todayRankValue, null,
                null, null, gifFlag);
    }

    public static String sendPlainMessage() {
        // A null type leaves the message untyped.
        return buildMessage(null, null, null, null, 1, 0, null, null, null, 0);
    }

    public static String sendLeave() {
        return buildMessage("leave", null, null, null, 1, 0, null, null, null, 0);
    }

    public static String sendLiveTip() {
        return buildMessage("liveTip", null, null, null, 1, 0, null, null, null, 0);
    }

    public static String sendOffline() {
        return buildMessage("offline", null, null, null, 1, 0, null, null, null, 0);
    }

    /**
     * The anchor left the app for a while (Home pressed); viewers see the away notice.
     */
    public static String sendEnterBackground() {
        return buildMessage("enterBackground", null, null, null, 1, 0, null, null, null, 0);
    }

    private static String buildMessage(String type,
            String giftName,
            String giftIcon,
            String giftNum,
            int repeatSend,
            float todayRankValue,
            String emUserId,
            String name,
            String accountId,
            int gift_flag) {
        LiveMessage message = new LiveMessage();
        fillUser(todayRankValue, message);
        fillGiftInfo(giftName, giftIcon, giftNum, repeatSend, gift_flag, message);
        fillTarget(emUserId, name, accountId, message);
        {
            // An empty type string is stored as null, the same as the plain message.
            if (!TextUtils.isEmpty(type)) {
                message.setType(type);
            } else {
                message.setType((String) null);
            }
        }
        // Stays null if toJson throws; the exception is only printed, so callers receive null
        // instead of text.
        String json = null;
        try {
            json = JsonUtils.toJson(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void fillTarget(String emUserId, String name, String accountId,
            LiveMessage message) {
        // A block section is written only when emUserId is non-empty; the name and account id are
        // copied as given, even when null.
        if (!TextUtils.isEmpty(emUserId)) {
            BlockInfo blockInfo = message.getBlockInfo();
            if (blockInfo == null) {
                blockInfo = new BlockInfo();
                message.setBlockInfo(blockInfo);
            }
            blockInfo.setEmUserId(emUserId);
            blockInfo.setName(name);
            blockInfo.setBlockAccountId(accountId);
        } else {
            message.setBlockInfo((BlockInfo) null);
        }

    }

    private static void fillGiftInfo(String gift_name, String gift_icon, String giftNum,
            int repeatSend, int giftFlag, LiveMessage message) {
        // The gift section is dropped only when the name, icon and count are all empty. If any one
        // of them is present, all five fields are written, empty ones included.
        if (TextUtils.isEmpty(gift_name) && TextUtils.isEmpty(gift_icon) && TextUtils.isEmpty(
                giftNum)) {
            message.setGift((GiftMessage) null);
        } else {
            GiftMessage gift = message.getGift();
            if (gift == null) {
                gift = new GiftMessage();
                message.setGift(gift);
            }
            gift.setName(gift_name);
            gift.setIcon(gift_icon);
            gift.setNum(giftNum);
            gift.setRepeatSend(repeatSend);
            gift.setGifFlag(giftFlag);
        }
    }

    private static void fillUser(float todayRankValue, LiveMessage message) {
        // Without a current user, the message has no sender section and the session total is left
        // unchanged.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null) {
            UserInfo2 userInfo = message.getUserInfo();
            if (userInfo == null) {
                userInfo = new UserInfo2();
                message.setUserInfo(userInfo);
            }
            userInfo.setName(user.name);
            userInfo.setImId(AppSession.getInstance().getImId());
            // The charm level comes from AppSession.getSelectedId() and defaults to 1 when that
            // value is empty or "-1". Any other non-numeric value throws NumberFormatException,
            // which buildMessage does not catch.
            if (TextUtils.isEmpty(AppSession.getInstance().getSelectedId()) || "-1".equals(
                    AppSession.getInstance().getSelectedId())) {
                userInfo.setCharmLevel(1);
            } else {
                userInfo.setCharmLevel(Integer.parseInt(AppSession.getInstance().getSelectedId()));
            }

            // The wealth level follows the same rule, using AppSession.getSearchKeyword().
            if (TextUtils.isEmpty(AppSession.getInstance().getSearchKeyword()) || "-1".equals(
                    AppSession.getInstance().getSearchKeyword())) {
                userInfo.setWealthLevel(1);
            } else {
                userInfo.setWealthLevel(
                        Integer.parseInt(AppSession.getInstance().getSearchKeyword()));
            }
            userInfo.setVipFlag(user.vip_flag);
            userInfo.setUserId(user.account_id + "");
            userInfo.setPhotoPath(user.photo_path);
            // The rank value sent is the stored session total plus this amount, and the new total
            // is then saved. With 10 stored and a gift worth 5, the message carries 15 and the
            // session then holds 15; non-gift messages add 0.
            userInfo.setTodayRankValue(AppSession.getInstance().getZoomLevel() + todayRankValue);
            AppSession.getInstance().setZoomLevel(AppSession.getInstance().getZoomLevel() + todayRankValue);
        } else {
            message.setUserInfo((UserInfo2) null);
        }
    }
}
