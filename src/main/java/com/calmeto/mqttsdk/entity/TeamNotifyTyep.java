package com.calmeto.mqttsdk.entity;

/**
 * Kind of a TeamNotify, from the notify message's type: 1 someoneJoin, 2 someoneLeft,
 * 3 someoneBeKick, 4 teamBeDestory, 5 updateTeamInfo, 6 someoneUpdateNameOrAvatar, 8 meBeKickOut.
 */
public enum TeamNotifyTyep {
	someoneJoin, someoneLeft, someoneBeKick, teamBeDestory, updateTeamInfo, someoneUpdateNameOrAvatar, meBeKickOut
}
