/*
 * Selectable gender role with four shared presets built from localized labels when the class
 * loads, so the application context must be available before Role is first used.
 */
package com.l99.api.nyx.data;

import com.l99.DoveboxApp;
import com.l99.bed.R;

public class Role {
    /**
     * Role id and gender code differ: female 0/0, male 1/1, all 2/-1, custom 3/2. These static
     * instances are shared and non-final, so selecting one is seen by every holder.
     */
    public static Role ROLE_FEMALE = new Role(0, DoveboxApp.getAppContext().getString(R.string.label_rename_gender_female), 0, "");
    public static Role ROLE_MALE = new Role(1, DoveboxApp.getAppContext().getString(R.string.label_rename_gender_male), 1, "");
    public static Role ROLE_ALL = new Role(2, DoveboxApp.getAppContext().getString(R.string.label_rename_gender_all), -1, "");
    public static Role ROLE_DIY = new Role(3, DoveboxApp.getAppContext().getString(R.string.label_diy), 2, "");

    public static final int TYPE_INVALID=-1;

    /**
     * 0:女
     * 1:男
     * 2:无限制
     * 3:定制
     */
    public int role_id;
    public String role_name;
    public int gender;
    public String img;


    /**
     * UI selection flag, false until set.
     */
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
