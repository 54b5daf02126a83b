/*
 * Serializable group entry whose id becomes a tab's tag and whose name becomes the tab's text.
 */
package com.l99.stickers.model;

import java.io.Serializable;

public class ExpressionGroup2 implements Serializable {
    private int groupId;
    private String name;


    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
