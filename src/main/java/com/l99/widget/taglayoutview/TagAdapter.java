/*
 * Supplies tag views for TagItem objects, each carrying its own text, left icon, background and
 * text color resources. getView reuses a TagViewHolder kept in the view's tag but reapplies icon
 * and style on every call, since these differ per item. A null list counts as empty in getCount,
 * while getItem and getView expect a non-null list.
 */
package com.l99.widget.taglayoutview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.bed.R;

import java.util.List;

public class TagAdapter extends BaseAdapter {

    private List<TagItem> tags;
    private Context context;


    public TagAdapter(Context context, List<TagItem> tagitems) {
        this.tags = tagitems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is needed whether the view is new or recycled, so it is read first.
        TagItem item = tags.get(position);
        TagViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.tag_layout, null);
            holder = new TagViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tag_text);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // setup content.
        String text = item.text;
        holder.textView.setText(text);
        // add icon.
        Drawable drawable = context.getResources().getDrawable(item.iconRes);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.textView.setCompoundDrawables(drawable, null, null, null);
        // Setup style
        holder.textView.setBackgroundResource(item.backgroundRes);
        // textColorRes is a color resource id, resolved here to an actual color.
        holder.textView.setTextColor(context.getResources().getColor(item.textColorRes));
        return convertView;
    }
}
