/*
 * Caches the SimpleDraweeView of one thumbnail row. It is looked up once at construction, so
 * binding skips findViewById.
 */
package com.l99.stickers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.stickers.IdRes;

public class ThumbViewHolder extends RecyclerView.ViewHolder {
    final StickerThumbAdapter adapter;
    SimpleDraweeView thumb;

    public ThumbViewHolder(StickerThumbAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        thumb = (SimpleDraweeView) itemView.findViewById(IdRes.img_thumbnail);
    }

}
