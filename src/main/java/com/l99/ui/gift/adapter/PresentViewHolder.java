/*
 * Holds one present row's child views, looked up once in PresentAdapter.getView and kept as the
 * row's tag, so recycled rows skip the lookups.
 */
package com.l99.ui.gift.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class PresentViewHolder {
    SimpleDraweeView photo;
    ImageView photoBg;
    TextView nameText;
    TextView priceText, priceTipText;
    public RelativeLayout pictureLayout;
    final PresentAdapter adapter;
    public ImageView vipFlag;
    
    PresentViewHolder(PresentAdapter adapter){
        this.adapter = adapter;
    }
}
