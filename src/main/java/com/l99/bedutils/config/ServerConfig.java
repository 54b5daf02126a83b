/*
 * Resolves the static server base address by checking the session's app config first, then the
 * ConfigWrapper value, then a built-in default.
 */
package com.l99.bedutils.config;

import android.text.TextUtils;

import com.l99.AppSession;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.support.ConfigWrapper;

import java.util.List;

/**
 * 静态资源服务器（礼物图片、分类图标）：配置 static_servers 的第一个地址。
 */
public class ServerConfig {
    private static final String DEFAULT_STATIC_SERVER = "http://static.service.example";

    public static String getBaseUrl() {
        AppConfigResponse config = AppSession.getInstance().getAppConfig();
        if (config != null && config.data != null && config.data.configData != null
                && config.data.configData.server_ips != null) {
            List<String> servers = config.data.configData.server_ips.static_servers;
            // Only the first entry is tried; a null or empty list, or an empty first entry, falls
            // through to the stored value.
            if (servers != null && !servers.isEmpty() && !TextUtils.isEmpty(servers.get(0))) {
                return servers.get(0);
            }
        }
        return ConfigWrapper.get(AppConstants.staticServers, DEFAULT_STATIC_SERVER);
    }
}
