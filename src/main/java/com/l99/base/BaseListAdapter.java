package com.l99.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items (list); subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.list = data != null ? data : new ArrayList<T>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        this.list = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
