/*
 * Returns the same wealth and charm limits as LevelConfig, read from the follow-package
 * SensitiveWordFilter with its default of 5.
 */
package com.l99.bedutils.config;

/**
 * 创建聊天室需要的等级（服务器配置）。
 */
public class SensitiveWordFilter {
    public static int getCreateRoomWealthLevel() {
        return com.l99.bedutils.follow.SensitiveWordFilter.getMinWealthLevel();
    }

    public static int getCreateRoomCharmLevel() {
        return com.l99.bedutils.follow.SensitiveWordFilter.getMinCharmLevel();
    }
}
