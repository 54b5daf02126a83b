package com.l99.nyx.data;

import java.io.Serializable;

public class LiveProtocolResponse {

    public int code;
    public Info data;

    public boolean isSuccess() {
        return this.code == 1000;
    }

    public class Info implements Serializable {
        public String protocol;
    }
}
