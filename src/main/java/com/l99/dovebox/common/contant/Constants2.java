package com.l99.dovebox.common.contant;

/**
 * Where a dashboard detail was opened from ("from_where") and where a like came from. Like and
 * comment events carry one of these, so a list can tell whether the event's position is its own
 * row index or the dashboard has to be looked up by id.
 */
public class Constants2 {
    /** 心情列表（我的/他人的心情），打开详情时的来源 */
    public static final int MOOD_TYPE = 1;
    public static final int MOOD_SOURCE = MOOD_TYPE;
    public static final int MOOD_DETAIL_SOURCE = MOOD_TYPE;
    /** 从心情列表打开详情时带的来源 */
    public static final int fromWhere = MOOD_TYPE;
    /** 动态（朋友圈）列表 */
    public static final int FROM_MOMENTS = 2;
    /** 他人动态页自己的列表：它用动态列表的适配器打开详情 */
    public static final int FROM_CURRENT_LIST = FROM_MOMENTS;
    /** 在个人空间列表里点的赞 */
    public static final int SOURCE_DASHBOARD = 3;
    /** 在心情列表里点的赞 */
    public static final int DASHBOARD_LIKE = 4;

    /** 返回结果里的列表位置和关注结果 */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_FOLLOW_FLAG = "follow_flag";
}
