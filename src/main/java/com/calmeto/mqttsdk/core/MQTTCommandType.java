/*
 * Numeric codes for the command types that MQTTEvent carries. getValue gives a constant's code,
 * and valueOf(int) decodes a received code back. Every declared constant, UNKOWN included,
 * round-trips through these two methods, so a new constant needs a matching case or it decodes as
 * UNKOWN.
 */
package com.calmeto.mqttsdk.core;

import java.io.Serializable;

public enum MQTTCommandType implements Serializable {
	ENTER_ROOM(0), EXIT_ROOM(1), FETCH_ROOM_LIST(9), FETCH_CHAT_ROOM_MSG_HISTORY(10), FETCH_PRIVATE_CHAT_MSG(11),
	FETCH_GROUP_CHAT_MSG(12), CREATE_GROUP(18), JOIN_GROUP(19), EXIT_GROUP(20), REMOVE_MEMBER(21),
	FETCH_GROUP_MEMBER_LIST(22), UPDATE_GROUP_SETTINGS(23), FETCH_GROUP_CHAT_ROOM_LIST(24),
	SEARCH_GROUP_CHAT_ROOM_LIST(25), MATCH_GROUP_LIST(26), DESTROY_GROUP(27), MODIFY_GROUP_NICKNAME(28),
	GROUP_GRANT(30), HISTORY_MSGS(39), DELETE_PRIVATE_MSG(40), RECENT_USERS(41),QUERY_TEAM_INFO(44),CREATE_TEAM(45),
	WANT_JOIN_TEAM(47),WANT_EXIT_TEAM(48),OPERATE_JOIN_TEAM_ENTRY(49),KICK_PEOPLE_IN_TEAM(50),GET_TEAM_LIST(51),
	SEARCH_TEAM(52),DISSOLVE_TEAM(53),UPDATE_TEAM_INFO(54),
	COMMAND_UPDATE_TEAM_MEMBER_INFO(55),TEAM_MEMBER_LIST(56),SOMEBODY_TEAM_LIST(57),SYNC_BIG_HALL_MSG(61),FETCH_BIG_HALL_HISTORY(62),

	/**
	 * LOGIN_BIG_HALL(60) is declared after codes 61 and 62, so ordinal order does not follow code
	 * order. Compare by getValue, not by ordinal() or compareTo.
	 */
	LOGIN_BIG_HALL(60),LOGOUT_BIG_HALL(63),


	/**
	 * The codes jump, for example from 45 to 47 and from 99 to 201, so they are wire values and
	 * not positions. UNKOWN's own -1 has no case and reaches it through the default.
	 */
	SEND_MSG(99), SYNC_PRIVATE_CHAT_READID(201), SYNC_GROUP_CHAT_READID(202), UNKOWN(-1);
    /**
     * Each constant's code is distinct, which the one-to-one switch in valueOf depends on.
     */
    int value;
    MQTTCommandType(int value) {
    	this.value = value;
    }
    public int getValue(){
    	return value;
    }
    /**
     * Overloads the enum's built-in valueOf(String). Any code without a case returns UNKOWN.
     */
    public static MQTTCommandType valueOf(int value) {
        // Trace: valueOf(57) matches case 57 and returns SOMEBODY_TEAM_LIST, while valueOf(58)
        // matches no case and falls to the default.
        switch(value){
        case 0:
        	return MQTTCommandType.ENTER_ROOM;
        case 1:
        	return MQTTCommandType.EXIT_ROOM;
        case 9:
        	return MQTTCommandType.FETCH_ROOM_LIST;
        case 10:
        	return MQTTCommandType.FETCH_CHAT_ROOM_MSG_HISTORY;
        case 11:
        	return MQTTCommandType.FETCH_PRIVATE_CHAT_MSG;
        case 12:
        	return MQTTCommandType.FETCH_GROUP_CHAT_MSG;
        case 18:
        	return MQTTCommandType.CREATE_GROUP;
        case 19:
        	return MQTTCommandType.JOIN_GROUP;
        case 20:
        	return MQTTCommandType.EXIT_GROUP;
        case 21:
        	return MQTTCommandType.REMOVE_MEMBER;
        case 22:
        	return MQTTCommandType.FETCH_GROUP_MEMBER_LIST;
        case 23:
        	return MQTTCommandType.UPDATE_GROUP_SETTINGS;
        case 24:
        	return MQTTCommandType.FETCH_GROUP_CHAT_ROOM_LIST;
        case 25:
        	return MQTTCommandType.SEARCH_GROUP_CHAT_ROOM_LIST;
        case 26:
        	return MQTTCommandType.MATCH_GROUP_LIST;
        case 27:
        	return MQTTCommandType.DESTROY_GROUP;
        case 28:
        	return MQTTCommandType.MODIFY_GROUP_NICKNAME;
        case 30:
        	return MQTTCommandType.GROUP_GRANT;
        case 39:
        	return MQTTCommandType.HISTORY_MSGS;
        case 40:
        	return MQTTCommandType.DELETE_PRIVATE_MSG;
        case 41:
        	return MQTTCommandType.RECENT_USERS;
        case 44:
        	return MQTTCommandType.QUERY_TEAM_INFO;
        case 45:
        	return MQTTCommandType.CREATE_TEAM;
        case 47:
        	return MQTTCommandType.WANT_JOIN_TEAM;
        case 48:
        	return MQTTCommandType.WANT_EXIT_TEAM;
        case 49:
        	return MQTTCommandType.OPERATE_JOIN_TEAM_ENTRY;
        case 50:
        	return MQTTCommandType.KICK_PEOPLE_IN_TEAM;
        case 51:
        	return MQTTCommandType.GET_TEAM_LIST;
        case 52:
        	return MQTTCommandType.SEARCH_TEAM;
        case 53:
        	return MQTTCommandType.DISSOLVE_TEAM;
        case 54:
       	    return MQTTCommandType.UPDATE_TEAM_INFO;
        case 55:
       	    return MQTTCommandType.COMMAND_UPDATE_TEAM_MEMBER_INFO;
        case 56:
       	    return MQTTCommandType.TEAM_MEMBER_LIST;
        case 57:
       	    return MQTTCommandType.SOMEBODY_TEAM_LIST;
        case 60:
        	return MQTTCommandType.LOGIN_BIG_HALL;
        case 61:
        	return MQTTCommandType.SYNC_BIG_HALL_MSG;
        case 62:
        	return MQTTCommandType.FETCH_BIG_HALL_HISTORY;
        case 63:
        	return MQTTCommandType.LOGOUT_BIG_HALL;
        case 99:
        	return MQTTCommandType.SEND_MSG;
        case 201:
        	return MQTTCommandType.SYNC_PRIVATE_CHAT_READID;
        case 202:
        	return MQTTCommandType.SYNC_GROUP_CHAT_READID;


        
        default:
        	return MQTTCommandType.UNKOWN;
        }
    }
}
