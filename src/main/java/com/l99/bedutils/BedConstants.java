/*
 * Holds only the names of preference keys, and this class never stores or reads any values itself.
 */
package com.l99.bedutils;

/**
 * 偏好设置中使用的键。
 */
public class BedConstants {
    // 创建/解锁大厅需要的等级（字符串）
    public static final String KEY_LEVEL_LIMITED = "com.l99.bed.level_limited";
    // 旧版本保存的“头像是否默认”标记，读到后迁移为 KEY_PHOTO_IS_DEFAULT
    public static final String KEY_OLD_PHOTO_FLAG = "com.l99.bed.photo_flag";
    /**
     * This is the key the old flag is moved to.
     */
    public static final String KEY_PHOTO_IS_DEFAULT = "com.l99.bed.photo_is_default";
    // 喇叭开关，"1" 为打开
    public static final String KEY_LABA_SWITCH = "com.l99.bed.laba_switch";
    // 匿名聊天使用的头像和名称
    public static final String ANONY_AVATAR = "anony_avatar";
    /**
     * Unlike the other keys, the two anonymous-chat keys have no package prefix.
     */
    public static final String ANONY_NAME = "anony_name";
}
