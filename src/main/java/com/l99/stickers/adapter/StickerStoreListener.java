/*
 * Callback for a tapped sticker store row, receiving that row's StickerExpression.
 */
package com.l99.stickers.adapter;

import com.l99.stickers.model.StickerExpression;

public interface StickerStoreListener {
    void onStickerClick(StickerExpression sticker);
}
