package com.l99.nyx.data.dto;

import com.l99.DoveboxApp;
import com.l99.bed.R;

public class Role {


    public static final int TYPE_INVALID = -1;

    /**
     * These static roles read their labels through DoveboxApp.getInstance() when Role is first loaded. The
     * app instance must be ready by then, and the labels are fixed at that moment. ROLE_ALL uses
     * gender -1.
     */
    public static  Role ROLE_FEMALE = new Role(0,
            DoveboxApp.getInstance().getString(R.string.label_rename_gender_female), 0, ""); // girl及其他

    public static  Role ROLE_MALE = new Role(1,
            DoveboxApp.getInstance().getString(R.string.label_rename_gender_male), 1, ""); // boy


    public static  Role ROLE_ALL = new Role(2,
            DoveboxApp.getInstance().getString(R.string.label_rename_gender_all), -1, ""); // 全部

    public static  Role ROLE_DIY = new Role(3,
            DoveboxApp.getInstance().getString(R.string.label_diy), 2, ""); // DIY

    public int gender;
    public int role_id;
    public String role_name;
    public String img;

    private boolean mSelected;

    public Role(int role_id, String role_name, int gender, String img) {
        this.role_id = role_id;
        this.role_name = role_name;
        this.gender = gender;
        this.img = img;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }


}
