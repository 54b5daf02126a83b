/*
 * Immutable record of one photo: all 18 fields are final and set only by the single constructor.
 */
package com.l99.nyx.data.dto;

public class Photo {

    public final long photo_id;
    public final long category_id;
    public final long dashboard_id;
    /**
     * account_id is an int, while the other three ids are longs.
     */
    public final int account_id;
    public final String photo_name;
    public final String photo_desc;
    public final int photo_size;
    public final String big_path;
    public final String create_time;

    public final int notes_num;
    public final int array_id;
    public final int sort_index;
    public final boolean delete_flag;
    public final boolean comment_flag;
    public final boolean anony_flag;
    public final boolean post_flag;
    public final int height;
    public final int width;

    /**
     * The argument order differs from the field order, with height and width first and then
     * photo_id through post_flag; height, width and several later ints share a type, so a swapped
     * argument compiles silently.
     */
    public Photo(int height, int width, long photo_id, long category_id, long dashboard_id, int account_id, String photo_name, String photo_desc, int photo_size, String big_path, String create_time, int notes_num, int array_id, int sort_index, boolean delete_flag, boolean comment_flag, boolean anony_flag, boolean post_flag) {
        super();
        this.height = height;
        this.width = width;
        this.photo_id = photo_id;
        this.category_id = category_id;
        this.dashboard_id = dashboard_id;
        this.account_id = account_id;
        this.photo_name = photo_name;
        this.photo_desc = photo_desc;
        this.photo_size = photo_size;
        this.big_path = big_path;
        this.create_time = create_time;
        this.notes_num = notes_num;
        this.array_id = array_id;
        this.sort_index = sort_index;
        this.delete_flag = delete_flag;
        this.comment_flag = comment_flag;
        this.anony_flag = anony_flag;
        this.post_flag = post_flag;
    }

}
