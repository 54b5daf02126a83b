/*
 * Response to a page request, carrying a code that must equal 1000 for the page to be shown and
 * the page data itself.
 */
package com.l99.stickers.model;

import java.io.Serializable;

/**
 * 获取一组表情
 *
 */
public class GroupResult implements Serializable {
    private int code;
    private ExpressionPage2 data;

    public int getCode() {
        return code;
    }

    public GroupResult setCode(int code) {
        this.code = code;
        return this;
    }

    public ExpressionPage2 getData() {
        return data;
    }
}
