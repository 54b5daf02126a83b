package com.l99.nyx.data.dto.guide;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Guide category that can hold child categories in types and can be written to an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: type_id, name, icon,
 * img_res_id.
 */
public class GuideType implements Parcelable {
    /** 分类ID */
    public int type_id;
    /** 分类名称 */
    public String name;
    /** 图片url */
    public String icon;
    /** 图片描述 */
    public String desc;
    /** 图片资源 */
    public int img_res_id;
    /** 子内容列表 */
    public List<GuideType> types;

    public GuideType() {

    }

    public GuideType(int typeId, String name, String desc, String icon) {
        super();
        this.type_id = typeId;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
    }

    /**
     * Leaves desc and icon null and sets only the image resource id.
     */
    public GuideType(int typeId, String name, int res_id) {
        super();
        this.type_id = typeId;
        this.name = name;
        this.img_res_id = res_id;
    }

    public GuideType(int typeId, String name, String desc, String icon, int res_id) {
        super();
        this.type_id = typeId;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.img_res_id = res_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(type_id);
        out.writeString(name);
        out.writeString(icon);
        out.writeInt(img_res_id);
    }

    /**
     * The raw Creator type makes createFromParcel and newArray return Object and Object[]; each
     * one delegates to a typed helper below.
     */
    public static final Parcelable.Creator<GuideType> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return createGuideType(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createGuideTypeArray(size);
        }

        public GuideType[] createGuideTypeArray(int size) {
            return new GuideType[size];
        }

        public GuideType createGuideType(Parcel source) {
            return new GuideType(source);
        }
    };

    /**
     * Reads in the same order that writeToParcel writes; reordering either side shifts values into
     * the wrong fields.
     */
    public GuideType(Parcel in) {
        type_id = in.readInt();
        name = in.readString();
        icon = in.readString();
        img_res_id = in.readInt();
    }
}
