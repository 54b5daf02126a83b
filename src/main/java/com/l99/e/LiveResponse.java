/*
 * A serializable response holding a numeric code and a LiveResponseData payload, read through
 * getters.
 */
package com.l99.e;

import java.io.Serializable;

public class LiveResponse implements  Serializable{

    private int code;
    private LiveResponseData data;

    public int getCode() {
        return code;
    }

    public LiveResponseData getData() {
        return data;
    }
}
