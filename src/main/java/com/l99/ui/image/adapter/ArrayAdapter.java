package com.l99.ui.image.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mData: subclasses create a row in newView (with the row's view type) and fill
 * it in bindView; a recycled row is only bound again.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public ArrayAdapter(Context context) {
        this.mContext = context;
    }

    public abstract View newView(Context context, T data, ViewGroup parent, int type);

    public abstract void bindView(View view, int position, T data);

    /**
     * Replaces the items and redraws the list.
     */
    public void updateData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        View view = convertView;
        if (view == null) {
            view = newView(mContext, data, parent, getItemViewType(position));
        }
        bindView(view, position, data);
        return view;
    }
}
