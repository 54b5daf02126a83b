/*
 * Describes one theme choice as a picture id, a name and an app style value. All three are set in
 * the constructor and read through getters; the fields have package access and no setters.
 */
package com.l99.nyx.data;

import java.io.Serializable;

public class SettingThemeSyleResponse implements Serializable {
    int pic;
    String name;
    int appStyle;

    public int getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public int getAppStyle() {
        return appStyle;
    }

    public SettingThemeSyleResponse(int pic, String name, int appStyle) {
        this.pic = pic;
        this.name = name;
        this.appStyle = appStyle;
    }

}
