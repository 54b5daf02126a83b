/*
 * Holds the list of sticker groups inside a group-list response; the getter returns the stored
 * list as it is.
 */
package com.l99.stickers.model;

import java.io.Serializable;
import java.util.List;

public class GroupListData implements Serializable {

    private List<ExpressionGroup2> expression_groups;


    public List<ExpressionGroup2> getExpressionGroups() {
        return expression_groups;
    }

}
