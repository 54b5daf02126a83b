/*
 * Shows category labels as one TextView row each, reusing inflated rows through a LabelViewHolder
 * stored as the row's tag. Each row's text comes from the label's node name and its color from
 * whether the label is chosen, so a change to isChoose on an entry shows the next time its row is
 * bound.
 */
package com.l99.ui.index.adapter;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.nyx.data.dto.guide.CSFMCategory.DataEntity.ListEntity;

import java.util.List;

public class CategoryLabelAdapter extends BaseAdapter {
    private Context context;
    private List<ListEntity> labels;

    public CategoryLabelAdapter(Context context, List<ListEntity> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView assume a non-null list.
        return labels != null ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        ListEntity entity = labels.get(position);
        // A new row is inflated only when no recycled view is given. Otherwise the holder saved in
        // the tag supplies the TextView without another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_lable, parent, false);
            holder = new LabelViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.category_title);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        holder.titleView.setText(entity.getNodeName());
        // Chosen labels take the bg_header color and the rest take bg_vip_expire; both are drawn
        // bold.
        if (entity.isChoose()) {
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
        } else {
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.bg_vip_expire));
        }
        return convertView;
    }
}
