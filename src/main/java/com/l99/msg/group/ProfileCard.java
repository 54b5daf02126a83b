/*
 * Stores a title, a url and a count. The constructor takes the url before the count, so take care
 * with argument order.
 */
package com.l99.msg.group;

public class ProfileCard {
    private String title;
    private int count;
    private String url;

    public ProfileCard(String title, String url, int count) {
        this.title = title;
        this.count = count;
        this.url = url;
    }
}
