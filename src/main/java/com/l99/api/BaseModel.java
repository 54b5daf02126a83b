package com.l99.api;

/**
 * The bare answer of a call whose payload is not read: only the result code.
 */
public class BaseModel {
    /** 1000 means success */
    public int code;
}
