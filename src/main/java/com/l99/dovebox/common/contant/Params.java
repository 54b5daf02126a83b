/*
 * Declares only public static final String constants, with no state or methods, so the rest of the
 * program can refer to shared string values by name instead of repeating literals. Each one is a
 * compile-time constant, so Java copies its value into every class that uses it when that class is
 * compiled, and a changed value here reaches a user only once that user is recompiled. Values are
 * compared by content and case. Several constants share a value, so they stand for the same entry.
 */
package com.l99.dovebox.common.contant;

public class Params {

    /**
     * KEY_REQUEST and KEY_WELCOM_CODE hold this same "request" string, so any lookup by content
     * treats all three as one key, and a value stored under one can be read or replaced through
     * another.
     */
    public static final String KEY_REQUEST_PARAM = "request";
    public static final String KEY_ACCOUNT_TAB = "account_tab";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_ACCOUNT_LONGNO = "long_no";
    public static final String KEY_NYX_ACCOUNT = "nyx_account";
    public static final String KEY_USER = "user";
    public static final String KEY_DASHBOARD = "dashboard";
    public static final String KEY_DASHBOARD_TYPE = "dashboard_type";
    public static final String KEY_DASHBOARD_TITLE = "dashboard_title";
    public static final String KEY_DASHBOARD_LIST = "dashboard_list";
    public static final String KEY_REQUEST = "request";
    public static final String KEY_OPERATE = "operate";
    public static final String KEY_DASHBOARD_ID = "dashboard_id";
    public static final String KEY_DASHBOARD_DATA = "dashboard_data";
    public static final String KEY_DASHBOARD_ACCOUNT_AVATAR = "dashboard_account_avatar";
    public static final String KEY_DASHBOARD_ACCOUNT_NAME = "dashboard_account_name";
    public static final String KEY_PHOTOES = "photoes";
    public static final String KEY_POSITION = "position";
    /**
     * KEY_POSITION and KEY_FOLLOW drop the KEY_ prefix from their values, but this value keeps a
     * "key_" prefix, so a value cannot be worked out from its constant's name and should always be
     * reached through the constant.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_FOLLOW = "follow";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_WELCOM_CODE = "request";
    public static final String KEY_COUNT = "count";
    public static final String KEY_LOOK_AT_INFO = "key_look_at_info";
    public static final String KEY_NUMBER = "key_number";
    public static final String FROM_AD = "from_ad";
    public static final String KEY_CHECKLOCAL = "check_local";

    /**
     * The value is "village_location", not "location", so code that reads it with a literal must
     * use that exact string.
     */
    public static final String KEY_LOCATION = "village_location";

    public static final String KEY_LOGIN_TIP = "key_login_tip";
    public static final String KEY_SELECT ="key_select";
    public static final String KEY_CAN_RETURN = "can_return";

    public static final String KEY_VILLAGE = "key_village";

    public static final String KEY_REGISTERFATHER = "key_registerfather";

    public static final String KEY_TO_ID = "to_id";
    public static final String KEY_TO_NAME = "to_name";
    public static final String KEY_START_ID = "start_id";

    public static final String KEY_TARGET_ID = "target_id";

    public static final String KEY_VIEW_SOURCE = "view_source";

    public static final String KEY_LOGIN_TAB = "login_tab";

    public static final String KEY_SHOW_INDICATOR = "key_show_indicator";

    public static final String KEY_COLLEGE_ID = "key_college_id";

    public static final String KEY_USER_DOMAIN_TABBAR = "user_domain_tabbar";

    public static final String KEY_COLLEGE_INFO = "key_college_info";

    public static final String KEY_COLLEGE_INFO_LIST = "key_college_info_list";

    public static final String KEY_IS_PRAISE = "key_is_praise";

    public static final String KEY_LOGIN_DASHBOARD="key_login_dashboard";

    public static final String SHOW_NEWER_GUIDE="show_newer_guide";

    public static final String KEY_IS_SEND_DOVE = "key_is_send_dove";

