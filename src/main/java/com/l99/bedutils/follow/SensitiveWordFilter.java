/*
 * Reads settings sent by the server, mostly as thin pass-throughs to IpConfigUtil. Where it does
 * its own lookup, it checks in order the session's parsed app config, then PrefsHelper or
 * ConfigWrapper storage, then a fixed default. Several methods return the same setting under
 * different names, such as the four upload checks and the password pattern and hint pairs.
 */
package com.l99.bedutils.follow;

import android.text.TextUtils;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.support.ConfigWrapper;
import com.l99.utils.IpConfigUtil;

import java.util.List;

/**
 * 服务器下发的配置项：敏感词检查、官方账号、图片 / 头像服务器、上传方式、密码规则、建群等级等。
 */
public class SensitiveWordFilter {
    // 配置中没有建群等级时使用
    private static final int DEFAULT_CREATE_LEVEL = 5;

    /**
     * 找出文本中的敏感词（词表由 key 指定，见 AppConstants.spam*Severity），结果形如 "[a b ]"，没有时为 "[]"。
     */
    public static String findSensitiveWords(String text, String key) {
        // A null text is checked as an empty string, so callers need not test for null first.
        return IpConfigUtil.checkSensiWord(text == null ? "" : text, key);
    }

    /**
     * 去掉结果中多余的空格："[a b ]" 变为 "[a b]"，"[]" 不变。
     */
    public static String formatWords(String words) {
        if (words == null) {
            return "[]";
        }
        // Only a space directly before the closing bracket is removed, and trim strips the outer
        // whitespace; null input gives "[]", the same as no matches.
        return words.replace(" ]", "]").trim();
    }

    // ------------------------------------------------------------------ hosts

    public static String getPhotoHost() {
        return IpConfigUtil.getPhotoServers();
    }

    public static String getAvatarHost() {
        return IpConfigUtil.getAvatarServers();
    }

    /**
     * H5 页面的地址前缀：配置中的 pointshop_url_pre，没有时用 cs_apis。
     */
    public static String getBaseUrl() {
        AppConfigResponse config = AppSession.getInstance().getAppConfig();
        // Each level of the parsed config may be null, so each one is checked before the list is
        // read.
        if (config != null && config.data != null && config.data.configData != null
                && config.data.configData.server_ips != null) {
            List<String> pre = config.data.configData.server_ips.pointshop_url_pre;
            // Only the first prefix is used; an empty list or a blank first entry falls back to
            // cs_apis.
            if (pre != null && !pre.isEmpty() && !TextUtils.isEmpty(pre.get(0))) {
                return pre.get(0);
            }
        }
        return IpConfigUtil.getCsApis();
    }

    // ------------------------------------------------------------------ upload

    /**
     * 图片经七牛上传并检查（配置 upload_to_qiniu）。
     */
    public static boolean isEnabled() {
        return IpConfigUtil.isUpToQiniu();
    }

    public static boolean isLoaded() {
        return IpConfigUtil.isUpToQiniu();
    }

    public static boolean useDirectUpload() {
        return IpConfigUtil.isUpToQiniu();
    }

    public static boolean isCheckEnabled() {
        return IpConfigUtil.isUpToQiniu();
    }

    // ------------------------------------------------------------------ password

    public static String getPasswordPattern() {
        return IpConfigUtil.getRegexPwd();
    }

    public static String getPasswordRegex() {
        return IpConfigUtil.getRegexPwd();
    }

    public static String getPasswordHint() {
        return IpConfigUtil.getRegexPwdMessage();
    }

    public static String getPasswordRule() {
        return IpConfigUtil.getRegexPwdMessage();
    }

    // ------------------------------------------------------------------ accounts

    /**
     * 官方账号：配置 official_ids 中列出的 id（逗号分隔）。
     */
    public static boolean isOfficialAccount(long accountId) {
        // Example: ids "100, 200;300" split into 100, 200 and 300, so account 200 matches.
        String ids = ConfigWrapper.get(ConfigWrapperKeys.OFFICIAL_IDS, null);
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        String id = String.valueOf(accountId);
        // Commas, semicolons and whitespace all separate ids; an empty first token from leading
        // separators never equals a number.
        for (String s : ids.split("[,;\\s]+")) {
            if (id.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 名字按官方账号样式显示。
     */
    public static boolean isFiltered(long accountId) {
        return isOfficialAccount(accountId);
    }

    /**
     * 消息中的网址可点击：只对官方账号和客服账号。
     */
    public static boolean isTrustedAccount(Long accountId) {
        if (accountId == null) {
            return false;
        }
        // The Long is unboxed for both checks, and the service id comes from PrefsHelper with
        // AppConstants.specifiedId as its default.
        return isOfficialAccount(accountId)
                || accountId == PrefsHelper.getLong(AppConstants.serviceAccountId, AppConstants.specifiedId);
    }

    /**
     * 在我的黑名单中。
     */
    public static boolean isBlocked(long accountId) {
        DoveboxApp app = DoveboxApp.getInstance();
        // Membership is tested by account id key in the application's black list map; with no
        // application instance the account counts as not blocked.
        return app != null && app.getBlackListMap().containsKey(accountId);
    }

    /**
     * 推荐开关（配置 recommendation），没有配置时打开。
     */
    public static boolean isRecommendEnabled() {
        // Only the exact string "0" turns recommendations off; a missing key reads as "1", and any
        // other value, such as "false", leaves them on.
        return !"0".equals(ConfigWrapper.get(ConfigWrapperKeys.RECOMMENDATION, "1"));
    }

    // ------------------------------------------------------------------ levels

    private static int levelFromConfig(String prefsKey, boolean wealth) {
        // The wealth flag picks specified_wealth_level or specified_charm_level from the session
        // config; an empty result falls back to the value stored under prefsKey.
        AppConfigResponse config = AppSession.getInstance().getAppConfig();
        String value = null;
        if (config != null && config.data != null && config.data.configData != null
                && config.data.configData.functions != null) {
            value = wealth ? config.data.configData.functions.specified_wealth_level
                    : config.data.configData.functions.specified_charm_level;
        }
        if (TextUtils.isEmpty(value)) {
            value = PrefsHelper.getString(prefsKey, null);
        }
        try {
            // A blank or unparsable value gives 5. Example: " 7 " parses as 7 after trim, while
            // "7a" throws and yields 5.
            return TextUtils.isEmpty(value) ? DEFAULT_CREATE_LEVEL : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_CREATE_LEVEL;
        }
    }

    /**
     * 建群需要的财富等级。
     */
    public static int getMinWealthLevel() {
        return levelFromConfig(AppConstants.specifiedWealthLevel, true);
    }

    /**
     * 建群需要的魅力等级。
     */
    public static int getMinCharmLevel() {
        return levelFromConfig(AppConstants.specifiedCharmLevel, false);
    }
}
