/*
 * Builds each label in code as a padded, centered text view and binds it to one GuideType, showing
 * its category name or, when that is null, the type's name. The selected index is only a stored
 * number compared during binding. The highlight (selected state and header color, all others gray)
 * therefore reflects whatever index was set when the rows were last bound. Taps go to an optional
 * ItemClickListener.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.api.nyx.data.GuideType;
import com.l99.bed.R;
import com.l99.interfaces.ItemClickListener;

import java.util.List;

/**
 * The horizontal strip of sub-categories above a reading list: one label per sub guide, the
 * selected one highlighted. A tap is reported with its position in the list the adapter was built
 * from.
 */
class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

    private final Activity activity;
    private final List<GuideType> subGuides;
    /**
     * Starts on the first label; there is no range check, so an index outside the list highlights
     * nothing.
     */
    private int selectedPosition = 0;
    private ItemClickListener onItemClickListener;

    SubCategoryAdapter(Activity activity, List<GuideType> subGuides) {
        this.activity = activity;
        this.subGuides = subGuides;
    }

    /**
     * Only stores the index; visible labels keep their old highlight until the caller notifies the
     * adapter and they are bound again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(activity);
        // 12 dp sideways and 8 dp top and bottom, converted to pixels and truncated; at density 2
        // that is 24 px and 16 px.
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
        label.setPadding(padH, padV, padH, padV);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SubCategoryHolder(label);
    }

    @Override
    public void onBindViewHolder(SubCategoryHolder holder, final int position) {
        GuideType guide = subGuides.get(position);
        String name = guide.getCategory_name() != null ? guide.getCategory_name() : guide.name;
        holder.label.setText(name);
        holder.label.setSelected(position == selectedPosition);
        holder.label.setTextColor(activity.getResources().getColor(
                position == selectedPosition ? R.color.bg_header : R.color.gray));
        // A new listener is made on each bind and captures this bind's position, so the reported
        // index is the label's place in subGuides when it was bound.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip instead of throwing.
        return subGuides == null ? 0 : subGuides.size();
    }

    static class SubCategoryHolder extends RecyclerView.ViewHolder {
        final TextView label;

        SubCategoryHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
