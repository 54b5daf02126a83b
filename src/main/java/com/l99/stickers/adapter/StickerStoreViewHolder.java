/*
 * Caches the image and count views of one sticker store row. They are found once in the
 * constructor and reused by StickerStoreAdapter on each bind.
 */
package com.l99.stickers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.stickers.IdRes;

public class StickerStoreViewHolder extends RecyclerView.ViewHolder {
    final StickerStoreAdapter adapter;
    SimpleDraweeView image;
    /**
     * Shows the unused count or, when none remain, an empty label over a lock.
     */
    TextView countText;

    public StickerStoreViewHolder(StickerStoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = (SimpleDraweeView) itemView.findViewById(IdRes.image);
        countText = (TextView) itemView.findViewById(IdRes.text_count);
    }

}
