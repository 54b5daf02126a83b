/*
 * Feeds a fixed list of seven photo filters to a list or grid view. Each row shows a filter icon
 * and name, and the row at selectedPosition gets a highlighted background and a visible selection
 * mark. Three parallel arrays hold icon drawables, name strings and filter ids by position.
 * getCount uses the names array, so all three arrays must keep the same length and order.
 * getItemId and the static getFilterId both map a position to its filter id.
 */
package com.l99.stickers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.stickers.ColorRes;
import com.l99.stickers.DrawableRes;
import com.l99.stickers.IdRes;
import com.l99.stickers.LayoutRes;
import com.l99.stickers.StringRes;

public class StickerFilterAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first entry is highlighted until another position is set.
     */
    private int selectedPosition;
    private Integer[] filterIcons = new Integer[]{DrawableRes.nofilter, DrawableRes.filter1, DrawableRes.filter2, DrawableRes.filter3
            , DrawableRes.filter4, DrawableRes.filter5, DrawableRes.filter6};
    private Integer[] filterNames = new Integer[]{StringRes.lj_none, StringRes.lj_valencia, StringRes.lj_liu_nian, StringRes.lj_memory
            , StringRes.lj_japen, StringRes.lj_oldpicture, StringRes.lj_inkwell};

    // filter ids, one per entry of filterNames
    private static Integer[] filterIds = new Integer[]{0, 17, 8, 10, 1, 18, 16};

    public StickerFilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return filterNames.length;
    }

    @Override
    public Object getItem(int i) {
        return filterNames[i];
    }

    @Override
    public long getItemId(int i) {
        return filterIds[i];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag, which avoids a findViewById on
        // every bind.
        if (view == null) {
            view = inflater.inflate(LayoutRes.item_filter, null);
            holder = new FilterViewHolder(this);
            holder.icon = (ImageView) view.findViewById(IdRes.angel);
            holder.selectedIcon = (ImageView) view.findViewById(IdRes.iv_selected);
            holder.nameText = (TextView) view.findViewById(IdRes.angel_name);
            view.setTag(holder);
        } else {
            holder = (FilterViewHolder) view.getTag();
        }
        holder.nameText.setText(filterNames[i]);
        holder.icon.setImageResource(filterIcons[i]);

        // Both branches set the background and the mark, because a recycled view keeps whatever
        // state its previous row left.
        if (selectedPosition == i) {
            holder.icon.setBackgroundColor(context.getResources().getColor(ColorRes.bg_title));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows change their highlight when the adapter view rebinds them, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Static, so callers can convert a position without an instance; for example, position 2
     * yields 8.
     */
    public static int getFilterId(int position) {
        return filterIds[position];
    }
}
