/*
 * Response wrapper with a status code and a data object that holds a list of user tag entries,
 * each with an id, contents, gender and type. All three classes are plain holders with getters and
 * setters. The nested ones are static, so each can be built without an outer instance.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class UserTagResponse implements Serializable {
    private int code;
    private DataEntity data;
    public void setCode(int code) {
        this.code = code;
    }
    public void setData(DataEntity data) {
        this.data = data;
    }
    public int getCode() {
        return code;
    }
    /**
     * Null until setData is called; getDatas on a fresh DataEntity is likewise null.
     */
    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<DatasEntity> datas;
        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }
        public List<DatasEntity> getDatas() {
            return datas;
        }

        /** 用户标签 */
        public static class DatasEntity implements Serializable {
            private int accountSelectDataId;
            private String contents;
            /**
             * Stored as a raw int with no range check.
             */
            private int gender;
            /**
             * Free text; nothing in this class restricts its values.
             */
            private String type;
            public void setAccountSelectDataId(int accountSelectDataId) {
                this.accountSelectDataId = accountSelectDataId;
            }
            public void setGender(int gender) {
                this.gender = gender;
            }
            public void setType(String type) {
                this.type = type;
            }
            public void setContents(String contents) {
                this.contents = contents;
            }
            public int getAccountSelectDataId() {
                return accountSelectDataId;
            }
            public int getGender() {
                return gender;
            }
            public String getType() {
                return type;
            }
            public String getContents() {
                return contents;
            }
        }
    }

}
