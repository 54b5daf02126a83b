// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Reply), which no registry serves.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";

    public String content;
    public String reply_id;
    public String type;
    public long created_at;

    public Reply(String content, String replyId, String type, long createdAt) {
        this.content = content;
        this.reply_id = replyId;
        this.type = type;
        this.created_at = createdAt;
    }
}
