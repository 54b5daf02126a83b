package com.l99.api.javabean;

/**
 * Detail of one sticker set.
 */
public class EmojiDetailBean {

    private int code;
    private String msg;
    private BeanImStickerList.DataBean.ExpressionGifsBean data;

    public boolean isSuccess() {
        return code == 1000;
    }

    public BeanImStickerList.DataBean.ExpressionGifsBean getData() {
        return data;
    }
}
