package com.l99.api.javabean;

import com.l99.nyx.data.dto.Present;

import java.util.List;

/**
 * Animation resources of the presents; each entry is downloaded again when its version changes.
 */
public class BeanPresentGifList {

    public int code;
    public DataBean data;

    public static class DataBean {
        public List<Present.GifPresentInfo> presentsGifs;
    }
}
