package com.l99.dovebox.common.contant;

/**
 * Sources of the dashboard detail and of like events. An event whose type is TYPE_DASHBOARD
 * carries the row index of the list; any other type is matched by dashboard id.
 */
public class ContentConstants {
    /** 心情：从心情列表打开详情 / 心情显示方式 / 心情的评论 */
    public static final int FROM_MOOD = 1;
    public static final int MOOD_TYPE = FROM_MOOD;
    public static final int SOURCE_MOOD = FROM_MOOD;
    /** 动态列表 */
    public static final int TYPE_DASHBOARD = 2;
    /** 在内容卡片上点的赞 */
    public static final int OPERATE_LIKE = 3;
    public static final int ACTION_LIKE = OPERATE_LIKE;
    public static final int PRAISE_TYPE = OPERATE_LIKE;
}
