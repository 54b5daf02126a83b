/*
 * Parsed answer for one sticker set, reusing the shop list's set type.
 */
package com.l99.api.javabean;

import com.l99.utils.ResponseCode;

/**
 * Detail of one sticker set.
 */
public class EmojiDetailBean {

    private int code;
    private String msg;
    private BeanImStickerList.DataBean.ExpressionGifsBean data;

    /**
     * True only when code equals the NYX success code.
     */
    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public BeanImStickerList.DataBean.ExpressionGifsBean getData() {
        return data;
    }
}
