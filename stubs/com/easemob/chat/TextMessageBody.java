// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.TextMessageBody), which no registry serves.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMsgText(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
