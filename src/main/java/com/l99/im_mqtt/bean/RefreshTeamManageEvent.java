/*
 * Event carrying a TeamInfo and an int type naming what changed: CHANGE_NAME (0), CHANGE_IMG (1)
 * or CHANGE_NOTICE (2). Nothing checks the type, so any int is stored as given.
 */
package com.l99.im_mqtt.bean;

import com.calmeto.mqttsdk.dao.TeamInfo;

public class RefreshTeamManageEvent {
    public static final int CHANGE_IMG = 1;
    public static final int CHANGE_NAME = 0;
    public static final int CHANGE_NOTICE = 2;
    private TeamInfo teamInfo;
    private int type;

    public RefreshTeamManageEvent(TeamInfo teamInfo, int type) {
        this.teamInfo = teamInfo;
        this.type = type;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
