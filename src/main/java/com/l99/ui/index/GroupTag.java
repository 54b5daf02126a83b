/*
 * Pairs a tag string with the CSMallActivityGroup it belongs to; both are fixed at construction.
 */
package com.l99.ui.index;

public class GroupTag {
    private final String tag;
    final CSMallActivityGroup activityGroup;

    public GroupTag(CSMallActivityGroup activityGroup, String tag) {
        this.activityGroup = activityGroup;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
