/*
 * Holds int codes that callers use to tell requests apart, in a final class with no state or
 * methods. The literals mix hex, written with 0x and 0X, and decimal, so a clash only shows after
 * conversion. In decimal every code is distinct, covering 1 to 30 and 50 to 74 with no gaps, plus
 * -1, 360, 470, 9527, 9528 and 13001. Check a new value against these before adding it.
 */
package com.l99.dovebox.common.contant;

public final class RequestCode {

    public static final int LOGIN=0x01;                      //登陆活动
    public static final int LOGIN_PARTNER=0x02;
    public static final int LOGIN_EXTRAS=0x10;               //单独登陆
    public static final int REGISTER=0X03;                   //注册
    public static final int REQUEST=0X12;                    //进入面板
    public static final int SETTING=0X0A;                    //设置

    public static final int ORGLIST = 0X1B;                  //研究课题

    public static final int MYLOCATION = 0X1E;               //我的位置
    public static final int SELECTMEDIATYPE = 0X1D;

    public static final int AVATAR_UPDATE=0X05;              //头像更新
    /**
     * This is the only negative code, and no other value here is below 1, so -1 cannot equal a
     * real request code.
     */
    public static final int INVALID=-1;                      //异常

    public static final int CUT_PHOTO = 0X3C;                //裁剪照片
    public static final int SETTING_EXIT = 0X3D;             //退出
    /**
     * Kept distinct from CUT_PHOTO, 0x3C (60), so a result with this code is not taken for a
     * crop result.
     */
    public static final int SETTING_HOME = 0X45;
    public static final int UPLOAD_AVATAR = 0X3E;

    public static final int SELECT_PHOTO=0X08;               //选择照片
    public static final int TAKE_PHOTO=0X07;                 //拍照

    public static final int WELCOM_TIMELINE_CODE = 0x15;
    public static final int WELCOM_MEDIA_CODE = 0x16;

    public static final int FOLLOW = 9;                      //关注请求 包括 查看 关注和取消 按钮
    public static final int PUBLISH_EDIT = 11;               //动态编辑
    public static final int USERDOMAIN  = 15;                //查看个人信息 包括个人信息查看
    public static final int EDIT_PHOTO = 13;                 //动态编辑 编辑照片处理
    public static final int EDIT_SELECT_PHOTO = 24;
    public static final int THIRDREQUEST = 23;
    public static final int ShowAllComment = 9527;
    public static final int ShowAllSecondComment = 9528;

    public static final int PUBLISH = 6;                     //编辑发送动态编辑项,区别于编辑按钮
    public static final int PHOTOES_VIEWER = 12;             //图片查看器
    public static final int EDITOR_DISPALY = 20;             //图片编辑器

    public static final int DASHBOARD_VIEW = 25;
    public static final int SELETCT_TYPE = 19;               //房间类型
    /**
     * 0x11 is 17, one above LOGIN_EXTRAS (0x10, 16), so the two login entries stay apart.
     */
    public static final int LOGIN_EXTRAS_TAB = 0x11;         //带TabHost标识登陆注册

    public static final int SEARCH_QUN = 26;                 //搜索研究课题
    public static final int THIRDREGISTER = 28;
    public static final int INDEX_TABHOST_LOGIN = 0X48;           //带TabHost标识登陆注册

    /**
     * 0X32C9 is 13001 in decimal, the largest code here.
     */
    public static final int FRIEND_REQUEST=0X32C9;           //好友请求

    public static final int REGISTER_VERTIFICATION=0X04;
    public static final int AT_SELECT=14;

    /**
     * The NYX codes run from 0x3F to 0x44, that is 63 to 68, but not in line order: NYX_BIND_SINA
     * is 0x42 and NYX_GIF is 0x41.
     */
    public static final int NYX_LOGIN=0X3F;
    public static final int NYX_REGISTER=0X40;
    public static final int NYX_BIND_SINA=0X42;
    public static final int NYX_GIF = 0X41;
    public static final int NYX_GIFT_SECOND = 0X43;
    public static final int NYX_LOGIN_SINA = 0X44;
    /**
     * The tab codes 0X32 to 0X36 are 50 to 54, and the codes after them continue through 59, just
     * below CUT_PHOTO at 60.
     */
    public static final int TAB_TIMELINE = 0X32;            //时间轴
    public static final int TAB_MEDIA = 0X33;               //媒体
    public static final int TAB_PUBLISH = 0X34;             //发布
    public static final int TAB_MYPIN = 0X35;               //我的家
    public static final int TAB_CHAT = 0X36;                //私聊
    /**
     * 0x01d6 is 470 in decimal.
     */
    public static final int ACTIONS_RESULT = 0x01d6;        //活动返回
    public static final int PUBLISH_ACT = 0x0037;
    public static final int FRAG_LEFT = 0x38;                  //左侧菜单
    public static final int FRAG_RIGHT = 0x39;                 //右侧菜单
    public static final int FROM_MIAN_TAKE_PHOTO = 0x3A;
    public static final int FROM_MIAN_SELECT_PHOTO = 0x3B;

    public static final int VIEW_TAB_ACTIVITY = 0X47;         //查看每个tab活动

    public static final int UNLOGIN_DASHBOARD = 0x46;
    public static final int REPLY_REQUEST = 0x49;
    public static final int REQUEST_LOGOUT = 0x4A;

    /**
     * Despite its digits, 0X168 is hex, which is 360 in decimal, not 168.
     */
    public static final int DASHBOARD_LOGIN = 0X168;

}
