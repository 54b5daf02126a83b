/*
 * Describes one advertisement by id, type, description, link, a data string and a picture. The
 * constructor sets all six fields from arguments of the same names, and data stays a raw string
 * even when it holds structured text.
 */
package com.l99.nyx.data.dto;

public class Advertisement {

    /**
     * advert_id : 1
     * advert_type : 0
     * advert_desc : 收藏吧
     * link : (url)
     * data : {}
     * picture : (image url)
     */

    public int advert_id;
    public int advert_type;
    public String advert_desc;
    public String link;
    public String data;
    public String picture;
    public Advertisement(int advert_id, int advert_type, String advert_desc, String link, String data, String picture) {
        this.advert_id = advert_id;
        this.advert_type = advert_type;
        this.advert_desc = advert_desc;
        this.link = link;
        this.data = data;
        this.picture = picture;
    }
}
