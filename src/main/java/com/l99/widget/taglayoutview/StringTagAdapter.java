/*
 * Supplies tag views for a list of plain strings, all sharing one background resource and one text
 * color given to the constructor. getView inflates the tag_layout item and keeps its TextView in a
 * StringTagViewHolder stored as the view's tag. The shared style is applied only when a view is
 * first created; recycled views only get new text. A null list counts as empty.
 */
package com.l99.widget.taglayoutview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.bed.R;

import java.util.List;

/**
 * 标签数据适配器
 */
public class StringTagAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    private int backgroundRes;
    private int textColor;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }


    public StringTagAdapter(Context context, List<String> tags, int backgroundRes, int textColor) {
        this.context = context;
        this.items = tags;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getItemAt(int position) {
        // Expects a non-null list and a position below getCount; otherwise the List lookup throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringTagViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.tag_layout, null);
            holder = new StringTagViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tag_text);
            // Setup style
            holder.textView.setBackgroundResource(backgroundRes);
            // textColor is used directly as a color value, not as a resource id, unlike
            // TagAdapter's textColorRes.
            holder.textView.setTextColor(textColor);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the shared style, so only the text is set below.
            holder = (StringTagViewHolder) convertView.getTag();
        }
        String item = getItemAt(position);
        holder.textView.setText(item);
        return convertView;
    }
}
