package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

import java.util.List;

/**
 * 启动页广告：splashs 为空时清掉缓存的广告，否则显示第一项。
 */
public class SplashResponse {
    public int code;
    public String message;
    public SplashData data;

    /**
     * Only code 1000 is success. data may still be null on failure.
     */
    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public static class SplashData {
        public List<Splash> splashs;
    }

    /**
     * image is the picture path, link the address opened on a tap.
     */
    public static class Splash {
        public String image;
        public String link;
    }
}
