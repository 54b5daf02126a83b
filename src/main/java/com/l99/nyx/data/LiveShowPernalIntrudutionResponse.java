/*
 * Holds a user profile reply: a code and a DataBean with the user, relation flags and follow
 * counts. Unlike most responses here, state is private and reached through getters and setters,
 * and there is no isSuccess, so callers compare getCode() themselves. The outer class and both
 * static nested classes are Serializable, so the whole tree can be written by Java serialization.
 * Unset fields keep Java defaults: 0 for ints, false for booleans, null for objects.
 */
package com.l99.nyx.data;

import java.io.Serializable;

/*{
    "code":1000,
"data":{
    "black_flag":,
    "user":{}
    "disable_flag":,
    "following_count"：,
    "follower_count"：,
    "follow_flag"：,
}
}*/
public class LiveShowPernalIntrudutionResponse implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Any int is accepted; nothing checks it against a success value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, including null, so callers chaining getData().getUser() must
     * check each step.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each flag is an int, not a boolean, so callers test it against numbers; an absent value
         * reads as 0, the same as an explicit 0.
         */
        private UserBean user;
        private int follow_flag;
        private int black_flag;
        private int disable_flag;
        /**
         * Counts are ints, so they range up to Integer.MAX_VALUE; like the flags, a missing count
         * cannot be told apart from 0.
         */
        private int following_count;
        private int follower_count;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getFollow_flag() {
            return follow_flag;
        }

        public void setFollow_flag(int follow_flag) {
            this.follow_flag = follow_flag;
        }

        public int getBlack_flag() {
            return black_flag;
        }

        public void setBlack_flag(int black_flag) {
            this.black_flag = black_flag;
        }

        public int getDisable_flag() {
            return disable_flag;
        }

        public void setDisable_flag(int disable_flag) {
            this.disable_flag = disable_flag;
        }

        public int getFollowing_count() {
            return following_count;
        }

        public void setFollowing_count(int following_count) {
            this.following_count = following_count;
        }

        public int getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(int follower_count) {
            this.follower_count = follower_count;
        }


        /**
         * Static like DataBean, so a UserBean can be created and serialized without an enclosing
         * instance.
         */
        public static class UserBean implements Serializable {

            private String name;
            private int gender;
            private String photo_path;
            /**
             * Its range is that of int, narrower than the long account_id in AnonyInfoData, so
             * assigning that long value here needs a narrowing cast.
             */
            private int account_id;
            /**
             * vip_level, wealth_level and charm_level are Strings while level is an int, so
             * comparing the first three numerically needs parsing.
             */
            private String vip_level;
            private String wealth_level;
            /**
             * The only boolean in UserBean, so its getter is isBlock_flag rather than
             * getBlock_flag, while vip_flag beside it is an int.
             */
            private boolean block_flag;
            private String local_name;
            private String charm_level;
            private int level;
            private String level_desc;
            private int vip_flag;
            private int vip_type;
            /**
             * Daily ranks read 0 when the field was never set.
             */
            private int daily_wealth_rank;
            private int daily_charm_rank;
            private int long_no;

            /**
             * The getters and setters below pass values straight through with no checks.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public int getAccount_id() {
                return account_id;
            }

            public void setAccount_id(int account_id) {
                this.account_id = account_id;
            }

            public String getVip_level() {
                return vip_level;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }

            public boolean isBlock_flag() {
                return block_flag;
            }

            public void setBlock_flag(boolean block_flag) {
                this.block_flag = block_flag;
            }

            public String getLocal_name() {
                return local_name;
            }

            public void setLocal_name(String local_name) {
                this.local_name = local_name;
            }

            public String getCharm_level() {
                return charm_level;
            }

            public void setCharm_level(String charm_level) {
                this.charm_level = charm_level;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getLevel_desc() {
                return level_desc;
            }

            public void setLevel_desc(String level_desc) {
                this.level_desc = level_desc;
            }

            public int getVip_flag() {
                return vip_flag;
            }

            public void setVip_flag(int vip_flag) {
                this.vip_flag = vip_flag;
            }

            public int getVip_type() {
                return vip_type;
            }

            public void setVip_type(int vip_type) {
                this.vip_type = vip_type;
            }

            public String getWealth_level() {
                return wealth_level;
            }

            public void setWealth_level(String wealth_level) {
                this.wealth_level = wealth_level;
            }

            public int getDaily_wealth_rank() {
                return daily_wealth_rank;
            }

            public void setDaily_wealth_rank(int daily_wealth_rank) {
                this.daily_wealth_rank = daily_wealth_rank;
            }

            public int getDaily_charm_rank() {
                return daily_charm_rank;
            }

            public void setDaily_charm_rank(int daily_charm_rank) {
                this.daily_charm_rank = daily_charm_rank;
            }


            public int getLong_no() {
                return long_no;
            }

            public void setLong_no(int long_no) {
                this.long_no = long_no;
            }

        }
    }


}
