// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage), which no registry serves.
// A chat-room message: body, sender, receiver, id, chat type, send status and the extension attributes (the live room
// puts its JSON there).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private EMCallBack messageStatusCallback;
    private EMMessageBody body;
    private String from;
    private String to;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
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

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        throw new HyphenateException("attribute " + name + " not found");
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
