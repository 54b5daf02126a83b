package com.l99.dovebox.common.contant;

/**
 * Web pages the dialogs open and the intent action of the avatar upload screen.
 */
public class Constants {
    /** 会员中心 */
    public static final String CLICK_USER_VIP = "https://app.example/vip/index.html";
    /** 会员介绍 */
    public static final String CLICK_VIP_INTRO = "https://app.example/vip/intro.html";
    /** 会员常见问题 */
    public static final String CLICK_VIP_QUESTION = "https://app.example/vip/question.html";
    /** 打开上传头像界面 */
    public static final String ACTION_GO_TO_UPLOAD_AVATAR = "action_go_to_upload_avatar";
    /** 他人空间：intent 里要看的用户 */
    public static final String EXTRA_IS_OTHERSJ = "extra_is_othersj";
}
