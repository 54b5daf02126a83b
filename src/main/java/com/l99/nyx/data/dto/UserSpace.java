/*
 * Serializable profile record that keeps a user's space data in plain public fields, with nested
 * holders for the tags, self introduction, guardian, last live and space effects. The top-level
 * fields are written and read directly, while Introduce and Guarder expose theirs only through
 * getters. Since the whole object graph is Serializable, a UserSpace can be written with Java
 * serialization as long as every nested type stays Serializable.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 用户空间资料（个人主页）。字段名即服务器 json 字段名，缺少的字段保持默认值（0、false 或 null）。
 */
public class UserSpace implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization still read stored instances after fields
     * change, as long as the changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public long account_id;
    public long long_no;
    public String name;
    public String photo_path;
    public int avatars_id;
    public String im_name;
    public int gender;
    public int age;
    public String birthday;
    public String constellation;
    public int level;
    public long charm;
    public String charm_level;
    /**
     * wealth_level and vip_level are Strings here but ints in the like list, so callers must
     * convert them to compare levels.
     */
    public String wealth_level;
    public String vip_level;
    public int vip_flag;
    public int vip_type;
    public int daily_charm_rank;
    public int daily_wealth_rank;
    public String local_name;
    public String logintime;
    public String logout_time;
    /**
     * 0 未关注，其他值为关注关系
     */
    public int follow_flag;
    public long new_follower_count;
    public boolean black_flag;//我拉黑了对方
    public boolean blacked_flag;//对方拉黑了我
    /**
     * These flags read false when the answer leaves them out, so an absent flag counts as off.
     */
    public boolean block_flag;
    public boolean gag_flag;
    public boolean flower_flag;
    public boolean laba_flag;
    public boolean congee_flag;
    public boolean live_flag;
    public boolean space_info_flag;
    /** 情感状态 */
    public int emotion;
    public String vocation;
    public String manifesto;
    public String height;
    public String weight;
    public String figure;
    public String hobbies;
    public String temperament;
    public String purposes;
    public String wx;
    public String qq;
    public String dovebox;
    public String dovebox_img;
    public String bg_img;
    /**
     * Each nested holder implements Serializable because Java serialization writes every
     * non-transient field, and a nested object that is not Serializable would throw
     * NotSerializableException. Any of them may be null when the answer lacks that block.
     */
    public TemperaMentObj temperament_obj;
    public List<AvatarDecorate> avatarDecorates;
    public Introduce introduce;
    public Guarder guardian;
    public LiveOverLogEntity overlog;
    public SpaceEffectInfo spaceinfo;

    /**
     * 性格标签：每个值可含多个以 "/" 分隔的标签
     */
    public static class TemperaMentObj implements Serializable {
        public String temperament;
        public String music;
        public String singer;
        public String food;
        public String sport;
    }

    /**
     * 语音或视频自我介绍。type 1 为视频，其他为语音；authState 1 为审核中。
     */
    public static class Introduce implements Serializable {
        /**
         * Read-only through its getters; nothing in this class sets these fields after parsing.
         */
        private int type;
        private String path;
        private String thumbnail;
        /**
         * A plain int; the class attaches no unit to it.
         */
        private int audioTime;
        private int authState;
        private String authMsg;

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getAudioTime() {
            return audioTime;
        }

        public int getAuthState() {
            return authState;
        }

        public String getAuthMsg() {
            return authMsg;
        }
    }

    /**
     * 守护者
     */
    public static class Guarder implements Serializable {
        /**
         * accountId reads 0 when the answer has no guardian id.
         */
        private long accountId;
        private String guardianAvatar;

        public long getAccountId() {
            return accountId;
        }

        public String getGuardianAvatar() {
            return guardianAvatar;
        }
    }

    /**
     * 最近一次直播记录
     */
    public static class LiveOverLogEntity implements Serializable {
        public long id;
        public String live_image;
        public String live_title;
        public String create_time;
    }

    /**
     * 空间特效：give_vip 为赠送会员的人名，每项播一次玫瑰特效
     */
    public static class SpaceEffectInfo implements Serializable {
        public Effects effects;

        public static class Effects implements Serializable {
            /**
             * A list of two names plays the effect twice; a null or empty list plays none.
             */
            public List<String> give_vip;
        }
    }
}
