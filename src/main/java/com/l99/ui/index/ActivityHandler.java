package com.l99.ui.index;

import android.os.Handler;
import android.os.Message;

import com.l99.AppSession;
import com.l99.msg.broadcast.ClearConfig;
import com.l99.msg.broadcast.ClearFlag;
import com.l99.msg.time.Rect2;
import com.l99.nyx.data.BeanNotifyUnread.NotifyUnread;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Holds the activity only weakly; messages arriving after it has been collected are ignored.
 */
public class ActivityHandler extends Handler {

    private WeakReference<IndexTabHostActivity> activityRef;

    public ActivityHandler(IndexTabHostActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        IndexTabHostActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {

                case 0:
                    activity.fetchUnread();
                    break;
                case 1:
                    if (msg.obj != null) {
                        // msg.obj must be a NotifyUnread; a null obj skips the whole update.
                        NotifyUnread notifyUnread = (NotifyUnread) msg.obj;
                        // The value later stored as last active time is the private-chat unread
                        // count from the MQTT database.
                        long lastActiveTime = MQTTDbOperation.getInstance().getAllPrivateChatUnreadCount();
                        // Gift count is comments plus likes: 3 comments and 4 likes give 7.
                        int giftCount = notifyUnread.comment_num + notifyUnread.like_num;
                        AppSession.getInstance().setGiftCount(giftCount);
                        // Setter names and source field names do not match; readers of AppSession
                        // get exactly this pairing.
                        AppSession.getInstance().setMessageCount(notifyUnread.system_num);
                        AppSession.getInstance().setVisitCount(notifyUnread.lasthit_num);
                        AppSession.getInstance().setNoticeCount(notifyUnread.broadcast_num);
                        AppSession.getInstance().setLastActiveTime(lastActiveTime);
                        AppSession.getInstance().setRatingCount(notifyUnread.activity_flag);
                        AppSession.getInstance().setLikeCount(notifyUnread.timeline_num);//动态数
                        AppSession.getInstance().setCommentCount(notifyUnread.lastlike_num);
                        AppSession.getInstance().setFollowCount(notifyUnread.lastlikeme_num);
                        AppSession.getInstance().setLevel(notifyUnread.present_num);

                        // Posted only after all counts are stored, so receivers read the new
                        // values.
                        EventBus.getDefault().post(new ClearConfig(ClearFlag.SHOW_ALL));
                        // A VIP grant marks the current user as VIP locally and posts Rect2 with
                        // -1 in every field.
                        if (notifyUnread.givevip_flag) {
                            IndexTabHostActivity.currentUser().vip_flag = 1;
                            EventBus.getDefault().post(new Rect2(-1, -1, -1, -1));
                        }

                    }
                    break;
                case 2:
                    // Dismisses the award dialog only if it exists and is showing; the claimed
                    // flag is set either way.
                    if (activity.loginAwardDialog != null && activity.loginAwardDialog.isShowing()) {
                        activity.loginAwardDialog.dismiss();
                    }
                    activity.awardClaimedToday = true;
                    break;
                default:
                    break;
            }
        }
    }
}
