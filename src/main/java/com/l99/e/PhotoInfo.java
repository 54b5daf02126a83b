/*
 * A serializable photo record with a public id, width and height, name, description and big_path.
 */
package com.l99.e;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = -7915610059220860642L;
    public long photo_id;
    public int width, height;
    public String photo_name;
    public String photo_desc;
    public String big_path;

}
