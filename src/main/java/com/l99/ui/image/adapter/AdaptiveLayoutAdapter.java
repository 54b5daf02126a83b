/*
 * Adapter whose list lives in the inherited mData and whose notifyDataSetChanged is forwarded to
 * an attached AdaptiveLayout. Here newView returns null and bindView does nothing.
 */
package com.l99.ui.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.dovebox.common.widget.AdaptiveLayout;

import java.util.ArrayList;

/**
 * 配合 AdaptiveLayout 使用的适配器，数据变化时通知该布局刷新
 *
 * @param <T>
 */


public class AdaptiveLayoutAdapter<T> extends ArrayAdapter<T> {
    protected LayoutInflater mInflater;
    private AdaptiveLayout mAdaptiveLayout;

    public AdaptiveLayoutAdapter(Context context, ArrayList<T> c) {
        super(context);

        mData = c;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setLayoutView(AdaptiveLayout layout) {
        this.mAdaptiveLayout = layout;
    }

    /**
     * A null or empty list counts as 0 items.
     */
    public int getItemCount() {
        if (mData == null || mData.size() <= 0)
            return 0;
        return mData.size();
    }

    /**
     * Swaps the list without refreshing; call notifyDataSetChanged to have the layout redraw.
     */
    public void setData(ArrayList<T> dataSet) {
        mData = dataSet;
    }

    @Override
    public View newView(Context context, T data, ViewGroup parent, int layoutType) {
        return null;
    }

    @Override
    public void bindView(View v, int position, T data) {
    }

    @Override
    public void notifyDataSetChanged() {
        // setLayoutView must have been called first, or this dereferences null.
        mAdaptiveLayout.notifyDataSetChanged();

    }
}
