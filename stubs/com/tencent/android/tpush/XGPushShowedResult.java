// Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushShowedResult), which no registry serves.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushShowedResult(long msgId, String title, String content, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + "]";
    }
}
