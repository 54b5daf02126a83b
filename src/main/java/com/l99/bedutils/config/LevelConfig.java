/*
 * Both limits come from the follow-package SensitiveWordFilter, which falls back to level 5 when
 * no value is configured.
 */
package com.l99.bedutils.config;

/**
 * 建群需要的财富 / 魅力等级（服务器配置）。
 */
public class LevelConfig {
    public static int wealthLevelLimit() {
        return com.l99.bedutils.follow.SensitiveWordFilter.getMinWealthLevel();
    }

    public static int charmLevelLimit() {
        return com.l99.bedutils.follow.SensitiveWordFilter.getMinCharmLevel();
    }
}
