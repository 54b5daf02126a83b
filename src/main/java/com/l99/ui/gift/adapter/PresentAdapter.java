/*
 * Adapts a list of Present objects to rows for choosing a gift, recycling each row through a
 * PresentViewHolder stored as its tag. price_type drives the row: it picks the background, the
 * currency label and the price colour, and for stock items it shows backpack_num instead of the
 * price. selectedPosition marks one row with a highlight behind its photo. setPresents swaps the
 * whole list and refreshes.
 */
package com.l99.ui.gift.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.nyx.data.dto.Present;
import com.l99.smallfeature.ImageLoader2;

import java.util.List;

public class PresentAdapter extends BaseAdapter {
    private List<Present> presents;
    private Activity activity;
    /**
     * Position whose photo highlight is visible; -1, the starting value, matches no row.
     */
    private int selectedPosition = -1;

    @Override
    public Object getItem(int position) {
        return getPresent(position);
    }

    public PresentAdapter(Activity activity, List<Present> presents) {
        this.activity = activity;
        this.presents = presents;
    }

    /**
     * Stores the position only; rows show the change when the list next redraws, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return presents == null ? 0 : presents.size();
    }

    public Present getPresent(int position) {
        // A null list gives null; with a list, an index outside it throws from List.get.
        return presents == null ? null : presents.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = view;
        if (presents == null || presents.size() == 0) {
            return null;
        }
        PresentViewHolder holder = null;
        Present present = presents.get(position);
        final String name = present.getPresent_name();
        final int group = present.getPresent_group();
        final String photo = present.getPresent_photoPath();
        final double price = present.getPresent_price();
        final int price_type = present.price_type;
        // A recycled row already carries its holder as a tag. A new row is inflated against the
        // parent without attaching, and its child views are looked up once.
        if (v != null) {
            holder = (PresentViewHolder) v.getTag();
        } else {
            v = LayoutInflater.from(activity).inflate(
                    R.layout.item_present, viewGroup, false);
            holder = new PresentViewHolder(this);
            holder.photo = (SimpleDraweeView) v.findViewById(R.id.present_photo);
            holder.pictureLayout = (RelativeLayout) v.findViewById(R.id.picture);
            holder.nameText = (TextView) v.findViewById(R.id.present_name);
            holder.photoBg = (ImageView) v.findViewById(R.id.present_photo_bg);
            holder.vipFlag = (ImageView) v.findViewById(R.id.vip_flag);
            holder.priceText = (TextView) v.findViewById(R.id.price_num);
            holder.priceTipText = (TextView) v.findViewById(R.id.price_num_tip);
            v.setTag(holder);
        }
        // Stock items (price_type 3) get the pink frame. Every other type resets to white, which
        // also clears a pink frame left on a recycled row.
        if (price_type == 3){
            holder.pictureLayout.setBackgroundResource(R.drawable.bg_sendgift_pink);
        }else {
            holder.pictureLayout.setBackgroundResource(R.drawable.bg_sendgift_white);
        }
        holder.nameText.setText(name);
        // Types 1 to 3 set both the label and the colour, type 0 sets only the label, and types
        // outside 0 to 3 change neither.
        switch (price_type){
            case 0:
                holder.priceTipText.setText("魅力值 ");
                break;
            case 1:
                holder.priceTipText.setText("床币 ");
                holder.priceText.setTextColor(Color.parseColor("#ffae42"));
                break;
            case 2:
                holder.priceTipText.setText("床点 ");
                holder.priceText.setTextColor(Color.parseColor("#ec59a5"));
                break;
            case 3:
                holder.priceTipText.setText("库存 ");
                holder.priceText.setTextColor(Color.parseColor("#666666"));
                break;
        }

        ImageLoader2.displayGiftImage(holder.photo, photo);
        // Visibility is set in both branches because a recycled row may still show the highlight
        // of the position it held before.
        if (selectedPosition == position) {
            holder.photoBg.setVisibility(View.VISIBLE);
        } else {
            holder.photoBg.setVisibility(View.INVISIBLE);
        }

        // A price of 0 or less is treated as free. For priced items the cast drops the fraction,
        // so a price of 9.9 shows as 9.
        if (price > 0) {
        	if(price_type == 3){
        		 holder.priceText.setText(activity.getString(R.string.gift_price, "" + present.backpack_num));
        	}else { 
        		holder.priceText.setText(activity.getString(R.string.gift_price, "" + (int)price));
        	}
            // group 1 takes precedence: a VIP item with price_type 2 still shows the VIP label,
            // not the free one.
            if (group == 1) {
                holder.vipFlag.setVisibility(View.VISIBLE);
                holder.vipFlag.setImageResource(R.drawable.lab_vip);
            } else if (price_type == 2) {
                holder.vipFlag.setVisibility(View.VISIBLE);
                holder.vipFlag.setImageResource(R.drawable.lab_free);
            } else {
                holder.vipFlag.setVisibility(View.GONE);
            }
        } else {
            holder.nameText.setText(makeSmallSuffix(name));
            // The free label's colour overrides the colour set by price_type above.
            holder.priceText.setText(activity.getString(R.string.present_free)+"(5个/天)");
            holder.priceText.setTextColor(Color.parseColor("#fb7023"));
            holder.vipFlag.setVisibility(View.GONE);

        }
        return v;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws, so later edits to that
     * list appear on the next redraw.
     */
    public void setPresents(List<Present> presents) {
        this.presents = presents;
        notifyDataSetChanged();
    }


    /**
     * 将title之后的部分字号缩小一半
     */
    private SpannableString makeSmallSuffix(String title) {
        SpannableString span = new SpannableString("" + title);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        span.setSpan(sizeSpan, title.length(), span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