    public static final String KEY_FOLLOWER_NUM = "follower_num";
    public static final String KEY_FOLLOWING_NUM = "following_num";
    public static final String FINISH_REFRESH_DATA = "finish_refresh_data";

    public static final String GOLD_BALANCE = "gold_balance";

    /**
     * These three values differ only in the final digit, 0 to 2, so each stays a separate entry.
     */
    public static final String PRAISE_RELOAD_0 = "praise_reload_0";
    public static final String PRAISE_RELOAD_1 = "praise_reload_1";
    public static final String PRAISE_RELOAD_2 = "praise_reload_2";

    /**
     * The constant's name ends in KEY but its value, "card_pick", does not, which is another case
     * where name and value diverge.
     */
    public static final String CARD_PICK_KEY = "card_pick";

    //用于界面跳转参数
    public static final String FIGURE = "figure";
    /**
     * This value and PINNUM's "pinNum" are in camel case, and comparison is case-sensitive, so
     * "bgimages" would not match.
     */
    public static final String BGIMAGES = "bgImages";
    public static final String MYINFO = "myinfo";
    public static final String WEIGHT = "weight";
    /**
     * STATURE and HEIGHT, further down, have different values, "stature" and "height", so they are
     * two separate entries, not one.
     */
    public static final String STATURE = "stature";
    public static final String PIC = "pic";
    public static final String DESCRIPTION = "description";
    public static final String COMMENTS = "comments";
    public static final String BUY = "buy";
    public static final String PRICE = "price";
    public static final String EXPRESSIONS = "expressions";
    public static final String PINNUM = "pinNum";
    public static final String FRAGMENT_CLASS = "fragment_class";  //动态调用Fragment活动类参数key
    public static final String CATEGORY_INDEX = "category_index";

    //用于上传信息的Key
    public static final String GENDER = "gender";
    public static final String USER_LIST="user_list";
    public static final String EXPRESSION_GROUPS_NAME = "expression_groups_name";
    public static final String EXPRESSION_GROUP_ID = "expression_group_id";
    public static final String HEIGHT = "height";
    public static final String MANIFESTO = "manifesto";
    public static final String QQ = "qq";
    public static final String WX = "wx";
    /**
     * USERNAME ("username") and USER_NAME ("user_name") differ by the underscore, so they name two
     * different entries.
     */
    public static final String USERNAME = "username";
    public static final String HOBBIES = "hobbies";
    public static final String USER_LIST_DIY = "user_list_diy";
    /**
     * MGENDER's "mGender" and GENDER's "gender" differ in prefix and case, and string comparison
     * is case-sensitive, so the two never match.
     */
    public static final String MGENDER = "mGender";

    public static final String KEY_IS_DELETE_COMMENT = "key_is_delete_comment";
    public static final String EXPRESSIONS_LIST = "expressions_list";

    //info用户信息修改页面的参数key
    public static final String TYPE = "type";
    public static final String MODIFY_VALUE = "modify_value";

    //动态修改功能类型Key
    public static final String CONTENT_TYPE_ID = "content_type_id";
    public static final String CONTENT_TYPE_NAME = "content_type_name";

    public static final String IS_EDIT = "is_edit";
    public static final String IS_NEW = "is_new";

    public static final String CONTACT_TYPE = "contact_type";

    public static final String USER_NAME = "user_name";
    /**
     * Like TYPE_CHANGED with TYPE, this value appends "_changed" to its base value, which gives an
     * entry separate from USER_NAME.
     */
    public static final String USER_NAME_CHANGED = "user_name_changed";
    /**
     * The value "photoe_local" reverses the word order of the constant name and keeps the "photoe"
     * spelling, so use it only through this constant.
     */
    public static final String KEY_LOCAL_PHOTO = "photoe_local";
    public static final String TYPE_CHANGED = "type_changed";

    public static final String CHARM_PAGER_NUM = "charm_pager_num";
    public static final String MAIN_PAGER_NUM = "main_pager_num";
    public static final String MSG_PAGER_NUM = "msg_pager_num";

