/*
 * Keeps the items for a ListView in dataList and leaves row views to subclasses. The constructor
 * and setData both replace a null list with an empty one, so dataList is not null after either
 * call. getCount still guards against null because subclasses can assign the protected field
 * directly.
 */
package com.l99.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items (dataList); subclasses build the rows in getView.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected Context baseContext;
    protected List<T> dataList;
    protected LayoutInflater inflater;

    public BaseListViewAdapter(Context context, List<T> data) {
        this.baseContext = context;
        // The list passed in is stored as it is, not copied. Later changes the caller makes to it
        // show up the next time the list is redrawn.
        this.dataList = data != null ? data : new ArrayList<T>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        this.dataList = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
