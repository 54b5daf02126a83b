/*
 * Wraps a reply code and a DataEntity with an openId, a nickname and a list of SingersEntity, each
 * holding an id, alias, viewer count, cover, link and a Label list. isSuccess compares the code
 * with ResponseCode.NYX_CODE_SUCCESS. DataEntity, SingersEntity and Label are inner, non-static
 * classes, so creating one takes an enclosing OnlineShowResponse instance.
 */
package com.l99.nyx.data.dto;

import com.l99.utils.ResponseCode;

import java.util.List;

public class OnlineShowResponse {

    public int code;
    public DataEntity data;

    public OnlineShowResponse() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }


    public boolean isSuccess(){

        // A new instance has code 0, so whether an unfilled response reads as success depends only
        // on that constant's value.
        return code==ResponseCode.NYX_CODE_SUCCESS;

    }

    public class DataEntity {

        public String openId;
        /**
         * nickname has no getter or setter, unlike openId and singers, so it is read and written
         * only as a public field.
         */
        public String nickname;
        public List<SingersEntity> singers;

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setSingers(List<SingersEntity> singers) {
            this.singers = singers;
        }

        public String getOpenId() {
            return openId;
        }

        public List<SingersEntity> getSingers() {
            return singers;
        }
    }

    public class SingersEntity {

        public String perfectId;
        public String alias;
        public int viewersCount;
        public String cover;
        public String link;
        public List<Label> labels;

        public SingersEntity() {
        }

        /**
         * Sets four fields; link and labels stay null until setLink or a direct field write.
         */
        public SingersEntity(String perfectId, String alias, int viewersCount, String cover) {
            this.perfectId = perfectId;
            this.alias = alias;
            this.viewersCount = viewersCount;
            this.cover = cover;
        }

        public void setPerfectId(String perfectId) {
            this.perfectId = perfectId;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setViewersCount(int viewersCount) {
            this.viewersCount = viewersCount;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPerfectId() {
            return perfectId;
        }

        public String getAlias() {
            return alias;
        }

        public int getViewersCount() {
            return viewersCount;
        }

        public String getCover() {
            return cover;
        }

        public String getLink() {
            return link;
        }

    }

    public class Label {

        /**
         * This three-argument constructor is Label's only one, so Label has no no-argument form.
         */
        public Label(int type, String desc, String link) {
            this.type = type;
            this.desc = desc;
            this.link = link;
        }

        public int type;
        public String desc;
        public String link;
    }


}
