/*
 * Splits a list of GeneralMsg entries into team dynamics: each entry becomes a TeamDynamic, and
 * its type decides whether it goes into the no-red-point list (types 4, 5 and 8 to 14) or the main
 * list. Input order is kept within each list. getAllDynamicList builds a new list with the
 * no-red-point entries first, followed by the rest.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.mqttsdk.dao.TeamDynamic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamDynamicData implements Serializable {
    private ArrayList<TeamDynamic> teamDynamicList = new ArrayList<TeamDynamic>();
    private ArrayList<TeamDynamic> noRedPointDynamicList = new ArrayList<TeamDynamic>();

    /**
     * A null list throws NullPointerException in the loop, and an empty list leaves both lists
     * empty.
     */
    public TeamDynamicData(List<MessageProto$GeneralMsg> dataList) {

        for (MessageProto$GeneralMsg msg : dataList) {
            TeamDynamic teamDynamic = new TeamDynamic(msg);
            if (isInNoRedPointDynamic(teamDynamic)) {
                noRedPointDynamicList.add(teamDynamic);
            } else {
                teamDynamicList.add(teamDynamic);
            }
        }
    }

    public ArrayList<TeamDynamic> getTeamDynamicList() {
        return teamDynamicList;
    }

    public ArrayList<TeamDynamic> getNoRedPointDynamicList() {
        return noRedPointDynamicList;
    }

    public ArrayList<TeamDynamic> getAllDynamicList() {
        ArrayList<TeamDynamic> allTeamDynamic = new ArrayList<TeamDynamic>();
        allTeamDynamic.addAll(noRedPointDynamicList);
        allTeamDynamic.addAll(teamDynamicList);
        // Returns a fresh list on each call, so changing it leaves the two stored lists untouched;
        // for example, input types 4, 1, 9 come out as 4, 9, 1.
        return allTeamDynamic;
    }

    /**
     * Static, so it can classify a single TeamDynamic without building this object; types 6 and 7
     * fall outside the set and go to the main list.
     */
    public static boolean isInNoRedPointDynamic(TeamDynamic teamDynamic) {
        return teamDynamic.getType() == 4 ||
                teamDynamic.getType() == 5 ||
                teamDynamic.getType() == 8 ||
                teamDynamic.getType() == 9 ||
                teamDynamic.getType() == 10 ||
                teamDynamic.getType() == 11 ||
                teamDynamic.getType() == 12 ||
                teamDynamic.getType() == 13 ||
                teamDynamic.getType() == 14 ;
    }
}
