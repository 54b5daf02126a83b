/*
 * Holds one page of a broadcast feed: start, end and cursor ids, a background, the broadcast
 * entries and a list of effects. Each BroadcastInfo carries a type, time, picture, rule, content,
 * one or several users and avatar decorations. ContentData nests name-link pairs for accounts,
 * targets, mentions and shicai users, along with an image with its size, VIP-day data and guide
 * data. An Effect ties two At parties to a present name and a number. Every nested type is an
 * inner, non-static class, so creating one needs an enclosing instance.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class BroadcastInfoData implements Serializable {

    public int startId;
    public int endId;
    public int cursorId;
    public String background;
    public List<BroadcastInfo> broadcast;

    public List<Effect> effects;

    /**
     * One broadcast entry; info holds a single user and infos a list of them, and nothing here
     * ties either to type, so code reading an entry should check both for null.
     */
    public class BroadcastInfo {

        public int id;
        public int type;
        public String type_name;
        public String create_time;
        public String pic;
        public String upgrade_tip;
        public String type_icon;
        public RecommendRule rule;
        public ContentData content;
        public UserInfo info;
        public List<UserInfo> infos;
        public List<AvatarDecorate> avatarDecorates;
        public long msgId;

        /**
         * A message with its link, attached to an entry as its rule.
         */
        public class RecommendRule {
            public String msg;
            public String link;
        }

        public class UserInfo {

            public String link;
            public String name;
            public String local_name;
            public int level;
            public String level_desc;
            public int gender;
            public long long_no;
            public int age;
            public String photo_path;
            public int vip_flag;
            public int vip_type;
            public boolean laba_flag;
            public String charm_level;
            public String wealth_level;
            public String vip_level;
            public int daily_charm_rank;
            public int daily_wealth_rank;
            public long account_id;
            public boolean block_flag;
            public boolean is_chris;
        }

        /**
         * Content of an entry, with its own type field separate from the entry's type; each nested
         * object may be absent depending on what the reply carries.
         */
        public class ContentData {

            public int type;
            public String desc;
            public String path;
            public int charm;
            public AccountData account;
            public TargetData target;
            public ArticleImage image;
            public VipDayData vipday;
            public GuideData guide;
            /**
             * shicai lists users as name-link pairs, the same shape as the at mentions below.
             */
            public List<UserData> shicai;
            public List<AtInfo> at;


            public class AccountData {
                public String name;
                public String link;
            }

            public class TargetData {
                public String name;
                public String link;
            }

            /**
             * An image path with its width w and height h.
             */
            public class ArticleImage {
                public String path;
                public int w;
                public int h;
            }

            /**
             * Background, partial background, picture and link for the VIP-day content.
             */
            public class VipDayData {
                public String bg;
                public String bg_part;
                public String pic;
                public String link;
            }

            public class GuideData {
                public String msg;
                public String link;
            }


            public class UserData {
                public String name;
                public String link;
            }

            public class AtInfo {
                public String name;
                public String link;
            }

            /**
             * A user in short, as the new-person recommendation shows it: name (or the remark the
             * viewer gave), avatar path, gender, VIP mark and the link to the user's space.
             */
            public class SimpleInfo {
                /**
                 * The fields are private with getters and no setters, so only code inside this
                 * class or reflection can assign them.
                 */
                private String name;
                private String remark_name;
                private boolean vip_flag;
                private String path;
                private int gender;
                private String link;

                public String getName() {
                    return name;
                }

                public String getRemark_name() {
                    return remark_name;
                }

                public boolean isVip_flag() {
                    return vip_flag;
                }

                public String getPath() {
                    return path;
                }

                public int getGender() {
                    return gender;
                }

                public String getLink() {
                    return link;
                }
            }
        }

    }

    /**
     * One effect record: its effect type, the parties at from and to, a present name, a number and
     * an item type.
     */
    public class Effect {

        public int effectType;
        public At from;
        public At to;
        public String presentName;
        public int number;
        public int itemType;
    }

    /**
     * A name, a link and a VIP flag for one party of an Effect.
     */
    public class At {
        public String name;
        public String link;
        public boolean vipFlag;
    }
}
