/*
 * Feeds a list of strings into list rows and reports which one is tapped. setItems replaces the
 * list and refreshes the view. getView builds a row only when no recycled view is given: it caches
 * the row's label in an AutoPopViewHolder stored as the view tag, and sizes the row to half the
 * screen width by 38 dp. Every bind then sets the label text and a click handler that passes that
 * row's string to the StringSelectListener given to setListener.
 */
package com.l99.dovebox.common.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;

import java.util.List;

public class AutoPopAdapter extends BaseAdapter {
    private List<String> items;
    private DisplayMetrics metrics;
    StringSelectListener listener;
    private Context context;
    private int itemBackground;
    public AutoPopAdapter(Context context, DisplayMetrics metrics) {
        this.context = context;
        this.metrics = metrics;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(StringSelectListener l){
        this.listener = l;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views before setItems is
        // called.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null == items || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final String item = this.items.get(position);
        AutoPopViewHolder holder = null;
        if (null == view) {
            holder = new AutoPopViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_auto_pop, null);
            if (itemBackground != 0)
                view.setBackgroundResource(itemBackground);
            holder.label = (TextView) view.findViewById(R.id.item_pop_text);
            // With screenWidthDp 360 and density 2.0, 360 / 2 * 2.0 gives a row 360 pixels wide.
            int itemWidth = (int) (DoveboxApp.screenWidthDp / 2 * metrics.density);
            // At density 2.0 the row is 76 pixels high.
            int itemHeight = (int) (38 * metrics.density);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(params);
            // set holder
            view.setTag(holder);
        } else
            holder = (AutoPopViewHolder) view.getTag();
        holder.label.setText(item);
        // The handler is replaced on every bind because a recycled view may now show another
        // position; it captures this bind's item.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onStringSelected(item);
            }
        });
        return view;
    }

}
