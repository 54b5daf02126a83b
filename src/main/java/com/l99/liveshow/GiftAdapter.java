/*
 * Lists selectable Present items in a RecyclerView, inflating a gift_item row per holder and
 * filling its icon, name and price from the Present at that position. Each bind attaches a
 * GiftItemClickListener that carries the position and reports the tap, with the whole list, to the
 * GiftSelectListener set through setOnGiftSelectListener. Selection is kept on Present.isSelected
 * and is only drawn here.
 */
package com.l99.liveshow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.gift.url.GiftUrls;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list, so the adapter reads the
     * caller's list directly and shows its later changes after a notify.
     */
    List<Present> presents = new CopyOnWriteArrayList<>();
    /**
     * 8dp converted to pixels once and used as the top margin of every row.
     */
    int margin = CommonUtils.dpToPx(8f);
    GiftSelectListener listener;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGiftViewHolder(( GiftViewHolder ) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    public GiftAdapter(Activity context, List<Present> presents) {
        this.context = context;
        this.presents = presents;
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the row's MarginLayoutParams,
        // which binding casts to.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_item, parent, false);
        return new GiftViewHolder(this, view);
    }

    public void bindGiftViewHolder(GiftViewHolder holder, int position) {
        Present present = presents.get(position);
        if (present != null && presents.size() >= 1) {
            ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, margin, 0, 0);
            holder.itemView.requestLayout();
            // The stored photo path is turned into a full URL before it is loaded into the drawee.
            holder.icon.setImageURI(Uri.parse(GiftUrls.toFullUrl(present.getPresent_photoPath())));
            holder.name.setText(present.getPresent_name());
            // The price is truncated to an int before the currency suffix is appended, so 12.9
            // shows as 12.
            holder.price.setText(( int ) present.getPresent_price() + "床币");
            // The position is captured at bind time, so the listener reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(new GiftItemClickListener(this, position));
            // Both branches set the background because holders are recycled; without the else, a
            // reused row would keep the selected background.
            if(present.isSelected){

                holder.itemView.setBackgroundResource(R.drawable.bg_gift_selected);
            }else {
                holder.itemView.setBackgroundColor(ActivityCompat.getColor(context, R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        return presents.size();
    }

    public void setOnGiftSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }


}
