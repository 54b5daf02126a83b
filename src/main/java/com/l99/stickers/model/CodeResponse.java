/*
 * Serializable holder of a single integer code; setCode returns this so calls can be chained.
 */
package com.l99.stickers.model;

import java.io.Serializable;

/**
 * 响应值
 *
 */
public class CodeResponse implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public CodeResponse setCode(int code) {
        this.code = code;
        return this;
    }
}
