/*
 * Renders BedUser records as CharmItem views. newView inflates a CharmItem and wires it, and
 * bindView fills it with the user, its position and the type string given to the constructor.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.BedUser;
import com.l99.ui.image.adapter.ArrayAdapter;

public class CharmAdapterNew extends ArrayAdapter<BedUser> {
    private String typeParam;

    public CharmAdapterNew(Context context, String type) {
        super(context);
        typeParam = type;
    }

    @Override
    public View newView(Context context, BedUser data, ViewGroup root, int layout) {
        CharmItem item = (CharmItem) LayoutInflater.from(context).inflate(R.layout.item_charm, null);
        item.bindViews();
        return item;
    }

    @Override
    public void bindView(View view, int position, BedUser data) {
        // Null entries are skipped, so the reused view keeps showing whatever it last displayed.
        if (data != null) {
            CharmItem item = (CharmItem) view;
            item.bind(data, position, typeParam);
        }
    }

}
