/*
 * Media category option with an id, name, colour, show type and a selection flag. getALLMediaType
 * returns the category stored as JSON in preferences under "pinmediatype", or the built-in S_ALL
 * when nothing is stored. S_ALL is built when the class loads and reads its name from the app's
 * string resources, so DoveboxApp.getInstance() must already return a live instance by then.
 */
package com.l99.dovebox.common.data.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.nav.PrefsHelper;

/**
 * {media_type_id: 1,media_type_name: "总类",media_type_color: "#aa694d",media_show_type: 1}
 */
public class PinMediaType {
    /*-1为总类选择,其他为单类的类型值
    如1001为图片贴图;44为图片贴图;52为视频贴图;1002为单天图片;1003为多天图片;2001为语音贴图*/
    public static final int TYPE_INVALID=-1;
    /**
     * The id that S_ALL uses.
     */
    public static final int TYPE_ALL=21;
    /**
     * TextUtils.isEmpty treats both null and "" as missing, and in that case S_ALL itself is
     * returned. Otherwise each call parses a new object from the stored JSON, so changing its
     * selection does not touch S_ALL.
     */
    public static PinMediaType getALLMediaType(){
        String allM=PrefsHelper.getString("pinmediatype", "");
        if(TextUtils.isEmpty(allM))
           return S_ALL;
        else return new Gson().fromJson(allM,PinMediaType.class);
    }

    /**
     * Shared, mutable, non-final fallback for the total category; it starts out selected.
     */
    public static PinMediaType S_ALL=new PinMediaType(TYPE_ALL, DoveboxApp.getInstance().getString(R.string.title_toutiao), "#aa694d",1,true);
    public final int media_type_id;
    public final String media_type_name;
    public String media_type_color;
    /**1表示为总类，其他为单类默认为0*/
    public int media_show_type;
    /**
     * The four-argument constructor does not set this, so it starts false.
     */
    private boolean mSelected;//类型被选中

    public PinMediaType(int media_type_id, String media_type_name,String media_type_color, int media_show_type) {
        this.media_type_id = media_type_id;
        this.media_type_name = media_type_name;
        this.media_type_color = media_type_color;
        this.media_show_type = media_show_type;
    }

    /**
     * Delegates to the four-argument constructor first, then records the initial selection.
     */
    public PinMediaType(int media_type_id, String media_type_name,String media_type_color, int media_show_type,boolean selected) {
        this(media_type_id,media_type_name,media_type_color,media_show_type);
        mSelected=selected;
    }

    public boolean isSelected(){return mSelected;}

    public void setSelected(boolean selectedType){mSelected=selectedType;}
}
