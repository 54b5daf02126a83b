// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage), which no registry serves.
// A text message: body, sender, receiver, id, chat type, send status callback and the string attributes (the live
// room puts its JSON there). A message to send takes the signed-in user as its sender; a received one is built from
// what the chat service stand-in pushed.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, ChatRoom
    }

    private ChatType chatType = ChatType.Chat;
    private EMCallBack messageStatusCallback;
    private EMMessageBody body;
    private String from;
    private String to;
    private String msgId = UUID.randomUUID().toString();
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage() {
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        message.from = EMClient.getInstance().currentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage();
    }

    /** A chat room text message the service pushed. */
    static EMMessage received(String id, String from, String to, String body, JsonObject attributes) {
        EMMessage message = new EMMessage();
        message.msgId = id;
        message.from = from;
        message.to = to;
        message.chatType = ChatType.ChatRoom;
        message.addBody(new EMTextMessageBody(body));
        if (attributes != null) {
            for (Map.Entry<String, JsonElement> a : attributes.entrySet()) {
                if (a.getValue().isJsonPrimitive()) {
                    message.attributes.put(a.getKey(), a.getValue().getAsString());
                }
            }
        }
        return message;
    }

    /** The send request the service reads (ChatConnection). */
    JsonObject toRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("id", msgId);
        request.addProperty("to", to);
        request.addProperty("chat_type", chatType.name());
        request.addProperty("body", body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
        JsonObject attrs = new JsonObject();
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            attrs.addProperty(a.getKey(), a.getValue());
        }
        request.add("attributes", attrs);
        return request;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        String value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return value;
    }
}
