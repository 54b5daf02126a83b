/*
 * Holds the guide answer: a code plus a data block whose list gives one example text per entry in
 * its guid field. Getters only, and a missing data block or list stays null.
 */
package com.l99.nyx.data.dto;

import java.util.List;

/**
 * 录制语音介绍时提示的示例文字。Callers compare getCode() with 1000 themselves.
 */
public class CSIntroduceGuideResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<IntroduceGuidlistBean> introduceGuidlist;

        /**
         * Returns null, not an empty list, when the answer has no list.
         */
        public List<IntroduceGuidlistBean> getIntroduceGuidlist() {
            return introduceGuidlist;
        }

        public static class IntroduceGuidlistBean {
            private String guid;

            public String getGuid() {
                return guid;
            }
        }
    }
}
