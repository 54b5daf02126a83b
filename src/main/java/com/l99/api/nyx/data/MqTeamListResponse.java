/*
 * Holds a deserialized answer for the user's team list. The top level has a code, a message and a
 * data object, and data holds the list of teams. Each team carries its id, name, picture, two
 * counts, an owner flag and the creator's profile and levels. Nothing here checks the code. The
 * only field meant to be written after loading is each row's tagFlag, which list code sets so
 * group title rows can sit among ordinary team rows.
 */
package com.l99.api.nyx.data;

import java.util.List;

/**
 * 我的群组列表。Callers compare getCode() with 1000 themselves.
 */
public class MqTeamListResponse {

    private int code;
    private String msg;
    /**
     * None of the top-level fields is initialized here, so getData() can return null, and so can
     * getTeams() on the result. Callers must check both before walking the list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TeamsBean> teams;

        public List<TeamsBean> getTeams() {
            return teams;
        }

        public static class TeamsBean {
            /**
             * The id is a long here, while BedNavigator.openTeam narrows it to int before opening
             * the chat.
             */
            private long id;
            private String name;
            private String pic;
            private int curNo;
            private int maxNo;
            /**
             * The getter for this flag is named isIsOwer, and callers use that name.
             */
            private boolean isOwer;//是否是群主
            private CreaterBean creater;
            /**
             * 列表里的分组标题行，只在本地设置（0 普通群组行）
             */
            private transient int tagFlag;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getCurNo() {
                return curNo;
            }

            public int getMaxNo() {
                return maxNo;
            }

            public boolean isIsOwer() {
                return isOwer;
            }

            public CreaterBean getCreater() {
                return creater;
            }

            public int getTagFlag() {
                return tagFlag;
            }

            /**
             * Only this object changes, and the new value is never part of the server's data.
             */
            public void setTagFlag(int tagFlag) {
                this.tagFlag = tagFlag;
            }

            public static class CreaterBean {
                private long account_id;
                private String name;
                private int gender;
                private int age;
                private int charm_level;
                private int wealth_level;
                private int vip_level;
                private int vip_flag;

                public long getAccount_id() {
                    return account_id;
                }

                public String getName() {
                    return name;
                }

                public int getGender() {
                    return gender;
                }

                public int getAge() {
                    return age;
                }

                public int getCharm_level() {
                    return charm_level;
                }

                public int getWealth_level() {
                    return wealth_level;
                }

                public int getVip_level() {
                    return vip_level;
                }

                public int getVip_flag() {
                    return vip_flag;
                }
            }
        }
    }
}
