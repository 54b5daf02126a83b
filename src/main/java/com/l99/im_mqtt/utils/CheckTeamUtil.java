/*
 * Looks up team membership by scanning the team list from the MQTT database for an entry with a
 * given team id.
 */
package com.l99.im_mqtt.utils;

import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.TeamInfo;

import java.util.List;

public class CheckTeamUtil {

    /**
     * Scans every stored team without stopping early; an empty list gives false.
     */
    public static boolean checkIsMember(int teamId){
        boolean member = false;
        List<TeamInfo> teamInfoList = MQTTDbOperation.getInstance().getTeamList();
        for (TeamInfo item : teamInfoList) {
            if (teamId == item.getTeamId()) {
                member = true;
            }
        }
        return member;
    }

    /**
     * With duplicate ids the last match is returned, since the loop never breaks. The TeamInfo
     * created here is only a placeholder, replaced by a match or by null when none is found.
     */
    public static TeamInfo checkIsMemberAndReturnTeamInfo(int teamId) {
        TeamInfo rTeamInfo = new TeamInfo();
        boolean member = false;
        List<TeamInfo> teamInfoList = MQTTDbOperation.getInstance().getTeamList();
        for (TeamInfo item : teamInfoList) {
            if (teamId == item.getTeamId()) {
                member = true;
                rTeamInfo = item;
            }
        }
        if (!member) {
            rTeamInfo = null;
        }
        return rTeamInfo;
    }
}
