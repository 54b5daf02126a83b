/*
 * Fills a list with ShangChengView rows, one per Expressions item. newView creates a fresh view,
 * and bindView hands the item to that view's bindData, so all layout and binding live in the view
 * class.
 */
package com.l99.ui.caca.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.l99.ui.caca.view.ShangChengView;
import com.l99.ui.caca.voo.Expressions;
import com.l99.ui.image.adapter.ArrayAdapter;

public class ShangChengAdapter extends ArrayAdapter<Expressions> {

    public ShangChengAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, Expressions data, ViewGroup parent, int type) {
        ShangChengView item = new ShangChengView(context);
        return item;
    }

    @Override
    public void bindView(View view, int position, Expressions data) {
        ((ShangChengView) view).bindData(data);
    }

}
