package com.l99.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items (mDataSet); subclasses build the rows in getView.
 */
public abstract class EasyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataSet;
    protected LayoutInflater mInflater;

    public EasyBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mDataSet = data != null ? data : new ArrayList<T>();
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        this.mDataSet = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
