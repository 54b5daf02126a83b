/*
 * Serializable result of a buy request; the presenter reads only its code, and setCode returns
 * this for chaining.
 */
package com.l99.stickers.model;

import java.io.Serializable;

public class ExpressionResult implements Serializable {
    private int code;
    private StickerExpression data;

    public int getCode() {
        return code;
    }

    public ExpressionResult setCode(int code) {
        this.code = code;
        return this;
    }
}
