/*
 * Parsed answer for the like lists: the top level holds code, msg and a data block, and data holds
 * the paging point, a follower count, the two unread counts and the page of users. Every field is
 * private and only read through getters, so a filled instance stays as it was parsed. Any nested
 * object or list that the answer leaves out stays null, so callers check getData(), getUsers() and
 * getUnread_like_count() before using them.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

import java.util.List;

/**
 * 喜欢我 / 互相喜欢的用户列表。startId 为下一页的起点（0 表示没有下一页），unread_like_count 为各类未读数。
 * Callers compare getCode() with 1000 themselves.
 */
public class BeanUserrecommonedLikeList {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Runs the same 1000 test as a caller's own getCode() check, so either way of testing gives
     * the same result.
     */
    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Kept as long and handed back unchanged as the start of the next page request.
         */
        private long startId;
        private int followerCount;
        private UnreadLikeCountEntity unread_like_count;
        private List<UsersEntity> users;

        public long getStartId() {
            return startId;
        }

        /**
         * Not part of the unread counts; it is a separate total in the data block.
         */
        public int getFollowerCount() {
            return followerCount;
        }

        /**
         * Null when the answer has no unread block, so read it before calling getLiked_count() or
         * getFriend_count().
         */
        public UnreadLikeCountEntity getUnread_like_count() {
            return unread_like_count;
        }

        /**
         * Null rather than empty when the page has no users list.
         */
        public List<UsersEntity> getUsers() {
            return users;
        }

        public static class UnreadLikeCountEntity {
            private int liked_count;
            private int friend_count;

            public int getLiked_count() {
                return liked_count;
            }

            public int getFriend_count() {
                return friend_count;
            }
        }

        public static class UsersEntity {
            private long account_id;
            private long long_no;
            private String name;
            private String photo_path;
            private int gender;
            private int age;
            private String local_name;
            /**
             * charm_level is a String here while wealth_level is an int, and UserSpace holds both
             * as Strings, so code that moves values between the two types has to convert them.
             */
            private String charm_level;
            private int wealth_level;
            private int vip_level;
            private int vip_flag;
            private int vip_type;
            private int common_temperament;
            /**
             * Kept as an int flag, not a boolean, so callers compare it with a number.
             */
            private int is_new;
            /**
             * Kept as the raw text from the server; nothing in this class parses it into a time.
             */
            private String relationship_time;
            private TemperamentObjEntity temperament_obj;

            public long getAccount_id() {
                return account_id;
            }

            public long getLong_no() {
                return long_no;
            }

            public String getName() {
                return name;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public int getGender() {
                return gender;
            }

            public int getAge() {
                return age;
            }

            public String getLocal_name() {
                return local_name;
            }

            public String getCharm_level() {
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

            public int getVip_type() {
                return vip_type;
            }

            public int getCommon_temperament() {
                return common_temperament;
            }

            public int getIs_new() {
                return is_new;
            }

            public String getRelationship_time() {
                return relationship_time;
            }

            /**
             * Null when the user has no tag block.
             */
            public TemperamentObjEntity getTemperament_obj() {
                return temperament_obj;
            }

            /**
             * Each value may hold several tags separated by "/".
             */
            public static class TemperamentObjEntity {
                /**
                 * Splitting a value such as "a/b" on "/" gives the two tags a and b; a value with
                 * no "/" is a single tag.
                 */
                private String food;
                private String sport;
                private String music;
                private String singer;
                private String temperament;

                public String getFood() {
                    return food;
                }

                public String getSport() {
                    return sport;
                }

                public String getMusic() {
                    return music;
                }

                public String getSinger() {
                    return singer;
                }

                public String getTemperament() {
                    return temperament;
                }
            }
        }
    }
}
