/*
 * Callback for a tapped thumbnail, receiving the adapter and the row position.
 */
package com.l99.stickers.adapter;

public interface ThumbClickListener {
    void onClick(StickerThumbAdapter owner, int position);
}
