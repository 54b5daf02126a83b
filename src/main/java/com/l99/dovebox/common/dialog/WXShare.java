package com.l99.dovebox.common.dialog;

/**
 * Share target of the share menu: a WeChat friend.
 */
public class WXShare {
    public static final int WEIXIN_FRIEND = 0;
}
