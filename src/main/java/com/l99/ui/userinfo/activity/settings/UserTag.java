/*
 * One selectable tag: its display name and whether the user has picked it.
 */
package com.l99.ui.userinfo.activity.settings;

public class UserTag {
    public String name;
    public boolean selected;

    final CSSetUserTagActivity activity;

    public UserTag(CSSetUserTagActivity activity) {
        this.activity = activity;
    }
}
