/*
 * Pairs a sticker set with an int type. The constructor sets both once, and they are read back
 * through getters.
 */
package com.l99.im_mqtt.event;

import com.l99.api.javabean.BeanImStickerList;

/**
 * 表情面板需要刷新：type 1 为移除了 sticker（带着被移除的表情包），type 2 为表情包顺序变了（sticker 为 null）。
 */
public class UpdateEmojiBoardEvent {
    /**
     * Null is accepted here, and nothing in this class checks it.
     */
    private BeanImStickerList.DataBean.ExpressionGifsBean sticker;
    private int type;

    public UpdateEmojiBoardEvent(BeanImStickerList.DataBean.ExpressionGifsBean sticker, int type) {
        this.sticker = sticker;
        this.type = type;
    }

    public BeanImStickerList.DataBean.ExpressionGifsBean getSticker() {
        return sticker;
    }

    public int getType() {
        return type;
    }
}
