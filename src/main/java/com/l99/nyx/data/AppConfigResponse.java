/*
 * Tree of app configuration: data holds a ConfigData with patch entries per app version, server
 * address lists by role, a spam config URL and a block of switches with nested IM settings.
 * isSuccess only compares code with the shared success constant and does not look at data.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

import java.io.Serializable;
import java.util.List;

public class AppConfigResponse implements Serializable{

    public int code;
    public Data data;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class Data {
        public ConfigData configData;
    }


    /**
     * Fields stay null unless set, so callers should check each list and object before use.
     */
    public class ConfigData{
        public List<PatchInfo> patch_info;
        public String spam_config_url;
        public ServerIps server_ips;
        public Functions functions;
    }

    public class PatchInfo {
        public String app_version;
        public String patch_url;
        public String patch_message;
    }


    /**
     * Each role holds a list of addresses rather than one, so several hosts can be kept per role.
     */
    public class ServerIps {
        public List<String> config_apis;
        public List<String> cs_apis;
        public List<String> static_servers;
        public List<String> avatar_servers;
        public List<String> photo_servers;
        public List<String> pointshop_url_pre;
    }

    /**
     * Switches and levels are kept as Strings, not booleans or ints, so callers must parse or
     * compare the text themselves.
     */
    public class Functions {
        public String logback;
        public String fake;
        public String nearby_pages;
        public String youzan;
        public String youzan_url;
        public String fake_baidu;
        public String recommendation;
        public String release_broadcast_limit_level;//广播发送等级限制
        public String specified_wealth_level;//广播 财富等级
        public String specified_charm_level; //广播 魅力等级
        public String upload_to_qiniu;
        public String official_ids; //官方帐号ID
        public String show_chat_room;
        public String broadcast_model_text;
        public String https_only;//是否使用https协议
        public IMConfig im_config;//环信参数配置
        public String regexMessage;
        public String liveshow_visible;
        public String regexpwd;
        public String xianbeizi_vip;
    }

    public class IMConfig {
        public String hostPort;
        public String hostName;
        public String domain;
    }

}
