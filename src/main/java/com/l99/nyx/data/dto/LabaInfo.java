/*
 * Holds one LabaInfo entry: an id, an account id, text fields and three link objects, each pairing
 * a link string with a name or message string. The link classes are non-static inner classes, so
 * each needs an enclosing LabaInfo to be created.
 */
package com.l99.nyx.data.dto;

public class LabaInfo {
    public long id;
    public long account_id;
    public LabaInfo.SubLabInfoAccount account_link;
    public LabaInfo.SubLabInfoGuide guide_link;
    public LabaInfo.SubLabInfoTarge targe_link;

    public String desc;
    public String photo_path;
    public String target_id;

    /**
     * The parameters are not in field order: account_link comes before desc and guide_link before
     * photo_path, so callers must follow this signature; target_id is a String although account_id
     * is a long.
     */
    public LabaInfo(long id, long account_id, LabaInfo.SubLabInfoAccount account_link,
                    String desc, LabaInfo.SubLabInfoGuide guide_link,
                    String photo_path, LabaInfo.SubLabInfoTarge targe_link, String target_id) {
        super();
        this.id = id;
        this.account_id = account_id;
        this.account_link = account_link;
        this.desc = desc;
        this.guide_link = guide_link;
        this.photo_path = photo_path;
        this.targe_link = targe_link;
        this.target_id = target_id;
    }

    public class SubLabInfoAccount {

        public String account_name;
        public String link;
    }

    public class SubLabInfoGuide {
        public String guide_msg;
        public String link;
    }

    public class SubLabInfoTarge {
        public String link;
        public String target_name;
    }
}
