/*
 * Appends an @ mention of one user to the group chat's message box, run on the UI thread.
 */
package com.l99.im_mqtt.ui;

class AtSomeoneAppendRunnable implements Runnable {
    final GroupChatAtSomeoneListener listener;
    final String userName;

    AtSomeoneAppendRunnable(GroupChatAtSomeoneListener listener,
            String userName) {
        this.listener = listener;
        this.userName = userName;
    }

    @Override
    public void run() {
        // Box text "hi" and user "Ann" give "hi@Ann ".
        String str = this.listener.chatActivity.messageEdit
                .getText().toString()
                + "@" + this.userName + " ";
        this.listener.chatActivity.messageEdit.setText(str);
    }
}
