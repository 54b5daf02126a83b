/*
 * Binds a list of StickerExpression items to sticker store rows in a RecyclerView. Each row shows
 * the sticker image from its file path and either its unused count or a lock. The RecyclerView
 * callbacks delegate to the public create and bind methods. When clickable is true, tapping a row
 * hands that row's sticker to the listener, which may be null.
 */
package com.l99.stickers.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.stickers.BackgroundRes;
import com.l99.stickers.DrawableRes;
import com.l99.stickers.IdRes;
import com.l99.stickers.LayoutRes;
import com.l99.stickers.model.StickerExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情商店的适配器
 */
public class StickerStoreAdapter extends RecyclerView.Adapter<StickerStoreViewHolder> {

    private List<StickerExpression> stickers = new ArrayList<>();
    private final LayoutInflater inflater;
    private final boolean clickable;
    final StickerStoreListener listener;

    @Override
    public void onBindViewHolder(StickerStoreViewHolder holder, int position) {
        bindStoreViewHolder(holder, position);
    }

    @Override
    public StickerStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public StickerStoreAdapter(Context context, boolean clickable, List<StickerExpression> stickers, StickerStoreListener listener) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list as given; getItemCount and binding read it directly.
        this.stickers = stickers;
        this.clickable = clickable;
        this.listener = listener;
    }

    public StickerStoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_sticker_store, parent, false);
        return new StickerStoreViewHolder(this, view);
    }

    public void bindStoreViewHolder(final StickerStoreViewHolder holder, final int i) {
        final StickerExpression sticker = stickers.get(i);
        bindImage(holder, sticker);
        bindCount(holder, sticker);
        // clickable is fixed per adapter, so rows either always or never get a click handler, and
        // rebinding a recycled row replaces its handler with one for the new sticker.
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onStickerClick(sticker);
                }
            });
        }
    }

    private void bindCount(StickerStoreViewHolder holder, StickerExpression sticker) {
        // Zero or negative counts show an empty label over the lock drawable; for example, unused
        // 3 shows "3" on a white circle.
        if (sticker.getUnused() <= 0) {
            holder.countText.setText("");
            holder.countText.setBackgroundResource(DrawableRes.lock);
        } else {
            holder.countText.setText(String.valueOf(sticker.getUnused()));
            holder.countText.setBackgroundResource(BackgroundRes.bg_circle_ffffff);
        }
    }

    private void bindImage(StickerStoreViewHolder holder, StickerExpression sticker) {

        Log.e("加载图片", "initImageView: " + sticker.getFilePath());
        // Unlike the thumbnail adapter, no scheme is prepended here, so the stored path is used as
        // the whole URI.
        holder.image.setImageURI(Uri.parse(sticker.getFilePath()));

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

}
