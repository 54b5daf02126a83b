/*
 * Builds each grid cell in code: a Fresco image, a one-line name and a gray state line, stacked
 * vertically. Binding loads the pendant's picture, writes its name and a state label taken from
 * its use code and piece count, and tints the cell when the pendant is marked selected. itemIndex
 * only shapes the image of cells created after it is set, so it has to be set before cells are
 * made to take effect. Taps report the bound position to an optional OnItemClickListener.
 */
package com.l99.ui.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Grid of dress items (avatar pendants, item index 1, or hall backgrounds, item index 2): the
 * picture, its name and its state (in use, owned, or the pieces it takes). The selected item is
 * framed. The list is the caller's.
 */
public class PendantAdapter extends RecyclerView.Adapter<PendantAdapter.PendantHolder> {

    private final Context context;
    private final List<PersonalDressResponse.Pendant> pendants;
    /**
     * Defaults to 1 (pendants, square 64 dp images); 2 makes newly created images 96 dp wide.
     */
    private int itemIndex = 1;
    private OnItemClickListener onItemClickListener;

    public PendantAdapter(Context context, List<PersonalDressResponse.Pendant> pendants) {
        this.context = context;
        this.pendants = pendants;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Converts dp to whole pixels for this screen, truncating; 64 dp at density 1.5 gives 96 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public PendantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(dp(4), dp(6), dp(4), dp(6));
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView image = new SimpleDraweeView(context);
        // This flat color shows until the picture arrives, or stays when there is none.
        image.getHierarchy().setPlaceholderImage(new android.graphics.drawable.ColorDrawable(Color.parseColor("#dddddd")));
        // Hall backgrounds are wide, pendants square.
        item.addView(image, new LinearLayout.LayoutParams(itemIndex == 2 ? dp(96) : dp(64), dp(64)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setSingleLine(true);
        item.addView(name);
        TextView state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        state.setTextColor(Color.parseColor("#999999"));
        item.addView(state);
        return new PendantHolder(item, image, name, state);
    }

    @Override
    public void onBindViewHolder(PendantHolder holder, final int position) {
        PersonalDressResponse.Pendant pendant = pendants.get(position);
        String path = pendant.getPath();
        if (TextUtils.isEmpty(path)) {
            // An empty path clears any picture a recycled holder still shows.
            holder.image.setImageURI((Uri) null);
        } else {
            // External URLs are used as given; other paths are turned into full URLs by
            // MediaUrls.commonUrl.
            holder.image.setImageURI(Uri.parse(MediaUrls.isExternalUrl(path) ? path : MediaUrls.commonUrl(path)));
        }
        holder.name.setText(pendant.getName());
        // use 2: worn now; use 1: owned; otherwise it still takes pieces to unlock or compose.
        if (pendant.getUse() == 2) {
            holder.state.setText("使用中");
        } else if (pendant.getUse() == 1) {
            holder.state.setText("已拥有");
        } else {
            // Shows the piece count followed by the pieces label; a count of 30 reads as 30 then
            // that label.
            holder.state.setText(pendant.getDebris() + "碎片");
        }
        // Selection is read from each pendant, not kept in the adapter; the caller changes it on
        // the items and rebinds them to move the tint.
        holder.itemView.setBackgroundColor(pendant.isSelected() ? Color.parseColor("#33ff4a74") : Color.TRANSPARENT);
        // A fresh listener on each bind captures that bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return pendants == null ? 0 : pendants.size();
    }

    static class PendantHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView state;

        PendantHolder(View itemView, SimpleDraweeView image, TextView name, TextView state) {
            super(itemView);
            this.image = image;
            this.name = name;
            this.state = state;
        }
    }
}
