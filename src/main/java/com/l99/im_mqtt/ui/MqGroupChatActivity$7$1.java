package com.l99.im_mqtt.ui;

class MqGroupChatActivity$7$1 implements Runnable {
    final/* synthetic */MqGroupChatActivity$7 this$1;
    final/* synthetic */String val$userName;

    MqGroupChatActivity$7$1(MqGroupChatActivity$7 paramMqGroupChatActivity$7,
            String paramString) {
        this.this$1 = paramMqGroupChatActivity$7;
        this.val$userName = paramString;
    }

    @Override
    public void run() {
        // Appends "@name " to the current text; "hi" with user "Bo" becomes "hi@Bo ".
        String str = this.this$1.this$0.messageEdit
                .getText().toString()
                + "@" + this.val$userName + " ";
        this.this$1.this$0.messageEdit.setText(str);
    }
}
