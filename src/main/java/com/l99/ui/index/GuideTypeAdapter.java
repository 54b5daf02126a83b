/*
 * Lists guide types as tappable labels in a RecyclerView and highlights one of them in bold with
 * the bg_header colour. createHolder builds each row into a GuideTypeViewHolder, and bindHolder
 * fills it and reports taps to the ItemTouchListener with the row view and its position. The
 * highlighted row is selectedPosition, which starts at 0 and changes only through
 * setSelectedPosition.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.interfaces.ItemTouchListener;
import com.l99.nyx.data.dto.guide.GuideType;

import java.util.List;

public class GuideTypeAdapter extends RecyclerView.Adapter{
    private Activity activity;
    private List<GuideType> guideTypes;
    /**
     * Package-visible and read at click time, so a listener set after binding still receives taps
     * from rows already shown.
     */
    ItemTouchListener listener;
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GuideTypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Only stores the index; rows show the new highlight when they are next bound, for example
     * after the caller notifies the adapter of a change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public GuideTypeAdapter(Activity activity, List<GuideType> guideTypes){
        this.activity = activity;
        this.guideTypes = guideTypes;
    }
    public GuideTypeViewHolder createHolder(ViewGroup parent, int viewType){
        // Every viewType gets the same label layout, inflated without a parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.video_lable,null);
        return new GuideTypeViewHolder(this,view);
    }

    public void bindHolder(GuideTypeViewHolder holder, final int position) {
        // A null entry skips binding, so the recycled row keeps whatever text, style and listener
        // it last had.
        if (guideTypes != null && guideTypes.get(position)!=null) {
            final GuideType type = guideTypes.get(position);
            final View contentView = holder.rootView;
            // The listener captures the position at bind time; each rebind installs a new listener
            // with the current position.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemTouch(contentView , position);
                    }
                }
            });
            // An empty name clears whatever text the recycled view last showed.
            if (!TextUtils.isEmpty(type.name)) {
                holder.titleView.setText(type.name);
            } else {
                holder.titleView.setText("");
            }
            // Both branches set boldness and colour, because a recycled row may still carry the
            // other state.
            if (selectedPosition == position){
                holder.titleView.getPaint().setFakeBoldText(true);
                holder.titleView.setTextColor(ActivityCompat.getColor(activity,R.color.bg_header));
            }else{
                holder.titleView.getPaint().setFakeBoldText(false);
                holder.titleView.setTextColor(ActivityCompat.getColor(activity,R.color.titlebar_btn_text));
            }

        }
    }

    @Override
    public int getItemCount() {
        return guideTypes == null ? 0 : guideTypes.size();
    }

    public void setListener(ItemTouchListener listener) {
        this.listener = listener;
    }
}
