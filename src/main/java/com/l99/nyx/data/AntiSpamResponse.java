package com.l99.nyx.data;

/**
 * 类描述: 外网防刷配置
 * <p/>
 * <p/>
 * {
 * "code": 1000,
 * "data": {
 * "keywordslist": {
 * "comment": {
 * "severity": "",
 * "ordinary": "快照:**********************",
 * "common": "*****,,,,,,,,,,,,,,,,,,,,,,,"
 * },
 * "content": {
 * "severity": "",
 * "ordinary": "",
 * "common": "*****,,,,,,,,,,,,,,,,,,,,,,,"
 * },
 * "register": {
 * "severity": "",
 * "ordinary": "",
 * "common": "*****,,,,,,,,,,,,,,,,,,,,,,,"
 * }
 * }
 * },
 * "msg": "success"
 * }
 */
public class AntiSpamResponse {
    /**
     * No isSuccess here, so callers must check code themselves. The sample shows 1000 with "msg":
     * "success".
     */
    public int code;
    public Data data;

    public class Data {
        public KeywordsList keywordslist;
    }

    public class KeywordsList {
        public SpamContent comment;
        public SpamContent content;
        public SpamContent register;
    }

    /**
     * Each of the three lists can arrive as an empty string, as severity does in the sample. Read
     * empty and null alike as having no words.
     */
    public class SpamContent {
        public String severity;
        public String ordinary;
        public String common;
    }
}
