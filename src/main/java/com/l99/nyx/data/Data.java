package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

/**
 * Answer whose data is one value of type T (an object or a plain string).
 */
public class Data<T> {
    public int code;
    public String message;
    public T data;

    /**
     * Only code 1000 is success.
     */
    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
