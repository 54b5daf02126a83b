/*
 * An empty marker event: its class alone is the signal, with no data attached.
 */
package com.l99.im_mqtt.bean;

public class RefreshUserSpaceTeamInfoEvent {}
