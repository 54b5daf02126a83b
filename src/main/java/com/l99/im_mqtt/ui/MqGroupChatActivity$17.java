/*
 * Confirm action of the dissolve-or-leave dialog: the owner destroys the group and anyone else
 * exits it. In both cases the dialog closes, the room's stored messages are deleted, a group list
 * refresh event is posted and the activity finishes.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.im_mqtt.event.MqRefreshGroupListEvent;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

import de.greenrobot.event.EventBus;

class MqGroupChatActivity$17 implements View.OnClickListener {
    final/* synthetic */MqGroupChatActivity this$0;
    final/* synthetic */boolean val$isOwn;

    MqGroupChatActivity$17(MqGroupChatActivity paramMqGroupChatActivity,
            boolean paramBoolean) {
        this.this$0 = paramMqGroupChatActivity;
        this.val$isOwn = paramBoolean;
    }

    @Override
    public void onClick(View paramView) {
        // The static bIsBroadcastExit flag is cleared first, as in the cancel listener
        // MqGroupChatActivity$18.
        MqGroupChatActivity.bIsBroadcastExit = false;
        if (this.val$isOwn)
        {
            AppUtils.reportEvent("click_back_dismiss");
            MQTTAgent.getInstance().destroyGroup(MqGroupChatActivity.roomIdInt);
        }
        else
        {
            AppUtils.reportEvent("click_back_exit");
            MQTTAgent.getInstance().exitGroupChat(MqGroupChatActivity.roomIdInt);
        }
        this.this$0.dissolveOrLeftRoomDialog.dismiss();
        // Because the delete comes first, the refresh event is sent only after the delete call has
        // returned.
        MQTTDbOperation.getInstance().deleteOneGroupChatMsg(this.this$0.roomIdStr);
        EventBus.getDefault().post(new MqRefreshGroupListEvent());
        this.this$0.finish();
    }
}
