// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage), which no registry serves.
// The message a notification click hands to the opened activity (intent extra "key_message").
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries fewer fields than the MiPush SDK class, which also has a category, a user account and a
 * notify id and type.
 */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private int messageType;
    private String content;
    private String alias;
    private String topic;
    private String title;
    private String description;
    private boolean passThrough;
    private boolean notified;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Prints only id, content and alias, while the SDK's toString also lists topic, title,
        // description, flags and extra.
        return "MiPushMessage{messageId=" + messageId + ", content=" + content + ", alias=" + alias + "}";
    }
}