    //需要刷新消息页广播的常量
    public static final String MSG_NEW_MOMENTS = "action_msg_new_moments";
    /**
     * MSG_NEW_MOMENTS, this constant and MSG_NEW_MSG share the "action_msg_new_" prefix with the
     * _ON and _OFF values, and each value differs from the others only in the part after that
     * prefix.
     */
    public static final String MSG_NEW_ACCESS = "action_msg_new_access";
    public static final String MSG_NEW_MSG = "action_msg_new_msg";
    public static final String MSG_NEW_NOTI_ON = "action_msg_new_noti_on";
    public static final String MSG_NEW_RESPOND_ON  = "action_msg_new_respond_on";
    public static final String MSG_NEW_MSG_ON  = "action_msg_new_msg_on";

    //时光轴的页面的消息提醒
    public static final String MAIN_ACTIVITY_NEW_MSG = "ACTION_BED_NEW_MSGS";
    /**
     * Unlike the lower-case values around them, these two are upper case, and the close value is
     * the open value with "_CLOSE" appended.
     */
    public static final String MAIN_ACTIVITY_NEW_MSG_CLOSE = "ACTION_BED_NEW_MSGS_CLOSE";

    public static final String OTHER_MSGS_COUNT_KEY = "other_msgs_key";

    //消息页关闭提醒设置
    public static final String MSG_NEW_ACCESS_OFF = "action_msg_new_access_off";
    /**
     * The off values follow the pattern action_msg_new_<topic>_off. For access and system that is
     * the plain value plus "_off", while for msg, noti and respond it replaces the "_on" suffix of
     * the ON constant.
     */
    public static final String MSG_NEW_RESPOND_OFF = "action_msg_new_respond_off";
    public static final String MSG_NEW_MSG_OFF  = "action_msg_new_msg_off";
    public static final String MSG_NEW_NOTI_OFF = "action_msg_new_noti_off";
    public static final String MSG_NEW_SYSTEM_OFF = "action_msg_new_system_off";
    public static final String MSG_NEW_SYSTEM = "action_msg_new_system";
    public static final String NEW_UMENGFEEDBACK = "action_new_umengfeedback";

    public static final String IM_RELOGIN = "action_im_relogin";
    public static final String ACTION_CHANGE_CHARM_RANK = "action_change_charm_rank";

    // Refill Action
    public static final String ACTION_REFILL_PRESENT_ANIM = "action_refill_present_anim";
    public static final String ACTION_REFILL_PRESENT_FREE_ANIM = "action_refill_present_free_anim";


    public static final String ACTION_REFILL_MOMENTS = "action_refill_moments";
    public static final String ACTION_REFILL_MSGREPLY = "action_refill_msgreply";
    public static final String ACTION_REFILL_MSGCHAT = "action_refill_msgchat";
    public static final String ACTION_REFILL_MSGGIFT = "action_refill_msggift";

    /**
     * This value lacks the "action_" prefix carried by the refill values around it, and the
     * REFILL_PERSON_* values below drop "person" from theirs, for example "action_refill_level".
     */
    public static final String REFILL_GOODFRIEND_DYNAMIC = "refill_goodfriend_dynamic";

    public static final String REFILL_PERSON_LEVEL =  "action_refill_level";
    public static final String REFILL_PERSON_AVATAR =  "action_refill_avatar";
    public static final String REFILL_PERSON_CHARM =  "action_refill_charm";
    public static final String REFILL_PERSON_VIP =  "action_refill_vip";

    //图片活动标题
    public static final String PIC_ACT_TITLE = "pic_act_title";

    //耳机插拔
    public static final String HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";

    // 更新发布开关广播
    public static final String PUBLISH_SWITCH = "publish_switch";


    //下载
    public static final String ISDOWNLOAD = "isDownload";

    //uc平台
    public static final String UC_FLAG = "uc_flag";
}
