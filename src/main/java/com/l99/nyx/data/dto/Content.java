/*
 * Serializable record of one content entry held in 22 public fields: ids, type and source
 * integers, title and abstract text, file path, URL, text creation time, icon, height and width,
 * and a name, photo path and reply count. Callers either fill the fields one by one after the
 * empty constructor or set them all through the positional constructor.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class Content implements Serializable {

	/**
	 * The explicit serialVersionUID stops Java serialization from deriving one from the class
	 * shape, so compatible field changes keep earlier serialized forms readable.
	 */
	private static final long serialVersionUID = 8717763220421937885L;

    public long content_id;
    public long dashboard_id;
    public long account_id;
    public int type;
    public long data_id;
    public String title;
    public String abstract_text;
    public String file_path;
    public String url;
    public int type_id;
    public int source;
    public String create_time;

    public int priority;
    public String icon;
    public int height;
    public int width;
    public boolean imageFlag;
    public long long_no;
    public String name;
    public String photo_path;
    public int reply_num;
    public boolean system_flag;

    /**
     * Leaves every field at its Java default of 0, false or null for callers that assign the
     * public fields afterwards.
     */
    public Content() {

    }

    /**
     * Copies the 22 arguments into the same-named fields; many neighbouring parameters share a
     * type (longs, ints and Strings), so a swapped argument still compiles and lands in the wrong
     * field.
     */
    public Content(long content_id, long dashboard_id, long account_id, int type, long data_id, String title, String abstract_text, String file_path, String url, int type_id, int source, String create_time, int priority, String icon, int height, int width, boolean imageFlag, long long_no, String name, String photo_path, int reply_num, boolean system_flag) {
        super();
        this.content_id = content_id;
        this.dashboard_id = dashboard_id;
        this.account_id = account_id;
        this.type = type;
        this.data_id = data_id;
        this.title = title;
        this.abstract_text = abstract_text;
        this.file_path = file_path;
        this.url = url;
        this.type_id = type_id;
        this.source = source;
        this.create_time = create_time;
        this.priority = priority;
        this.icon = icon;
        this.height = height;
        this.width = width;
        this.imageFlag = imageFlag;
        this.long_no = long_no;
        this.name = name;
        this.photo_path = photo_path;
        this.reply_num = reply_num;
        this.system_flag = system_flag;
    }

}
