/*
 * Holds int constants that name entries by a readable identifier, grouped under one final class so
 * other code can refer to them as StringIds.name. The class has only public static final int
 * fields and no methods, so no state changes and no call order is needed. Each value is a
 * compile-time constant, which means any class that uses one gets the number copied into its own
 * bytecode. If a value here changes, every class that reads it must be recompiled, or it will keep
 * the old number.
 */
package cn.v6.sixrooms;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so the compiler's default
 * public constructor exists, but an instance would carry nothing because every member is static.
 */
public final class StringIds {

    // String resource ids.
    public static final int Cancel = 2131165224;
    /**
     * Ensure and confirm further down are separate fields with different values, 2131165225 and
     * 2131165438. Code that picks one must keep using the same one.
     */
    public static final int Ensure = 2131165225;
    public static final int InfoAbout = 2131165226;
    public static final int add_follow = 2131165243;
    public static final int anonym = 2131165264;
    public static final int anonym_dilog_tip_msg = 2131165265;
    public static final int app_hall_net_warn = 2131165271;
    public static final int app_name = 2131165272;
    public static final int app_room_net_warn = 2131165273;
    public static final int atten_msg = 2131165283;
    public static final int attention_live_name_tv = 2131165285;
    public static final int audience_list_name_tv = 2131165287;
    public static final int back = 2131165295;
    public static final int back_login__btn_str = 2131165296;
    public static final int bth_song = 2131165319;
    public static final int bundle = 2131165334;
    public static final int bundle_bundling = 2131165335;
    public static final int bundle_description = 2131165336;
    public static final int bundle_hint_password = 2131165337;
    public static final int bundle_hint_phone_number = 2131165338;
    public static final int bundle_number = 2131165339;
    public static final int bundle_password = 2131165340;
    public static final int bundle_phone = 2131165341;
    public static final int bundle_phone_bundling_phone = 2131165342;
    public static final int bundle_phone_cancel = 2131165343;
    public static final int bundle_phone_confirm = 2131165344;
    public static final int bundle_phone_confirm_number_msg = 2131165345;
    public static final int bundle_phone_confirm_number_title = 2131165346;
    public static final int bundle_phone_get_verify = 2131165347;
    public static final int bundle_phone_get_verify_time = 2131165348;
    public static final int bundle_phone_geting_verify = 2131165349;
    public static final int bundle_phone_getverify_succeed = 2131165350;
    public static final int bundle_phone_number = 2131165351;
    public static final int bundle_phone_number_empty = 2131165352;
    public static final int bundle_phone_number_error = 2131165353;
    public static final int bundle_phone_number_password_error = 2131165354;
    public static final int bundle_phone_password_empty = 2131165355;
    public static final int bundle_phone_please_getverify = 2131165356;
    public static final int bundle_phone_please_input_verify = 2131165357;
    public static final int bundle_phone_submit = 2131165358;
    public static final int bundle_phone_succeed = 2131165359;
    public static final int bundle_phone_success_msg = 2131165360;
    public static final int bundle_phone_success_tip = 2131165361;
    public static final int bundle_phone_unbundling_phone = 2131165362;
    public static final int bundle_phone_verify_empty = 2131165363;
    public static final int bundle_send = 2131165364;
    public static final int bundle_unbundling = 2131165365;
    /**
     * Java identifiers are case-sensitive, so cancel here and Cancel at the top are two different
     * fields. Their values are 2131165377 and 2131165224. Swapping the case in a reference
     * compiles without error but selects the other id.
     */
    public static final int cancel = 2131165377;
    public static final int cancel_follow = 2131165379;
    public static final int cantFindPicture = 2131165385;
    public static final int cantFindUser = 2131165386;
    public static final int change_verifycode = 2131165397;
    public static final int charge_btn_str = 2131165399;
    /**
     * confirm and Ensure are distinct constants, so a rename or merge of either must update every
     * user of that exact field.
     */
    public static final int confirm = 2131165438;
    public static final int confirm_install = 2131165439;
    public static final int confirm_install_hint = 2131165440;
    public static final int data_error = 2131165453;
    public static final int delete_photo = 2131165467;
    public static final int dinamic_delete_confirm_tip = 2131165473;
    public static final int dinamic_title = 2131165474;
    public static final int exchange_button_text = 2131165500;
    public static final int exchange_item_howMuchYouPay = 2131165501;
    public static final int exchange_item_howMuchYouWant = 2131165502;
    public static final int exchange_number = 2131165503;
    public static final int exchange_title = 2131165506;
    public static final int exchange_userName = 2131165507;
    public static final int fanspage_nodata = 2131165513;
    public static final int follow = 2131165529;
    public static final int followed = 2131165530;
    public static final int fortune_level_title_str = 2131165532;
    public static final int fortune_unit = 2131165533;
    public static final int funs_ranking_name_tv = 2131165541;
    public static final int get_reply_failed = 2131165547;
    public static final int get_verify = 2131165551;
    public static final int get_verify_again = 2131165552;
    public static final int guard_charge_now = 2131165571;
    public static final int guard_gold = 2131165572;
    public static final int guard_gold_privilege = 2131165573;
    public static final int guard_silver = 2131165574;
    public static final int guard_silver_privilege = 2131165575;
    public static final int hall_all_live = 2131165577;
    public static final int hall_my_followed = 2131165578;
    public static final int headUploadSuccessful = 2131165583;
    public static final int hint_password = 2131165587;
    public static final int hint_username = 2131165588;
    public static final int hint_verifycode = 2131165589;
    public static final int histoy_watch = 2131165590;
    public static final int into_room = 2131165605;
    /**
     * keep_phone_secret and keep_secret_phone below use the same words in a different order, yet
     * they are separate constants, 2131165614 and 2131165615. A typo between them still compiles
     * and quietly selects the neighbouring id.
     */
    public static final int keep_phone_secret = 2131165614;
    public static final int keep_secret_phone = 2131165615;
    public static final int keyboard_expression_tip_protect = 2131165617;
    public static final int keyboard_expression_tip_trying = 2131165618;
    public static final int live_over = 2131165657;
    /**
     * The name is used exactly as spelled. References must match it character for character, or
     * compilation fails.
     */
    public static final int loding = 2131165681;
    public static final int log_off_btn_str = 2131165682;
    public static final int log_off_btn_str_phone = 2131165683;
    public static final int login_abate = 2131165684;
    public static final int login_btn_str = 2131165685;
    public static final int login_reg = 2131165686;
    public static final int logout = 2131165689;
    public static final int micro_listpage_item_rid_format = 2131165705;
    public static final int money_not_reach_unbundle = 2131165712;
    public static final int msg_comment = 2131165720;
    public static final int msg_forward = 2131165727;
    public static final int msg_tip = 2131165733;
    public static final int msg_tip_no_anchor = 2131165734;
    public static final int msg_verify = 2131165735;
    public static final int msg_verify_description = 2131165736;
    public static final int msg_verify_dilog_tip_msg = 2131165737;
    public static final int msg_verify_not_sended = 2131165738;
    public static final int msg_verify_other_place_login = 2131165739;
    public static final int msg_verify_sended = 2131165740;
    public static final int msg_verify_sended_to_you = 2131165741;
    public static final int my_atten = 2131165743;
    public static final int my_prop = 2131165746;
    public static final int network_linking_failed = 2131165757;
    public static final int noMoreSearchResult = 2131165767;
    public static final int not_history = 2131165785;
    public static final int not_sim = 2131165787;
    public static final int note_not_update = 2131165788;
    public static final int note_pull_down = 2131165789;
    public static final int note_pull_loading = 2131165790;
    public static final int note_pull_refresh = 2131165791;
    public static final int note_update_at = 2131165793;
    public static final int one_right = 2131165802;
    public static final int open_guard_gold = 2131165804;
    public static final int open_guard_silver = 2131165805;
    public static final int operationFailedPlaeseRetry = 2131165808;
    public static final int other_place_login_get_msg_verify = 2131165820;
    public static final int other_place_login_success_msg = 2131165821;
    public static final int pad_home_hall_input_room_num_hint = 2131165823;
    public static final int pad_login_pws_hint_str = 2131165824;
    public static final int pad_login_user_hint_str = 2131165825;
    public static final int pad_regist_pws_hint_str = 2131165826;
    public static final int pad_regist_user_hint_str = 2131165827;
    public static final int pad_room_chat_to_all_str = 2131165828;
    public static final int pad_room_choose_chat_to_str = 2131165829;
    public static final int pad_room_private_chat_str = 2131165830;
    public static final int pad_room_public_chat_str = 2131165831;
    /**
     * password and bundle_password are separate fields, 2131165832 and 2131165340. The shorter
     * name does not stand for the prefixed one.
     */
    public static final int password = 2131165832;
    public static final int password_empty = 2131165833;
    public static final int person_msg = 2131165840;
    public static final int personal = 2131165841;
    public static final int personal_dynamic = 2131165842;
    public static final int personal_dynamic_pic = 2131165843;
    public static final int personal_dynamic_pic_text = 2131165844;
    public static final int personal_dynamic_text = 2131165845;
    public static final int personal_msg_title_name = 2131165847;
    public static final int personal_myprop = 2131165848;
    public static final int personal_myprop_manage = 2131165849;
    public static final int phone_cancel = 2131165852;
    /**
     * phone_get_verify_time and bundle_phone_get_verify_time are distinct, 2131165853 and
     * 2131165348. Each caller must choose the one it means.
     */
    public static final int phone_get_verify_time = 2131165853;
    /**
     * phone_tip_input_regist_pwd_len_str and tip_input_regist_pwd_len_str further down differ only
     * by the phone_ prefix but hold different values, 2131165855 and 2131166214. The same holds
     * for the user_len pair just below.
     */
    public static final int phone_tip_input_regist_pwd_len_str = 2131165855;
    public static final int phone_tip_input_regist_user_len_str = 2131165856;
    public static final int phone_tip_room_num_wrong = 2131165857;
    public static final int phonto = 2131165858;
    public static final int present_list_name_tv = 2131165881;
    public static final int prop_car_closing = 2131165884;
    public static final int prop_car_opening = 2131165885;
    public static final int prop_empty = 2131165886;
    public static final int prop_list_loading = 2131165887;
    /**
     * The pull_to_refresh_footer trio holds consecutive values, 2131165892 to 2131165894. The
     * unprefixed trio that follows does not continue this run.
     */
    public static final int pull_to_refresh_footer_pull_label = 2131165892;
    public static final int pull_to_refresh_footer_refreshing_label = 2131165893;
    public static final int pull_to_refresh_footer_release_label = 2131165894;
    /**
     * These three pull_to_refresh labels break the ascending order of the list: their values,
     * 2131165204 to 2131165206, are below even Cancel's 2131165224. Their place in the list
     * follows the name, not the value. They are consecutive among themselves, and none of them
     * equals any other field in the class.
     */
    public static final int pull_to_refresh_pull_label = 2131165204;
    public static final int pull_to_refresh_refreshing_label = 2131165205;
    public static final int pull_to_refresh_release_label = 2131165206;
    /**
     * Ascending order picks up again here at 2131165895, right after the footer release label's
     * 2131165894. So the trio above is the only break in the sequence.
     */
    public static final int pull_to_refresh_tap_label = 2131165895;
    public static final int pull_to_refresh_time_text = 2131165896;
    public static final int reg_pattern = 2131165919;
    public static final int regist_btn_str = 2131165920;
    public static final int regist_new_user_btn_str = 2131165921;
    public static final int register_frequently_title = 2131165923;
    public static final int register_name_digits = 2131165925;
    public static final int remote_call_failed = 2131165935;
    public static final int remove_secret_phone = 2131165936;
    public static final int reply_edit_hint = 2131165939;
    public static final int reply_send_text = 2131165941;
    public static final int reply_title_back = 2131165942;
    public static final int reply_title_name = 2131165943;
    public static final int retransmit_hint = 2131165947;
    public static final int retransmit_title_name = 2131165948;
    public static final int room_num = 2131165958;
    /**
     * saveFailedPlaeseRetry and operationFailedPlaeseRetry above share the same spelling of their
     * last part. References must copy that spelling exactly.
     */
    public static final int saveFailedPlaeseRetry = 2131165969;
    public static final int save_failed_nosdcard = 2131165971;
    public static final int save_pic_fail = 2131165972;
    public static final int save_pic_success = 2131165973;
    public static final int saving_pic = 2131165977;
    public static final int security_code_change_another_btn_str = 2131165982;
    public static final int security_code_hint_str = 2131165983;
    public static final int send_my_blog_title = 2131165995;
    /**
     * The two shop_buy_succeed fields sit next to each other with values 2131166031 and
     * 2131166032. Nothing in this class links them beyond their order.
     */
    public static final int shop_buy_succeed_updateInfoFailed = 2131166031;
    public static final int shop_buy_succeed_updateInfoSucceed = 2131166032;
    /**
     * The four shop_car_type fields, 2131166033 to 2131166036, are consecutive. Code that loops
     * over them by adding to the first value would rely on that, and would break if any value
     * changed on its own.
     */
    public static final int shop_car_type_luxuryCar = 2131166033;
    public static final int shop_car_type_niceCar = 2131166034;
    public static final int shop_car_type_popularCar = 2131166035;
    public static final int shop_car_type_private = 2131166036;
    public static final int shop_dialog_cancel = 2131166037;
    public static final int shop_dialog_content = 2131166038;
    public static final int shop_dialog_ok = 2131166039;
    public static final int shop_dialog_title = 2131166040;
    /**
     * The shop_dialog_type fields and the shop_vip_description fields below cover the same three
     * suffixes in the same order. Each description value is five above its matching type value,
     * for example 2131166046 minus 2131166041. This class does not enforce that gap.
     */
    public static final int shop_dialog_type_goldenVIP = 2131166041;
    public static final int shop_dialog_type_greenCard = 2131166042;
    public static final int shop_dialog_type_purpleVIP = 2131166043;
    public static final int shop_progressBar_loading = 2131166044;
    public static final int shop_title = 2131166045;
    public static final int shop_vip_description_goldenVIP = 2131166046;
    public static final int shop_vip_description_greenCard = 2131166047;
    public static final int shop_vip_description_purpleVIP = 2131166048;
    public static final int six_bean = 2131166052;
    public static final int six_money = 2131166053;
    public static final int song_menu = 2131166057;
    public static final int song_queue = 2131166058;
    public static final int star_level_title_str = 2131166068;
    /**
     * The str_ prefixed fields form the longest run of consecutive-name entries, from 2131166072
     * to 2131166149. Gaps inside it, such as 2131166072 to 2131166074, are values that no field
     * here uses.
     */
    public static final int str_arm_error = 2131166072;
    public static final int str_card_account = 2131166074;
    public static final int str_card_account_empty = 2131166075;
    public static final int str_card_password = 2131166076;
    public static final int str_card_password_empty = 2131166077;
    public static final int str_chat_checkInfo = 2131166078;
    public static final int str_chat_common = 2131166079;
    public static final int str_chat_empty = 2131166080;
    public static final int str_chat_freeSpeech = 2131166081;
    public static final int str_chat_hint = 2131166082;
    public static final int str_chat_hint_manager = 2131166083;
    public static final int str_chat_hint_newuser = 2131166084;
    public static final int str_chat_kickOut = 2131166085;
    public static final int str_chat_lengthy_hint = 2131166086;
    public static final int str_chat_lengthy_title = 2131166087;
    public static final int str_chat_loading_data = 2131166088;
    public static final int str_chat_private = 2131166089;
    public static final int str_chat_sendGift = 2131166090;
    public static final int str_chat_shutUp = 2131166091;
    public static final int str_clear = 2131166092;
    public static final int str_coin6 = 2131166093;
    public static final int str_coin6level = 2131166094;
    public static final int str_common_spectator = 2131166095;
    public static final int str_custom_progressbar_text = 2131166096;
    public static final int str_follower = 2131166097;
    public static final int str_gift_empty = 2131166098;
    public static final int str_gift_invalid = 2131166099;
    public static final int str_gift_num_empty = 2131166100;
    public static final int str_give_gift = 2131166101;
    public static final int str_guard = 2131166102;
    public static final int str_hint_account = 2131166104;
    public static final int str_hint_gift_num = 2131166105;
    public static final int str_hint_password = 2131166106;
    public static final int str_list_select_gift = 2131166107;
    public static final int str_manager = 2131166108;
    public static final int str_more = 2131166109;
    public static final int str_next = 2131166110;
    public static final int str_now_fans_live = 2131166111;
    public static final int str_online_count = 2131166112;
    public static final int str_open_guard = 2131166113;
    /**
     * The str_pay_mobile_m and str_pay_mobile_u groups each have three fields: a base, a _card and
     * a _title. Their values run 2131166119 to 2131166124 with no gaps.
     */
    public static final int str_pay_alipay = 2131166114;
    public static final int str_pay_bankline = 2131166115;
    public static final int str_pay_card = 2131166116;
    public static final int str_pay_delayed_success = 2131166117;
    public static final int str_pay_error = 2131166118;
    public static final int str_pay_mobile_m = 2131166119;
    public static final int str_pay_mobile_m_card = 2131166120;
    public static final int str_pay_mobile_m_title = 2131166121;
    public static final int str_pay_mobile_u = 2131166122;
    public static final int str_pay_mobile_u_card = 2131166123;
    public static final int str_pay_mobile_u_title = 2131166124;
    public static final int str_pay_money = 2131166125;
    public static final int str_pay_select_money = 2131166126;
    public static final int str_pay_success = 2131166127;
    public static final int str_pay_warn = 2131166128;
    public static final int str_pay_warn_info = 2131166129;
    public static final int str_recharge_account = 2131166130;
    public static final int str_recharge_coin6 = 2131166131;
    public static final int str_recharge_method = 2131166132;
    public static final int str_recharge_money = 2131166133;
    public static final int str_recharge_warn = 2131166134;
    public static final int str_recharge_warn_info = 2131166135;
    public static final int str_red_null = 2131166136;
    public static final int str_select_pay_card = 2131166138;
    public static final int str_selected_gift = 2131166139;
    public static final int str_send_chat = 2131166140;
    public static final int str_send_gift = 2131166141;
    public static final int str_speak_overquick = 2131166142;
    public static final int str_speak_state_no = 2131166143;
    /**
     * str_speak_state_no and str_speak_state_no_html are separate ids, 2131166143 and 2131166144.
     * Choosing one does not switch to the other.
     */
    public static final int str_speak_state_no_html = 2131166144;
    public static final int str_spectator = 2131166145;
    public static final int str_star6level = 2131166146;
    public static final int str_submiting = 2131166147;
    public static final int str_super_fans_live = 2131166148;
    public static final int str_three_fans_live = 2131166149;
    public static final int thereIsNoPhoto = 2131166197;
    /**
     * The numbers inside names such as tip_402_errro_str are just part of the identifier. They
     * take no part in the field's value, which is 2131166208.
     */
    public static final int tip_402_errro_str = 2131166208;
    public static final int tip_501_errro_str = 2131166209;
    /**
     * Many tip_ entries come in _str and _title pairs whose values are next to each other, for
     * example tip_input_null_str at 2131166210 and tip_input_null_title at 2131166211. Not every
     * pair puts _str first: tip_security_error_str is 2131166248 and its _title is 2131166249,
     * while tip_network_error_str and _title are 2131166231 and 2131166232. Each field is still
     * looked up by its own name.
     */
    public static final int tip_input_null_str = 2131166210;
    public static final int tip_input_null_title = 2131166211;
    public static final int tip_input_pwd_str = 2131166212;
    public static final int tip_input_pwd_title = 2131166213;
    public static final int tip_input_regist_pwd_len_str = 2131166214;
    public static final int tip_input_regist_pwd_len_title = 2131166215;
    public static final int tip_input_regist_user_len_str = 2131166216;
    public static final int tip_input_regist_user_len_title = 2131166217;
    public static final int tip_input_security_code_str = 2131166218;
    public static final int tip_input_security_code_title = 2131166219;
    public static final int tip_input_username_str = 2131166220;
    public static final int tip_input_username_title = 2131166221;
    public static final int tip_json_parse_error_title = 2131166222;
    public static final int tip_loading = 2131166223;
    public static final int tip_login_after = 2131166224;
    public static final int tip_login_now = 2131166225;
    public static final int tip_login_unsuccessful_str = 2131166226;
    public static final int tip_login_unsuccessful_title = 2131166227;
    public static final int tip_login_username_negative_str = 2131166228;
    /**
     * tip_net_wrong, tip_net_wrong_str and tip_network_error_str are three separate fields,
     * 2131166229, 2131166230 and 2131166231. Similar names do not mean shared values.
     */
    public static final int tip_net_wrong = 2131166229;
    public static final int tip_net_wrong_str = 2131166230;
    public static final int tip_network_error_str = 2131166231;
    public static final int tip_network_error_title = 2131166232;
    public static final int tip_no_network = 2131166233;
    public static final int tip_not_buy = 2131166234;
    public static final int tip_not_choose_chat_to_str = 2131166235;
    public static final int tip_not_choose_chat_to_title = 2131166236;
    public static final int tip_not_guard = 2131166237;
    public static final int tip_not_now = 2131166238;
    public static final int tip_open_guard = 2131166239;
    public static final int tip_pad_room_loading_room_msg = 2131166240;
    public static final int tip_pad_room_send_no_red_str = 2131166241;
    public static final int tip_password_containBlank = 2131166242;
    public static final int tip_purchase_vip_immediately = 2131166243;
    public static final int tip_purchase_vip_mgs = 2131166244;
    public static final int tip_regist_user_occupied_title = 2131166245;
    public static final int tip_room_is_null = 2131166246;
    public static final int tip_room_num_wrong = 2131166247;
    public static final int tip_security_error_str = 2131166248;
    public static final int tip_security_error_title = 2131166249;
    public static final int tip_security_input_title = 2131166250;
    public static final int tip_server_busy_str = 2131166251;
    public static final int tip_server_busy_title = 2131166252;
    public static final int tip_shot_off_errro_str = 2131166253;
    public static final int tip_show_on_logining = 2131166254;
    public static final int tip_show_on_regist = 2131166255;
    public static final int tip_show_tip_title = 2131166256;
    public static final int tip_song_description = 2131166257;
    public static final int tip_this_function_need_login = 2131166258;
    public static final int tip_username_containBlank = 2131166259;
    public static final int tip_username_error_str = 2131166260;
    public static final int tip_username_error_title = 2131166261;
    public static final int tip_username_illegal_str = 2131166262;
    public static final int tip_username_illegal_title = 2131166263;
    public static final int tip_verifyCode_containBlank = 2131166264;
    /**
     * tips_song_0, tips_song_1 and tips_song_2 are consecutive, so tips_song_0 + 2 equals
     * tips_song_2, which is 2131166269. The suffix digit matches the offset from tips_song_0, but
     * nothing in this class guarantees that stays true if values change.
     */
    public static final int tips_song_0 = 2131166267;
    public static final int tips_song_1 = 2131166268;
    public static final int tips_song_2 = 2131166269;
    public static final int too_big_pic = 2131166298;
    public static final int two_right = 2131166300;
    /**
     * unbundle, unbundle_mobile and unbundle_phone are three distinct ids, 2131166303 to
     * 2131166305. unbundle_phone here and bundle_phone_unbundling_phone, 2131165362, are also
     * separate.
     */
    public static final int unbundle = 2131166303;
    public static final int unbundle_mobile = 2131166304;
    public static final int unbundle_phone = 2131166305;
    public static final int unbundle_phone_success_msg = 2131166306;
    public static final int unbundle_sure = 2131166307;
    public static final int unit_starimperial_crown_ = 2131166309;
    public static final int userInfo = 2131166325;
    /**
     * user_coin6, str_coin6 and str_recharge_coin6 all contain coin6 but are separate fields:
     * 2131166330, 2131166093 and 2131166131.
     */
    public static final int user_coin6 = 2131166330;
    public static final int user_error = 2131166331;
    public static final int user_login = 2131166335;
    public static final int user_login_str = 2131166336;
    public static final int user_name_default_str = 2131166337;
    public static final int user_regist_str = 2131166340;
    public static final int user_wealth = 2131166341;
    public static final int username = 2131166342;
    public static final int username_contain_special_characters = 2131166343;
    /**
     * username_empty and password_empty, 2131166344 and 2131165833, follow the same naming pattern
     * but come from unrelated parts of the value range. They should not be assumed to sit next to
     * each other.
     */
    public static final int username_empty = 2131166344;
    public static final int username_forbidden_word_str = 2131166345;
    public static final int username_illegal = 2131166346;
    public static final int username_info = 2131166347;
    public static final int verifyStr = 2131166351;
    /**
     * verify_code_empty and bundle_phone_verify_empty are distinct, 2131166352 and 2131165363.
     * Each check that reports an empty code must name the one it needs.
     */
    public static final int verify_code_empty = 2131166352;
    public static final int visitor = 2131166364;
    public static final int watch_count = 2131166386;
    public static final int watch_count_no_person = 2131166387;
    /**
     * This is the highest value in the class, 2131166404, and it closes the ascending run. A new
     * field placed after it with a lower value would add a second break to the ordering described
     * at the top.
     */
    public static final int you_phone = 2131166404;
}
