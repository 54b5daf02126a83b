/*
 * Holds the radio category list: a code, then data with items that each carry a cid, a display
 * name and a choose flag that only the screen sets.
 */
package com.l99.nyx.data.dto.guide;

import com.l99.utils.ResponseCode;

import java.util.List;

/**
 * 电台分类标签。choose is only the choice on the screen.
 */
public class CSFMCategory {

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
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {
            private int cid;
            private String nodeName;
            /**
             * transient keeps choose out of the serialized form, so a freshly built item has
             * choose false until setChoose is called.
             */
            private transient boolean choose;

            public int getCid() {
                return cid;
            }

            public String getNodeName() {
                return nodeName;
            }

            public boolean isChoose() {
                return choose;
            }

            /**
             * Changes only this item; marking one item does not clear choose on the others.
             */
            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
