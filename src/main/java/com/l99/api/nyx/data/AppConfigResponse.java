/*
 * Describes the shape of the app configuration response as nested classes with public fields. data
 * holds configData, which carries the patch list, the server address lists, a spam-config URL and
 * a functions block of feature switches and limits that also contains the IM connection settings.
 * The classes hold no logic, and every level is a plain reference that stays null unless it is
 * filled, so readers walking the chain from data downward meet null at any missing level.
 */
package com.l99.api.nyx.data;

import java.util.List;

public class AppConfigResponse extends SimpleResponse {
    public Data data;

    public class IMConfig{
        public String domain;

        public String hostPort;

        public String hostName;
    }

    public class Functions {
        public int recommend_limit_num;
        public String regexpwd;
        public String regexMessage;
        public String fake;
        public String nearby_pages;
        public String logback;
        public String which_channel;
        public String recommendation;
        public String youzan;
        public String show_chat_room;
        public String https_only;
        public String upload_to_qiniu;
        public String fake_baidu;
        public String broadcast_model_text;
        public String youzan_url;
        public String latest_app_version;
        public boolean yingyongbao_mall_gone;
        public boolean save_btn_visible;
        public boolean disablewechatpay;
        public String liveshow_visible;
        public boolean video_chat_entrance_gone;
        public String release_broadcast_limit_level;
        public String specified_charm_level;
        public String specified_wealth_level;
        public String official_ids;
        public boolean liveshow_btn_gone;
        public boolean old_guide_read_frag;
        public boolean oppo_chat_limit_gone;
        public boolean chat_check_dir_pic;
        /**
         * A boxed Boolean, unlike the other switches, so an absent value stays null and can be
         * told apart from false.
         */
        public Boolean gift_anim_clear;
        public IMConfig im_config;
    }

    public class PatchInfo {
        public String app_version;
        public String patch_url;
        public String patch_message;
    }

    /**
     * Each entry is a list, so several hosts can be given for each server role.
     */
    public class ServerIps {
        public List<String> cs_apis;
        public List<String> photo_servers;
        public List<String> avatar_servers;
        public List<String> config_apis;
        public List<String> static_servers;
        public List<String> pointshop_url_pre;
    }

    public class ConfigData {
        public List<PatchInfo> patch_info;
        public ServerIps server_ips;
        public String spam_config_url;
        public Functions functions;
    }

    public class Data {
        public ConfigData configData;
    }
}
