/*
 * Defines twelve string constants, all distinct, for action and notification names, and holds no
 * state and no methods.
 */
package com.l99.dovebox.common.contant;

public class ReceiverCode {

    /**
     * This is the only value with a dot, unlike the underscore-separated names below.
     */
    public static final String ACTION_NOTIFICATION = "index.broadnotify";
    public static final String ACTION_ADD_FRIEND = "dovebox_action_add_friend";
    public static final String ACTION_NOTFRIEND = "dovebox_action_not_friend";

    public static final String NOTIFY = "notify";

    /**
     * These three start with "im_" instead of the "dovebox_action_" prefix that most of the others
     * share.
     */
    public static final String ACTION_CONNECTION = "im_connection";
    public static final String ACTION_NOT_CONNECTION = "im_not_connection";
    public static final String ACTION_RECONNECTION = "im_reconnection";

    public static final String ACTION_RECEIVE_NEW_MESSAGE = "dovebox_action_receive_new_message";
    public static final String ACTION_RECEIVE_NEW_PRESENCE = "dovebox_action_receive_new_presence";

    public static final String ACTION_UPDATE_LATEST_VIEW = "dovebox_action_update_latest_view";
    public static final String ACTION_UPDATE_MESSAGE_UNREAD_INDICATE = "dovebox_action_update_message_unread_indicate";

    public static final String ACTION_RECEIVE_NEW_MUC_MESSAGE = "dovebox_action_receive_new_muc_message";
}
