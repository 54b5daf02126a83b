package com.l99.nyx.common;

/**
 * 偏好设置的键。
 */
public class PrefKeys {
    // 应用推荐页地址
    public static final String APP_RECOMMEND_URL = "recommendation";
    // 速配弹窗已显示次数
    public static final String SPEED_MATCH_SHOWN_COUNT = "speed_match_shown_count";
    // 速配弹窗是否限制显示次数
    public static final String SPEED_MATCH_LIMIT = "speed_match_limit";
    // 上传头像提醒记录，前面加用户的龙号
    public static final String AVATAR_REMIND_RECORD = "avatar_remind_record";
    // 切换样式按钮的显隐，与 AppConstants.switchStyleButton 同一个键
    public static final String STYLE_SWITCH_ENABLED = "switch_style_button";
    // 首页风格，与 DoveboxApp 读写的是同一个键
    public static final String HOME_STYLE = "com.l99.dovebox.home_style";
}
