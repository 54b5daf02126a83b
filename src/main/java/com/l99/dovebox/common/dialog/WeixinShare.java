package com.l99.dovebox.common.dialog;

/**
 * Share targets of the share menu: the feeds, for the user's own dashboard or another's.
 */
public class WeixinShare {
    public static final int CREATE_DOVEBOX_SHARE_TO_FEEDS = 1;
    public static final int SHARE_OTHER_TO_FEEDS = 2;
}
