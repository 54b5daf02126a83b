/*
 * Plain data holder for one page of recommended teams, nested as response, data, team list and
 * team creator, with public fields and no logic beyond one getter.
 */
package com.l99.im_mqtt.recommend;

import java.util.List;

/**
 * chatroom/team/recommend 的应答：推荐的群组一页，startId 为下一页的游标（不大于 0 时没有下一页）。
 */
public class BeanRecommendTeamList {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * Held as a long, unlike the int team ids in the list.
         */
        public long startId;
        public List<TeamsBean> teams;

        public static class TeamsBean {
            public int id;
            public String name;
            public String pic;
            public int curNo;
            public int maxNo;
            /** 1 为我已是群成员 */
            public int isMember;
            public CreaterBean creater;

            /**
             * Returns the raw int, so callers test it against 1 themselves.
             */
            public int getIsMember() {
                return isMember;
            }

            /** 群主 */
            public static class CreaterBean {
                public long account_id;
                public String name;
                /** 我给群主的备注名 */
                public String remark_name;
                public int gender;
                public int age;
                public int charm_level;
                public int wealth_level;
                public int vip_level;
                public int vip_flag;
            }
        }
    }
}
