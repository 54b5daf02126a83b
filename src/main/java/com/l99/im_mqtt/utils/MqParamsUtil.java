/*
 * Holds only constants: the string keys for extras passed between chat-room and team screens, and
 * integer member-role codes. The private constructor prevents instances;
 * MqEnterGroupUtil.startGroupChat writes the room keys into its Bundle.
 */
package com.l99.im_mqtt.utils;

/**
 * 聊天室、组队页面之间传参用的key，以及成员角色
 */
public class MqParamsUtil {

	// 聊天室
	public static final String ROOM_ID = "room_id";
	public static final String ROOM_NAME = "room_name";
	public static final String ROOM_SUBJECT = "room_subject";
	public static final String ROOM_MAX_COUNT = "room_max_count";
	public static final String OPENFIRE_JID = "openfire_jid";
	public static final String OPENFIRE_ID = "openfire_id";
	public static final String IS_OWNER = "is_owner";
	public static final String IS_CREATOR = "is_creator";
	public static final String IS_ANONYMOUS = "is_anonymous";
	public static final String IS_VIP = "is_vip";
	public static final String IS_ENTRY = "is_entry";
	public static final String IS_BACK_IN_MINUTE = "is_back_in_minute";
	public static final String IS_FROM = "is_from";
	public static final String GROUP_USER_PROTO = "group_user_proto";
	public static final String GROUP_SEND_INFO = "group_send_info";

	// 组队
	public static final String TEAM_INFO = "team_info";
	public static final String TEAM_MEMBER_INFO = "team_member_info";
	public static final String TEAM_SENDER_INFO = "team_sender_info";

	// 聊天室成员角色
	public static final int GROUP_ROLE_TYPE_USER = 0;
	/**
	 * Room and team roles use the same values, 0 for a user and 1 for an owner, but they are
	 * separate constants; compare each kind only with its own pair.
	 */
	public static final int GROUP_ROLE_TYPE_OWNER = 1;

	// 组队成员角色
	public static final int TEAM_ROLE_TYPE_USER = 0;
	public static final int TEAM_ROLE_TYPE_OWNER = 1;

	private MqParamsUtil() {
	}
}
