/*
 * One broadcast message: a read id, a time, a main type, a sub type and text content, all set once
 * by the constructor. Its string form joins the fields into one slash-separated line, and two
 * checks compare the main type with 1 and 2.
 */
package com.l99.msg.broadcast;

public class BroadcastItem {
    long readId;
    long time;
    int mainType;
    int subType;
    String content;

    public BroadcastItem(long readId, long time, int mainType, int subType, String content) {
        this.readId = readId;
        this.time = time;
        this.mainType = mainType;
        this.subType = subType;
        this.content = content;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Example: read id 5, time 100, main type 1, sub type 2 and content "hi" give
        // readid:5/time:100/maintype:1/sontype:2/content:hi.
        builder.append("readid:").append(this.readId).append("/")
                .append("time:").append(this.time).append("/")
                .append("maintype:").append(this.mainType).append("/")
                .append("sontype:").append(this.subType).append("/")
                .append("content:").append(this.content);
        return builder.toString();
    }

    public long getReadId() {
        return this.readId;
    }

    public boolean isMainTypeOne() {
        return this.mainType == 1;
    }

    public boolean isMainTypeTwo() {
        return this.mainType == 2;
    }

    public String getContent() {
        return this.content;
    }
}
