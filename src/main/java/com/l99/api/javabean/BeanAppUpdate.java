package com.l99.api.javabean;

/**
 * Update check: code 1000 is a successful check, an empty comment means the app is up to date,
 * otherwise comment describes the new version and url is its download address.
 */
public class BeanAppUpdate {

    private int code;
    private String comment;
    private String url;

    public int getCode() {
        return code;
    }

    public String getComment() {
        return comment;
    }

    public String getUrl() {
        return url;
    }
}
