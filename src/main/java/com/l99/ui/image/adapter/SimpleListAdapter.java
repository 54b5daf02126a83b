/*
 * Narrows ArrayAdapter so subclasses build rows in createView, which receives the row position;
 * getView is overridden to call createView directly, and a recycled row is only bound again.
 */
package com.l99.ui.image.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link ArrayAdapter} whose subclasses create a row in createView, given the row's position.
 */
public abstract class SimpleListAdapter<T> extends ArrayAdapter<T> {

    public SimpleListAdapter(Context context) {
        super(context);
    }

    public abstract View createView(Context context, T data, ViewGroup parent, int position);

    @Override
    public View newView(Context context, T data, ViewGroup parent, int type) {
        return createView(context, data, parent, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        View view = convertView;
        if (view == null) {
            // Only a new row reaches createView, so a row built for position 0 and recycled for
            // position 5 keeps its layout and is refilled by bindView alone.
            view = createView(mContext, data, parent, position);
        }
        bindView(view, position, data);
        return view;
    }
}
