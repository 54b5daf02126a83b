package com.l99.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items (roles); subclasses build the rows in getView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> roles;
    protected LayoutInflater inflater;

    public ListBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.roles = data != null ? data : new ArrayList<T>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return roles == null ? 0 : roles.size();
    }

    @Override
    public T getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        this.roles = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
