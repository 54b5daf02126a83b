/*
 * Applies group-chat events to MqGroupChatActivity on the handler's thread, chosen by msg.what.
 * The activity is held through a weak reference, and once it is gone every message is dropped.
 * Codes 0, 1, 3 and 7 show a GroupChatSystemNotice's text as a top notification, while 2 and 5
 * show one-button dialogs. Code 4 refreshes and broadcasts the member list, 9 reloads messages
 * from the database, and 10 updates the room subject.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.l99.bed.R;
import com.l99.msg.group.GroupInfo;
import com.calmeto.mqttsdk.entity.GroupChatSystemNotice;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

class MyHandler extends Handler {
    // Weak reference to the chat activity.
    private WeakReference<MqGroupChatActivity> activityWeakReference;

    public MyHandler(MqGroupChatActivity activity) {
        //初始化弱引用
        activityWeakReference = new WeakReference<MqGroupChatActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        //拿到Activity
        MqGroupChatActivity mActivity = activityWeakReference.get();
        // A collected activity means the message is silently ignored.
        if (mActivity != null) {
            switch (msg.what) {
                //显示顶部广播
                case 0:
                    // msg.obj must be a GroupChatSystemNotice; a null obj skips the notification.
                    if (msg.obj != null) {
                        GroupChatSystemNotice systemNotice = (GroupChatSystemNotice) msg.obj;
                        String notifyStr = systemNotice.getMsg();
                        mActivity.showTopNotification(notifyStr);
                    }
                    break;
                case 1:
                    if (msg.obj != null) {
                        GroupChatSystemNotice systemNotice = (GroupChatSystemNotice) msg.obj;
                        String notifyStr = systemNotice.getMsg();
                        mActivity.showTopNotification(notifyStr);
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        GroupChatSystemNotice systemNotice = (GroupChatSystemNotice) msg.obj;
                        String notifyStr = systemNotice.getMsg();
                        // Empty notice text falls back to the room_be_destroyed string; for
                        // example, an empty getMsg() shows that default message instead of a blank
                        // dialog.
                        final Dialog mDialogForGroupChat = MqDialogForGroupChat.createOneButtonDialog(mActivity, TextUtils.isEmpty(notifyStr) ? mActivity.res.getString(R.string.room_be_destroyed) : notifyStr, mActivity.roomIdStr);
                        mActivity.showDialog(mDialogForGroupChat);
                    }
                    break;
                case 3:
                    if (msg.obj != null) {
                        GroupChatSystemNotice systemNotice = (GroupChatSystemNotice) msg.obj;
                        String notifyStr = systemNotice.getMsg();
                        mActivity.showTopNotification(notifyStr);
                    }
                    break;
                case 4:
                    // Replaces the member list in place with the temp list, then posts it with the
                    // current count string on EventBus.
                    mActivity.memberBeanList.clear();
                    mActivity.memberBeanList.addAll(mActivity.memberBeanListTemp);
                    EventBus.getDefault().post(new GroupInfo(mActivity.memberBeanList, mActivity.currentCountStr));
                    break;
                //被踢出房间
                case 5:
                    // Code 5 needs no msg.obj: the kicked-out text comes from resources, and the
                    // room id string is passed to the dialog.
                    final Dialog mDialogForGroupChat = MqDialogForGroupChat.createOneButtonDialog(mActivity, mActivity.getResources().getString(R.string.me_be_kiek_out_room), mActivity.roomIdStr);
                    mActivity.showDialog(mDialogForGroupChat);
                    break;
                case 7:
                    if (msg.obj != null) {
                        GroupChatSystemNotice systemNotice = (GroupChatSystemNotice) msg.obj;
                        String notifyStr = systemNotice.getMsg();
                        mActivity.showTopNotification(notifyStr);
                    }
                    break;
                case 9:
                    mActivity.loadFromDB();
                    break;
                case 10:
                    if (msg.obj != null) {
                        GroupChatSystemNotice systemNotice = (GroupChatSystemNotice) msg.obj;
                        // The subject is stored even when empty; it is shown and its bar made
                        // visible only when non-empty and isOwn is false.
                        mActivity.roomSubject = systemNotice.getMsg();
                        if (!TextUtils.isEmpty(mActivity.roomSubject) && !mActivity.isOwn) {
                            mActivity.roomSubjectMsg.setText(mActivity.roomSubject);
                            mActivity.layoutForHideKeyboard.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }
}
