/*
 * Caches a gift row's icon, name and price views. They are looked up once, when the holder is
 * created, so GiftAdapter can fill them on every bind without searching the row again.
 */
package com.l99.liveshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

public class GiftViewHolder extends RecyclerView.ViewHolder {
    final TextView name, price;
    final SimpleDraweeView icon;
    final GiftAdapter adapter;

    public GiftViewHolder(GiftAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = ( SimpleDraweeView ) itemView.findViewById(R.id.icon_gift);
        name = ( TextView ) itemView.findViewById(R.id.gift_name);
        price = ( TextView ) itemView.findViewById(R.id.gift_price);
    }
}
