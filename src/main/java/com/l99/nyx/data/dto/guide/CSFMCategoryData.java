/*
 * Holds one page of programs for a category: a code, then a data block with the paging point and
 * the program list. Getters only.
 */
package com.l99.nyx.data.dto.guide;

import com.l99.utils.ResponseCode;

import java.util.List;

/**
 * 某个电台分类下的节目；startId 为下一页的起点，0 表示没有下一页。
 */
public class CSFMCategoryData {

    private int code;
    private DataEntity data;

    /**
     * Only code 1000 is success.
     */
    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Held as an int here, where the like list and the credit records use a long.
         */
        private int startId;
        private List<SectionslistEntity> sectionslist;

        public int getStartId() {
            return startId;
        }

        /**
         * Null when the page has no list.
         */
        public List<SectionslistEntity> getSectionslist() {
            return sectionslist;
        }
    }
}
