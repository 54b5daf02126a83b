package com.l99.im_mqtt.ui;

import com.l99.im_mqtt.widgetui.MessageEditListener;

class MqGroupChatActivity$7 implements MessageEditListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$7(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void addAtSomeOneStr(String paramString) {
        // Ignored while the input is not on screen; otherwise the text change is posted to the UI
        // thread.
        if (this.this$0.messageEdit.isShown())
            this.this$0.activity
                    .runOnUiThread(new MqGroupChatActivity$7$1(
                            this, paramString));
    }
}
