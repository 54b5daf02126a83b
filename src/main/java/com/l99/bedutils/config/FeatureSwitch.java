/*
 * Reads the recommendation switch through the follow-package SensitiveWordFilter.
 */
package com.l99.bedutils.config;

/**
 * 功能开关（服务器配置）。
 */
public class FeatureSwitch {
    public static boolean isRecommendEnabled() {
        return com.l99.bedutils.follow.SensitiveWordFilter.isRecommendEnabled();
    }
}
