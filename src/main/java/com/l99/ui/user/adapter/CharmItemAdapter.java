/*
 * Adapts a list of BedUser records into CharmItem rows for a BaseListAdapter, passing one fixed
 * sourcePage string to every row. createView builds and wires a new row, and bindView then fills
 * it with the user at each position.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.BedUser;
import com.l99.ui.image.adapter.BaseListAdapter;

public class CharmItemAdapter extends BaseListAdapter<BedUser> {

    /**
     * Set once in the constructor and passed unchanged to every row bind.
     */
    private String sourcePage;

    public CharmItemAdapter(Context context, String sourcePage) {
        super(context);
        this.sourcePage = sourcePage;
    }

    @Override
    public View createView(Context context, BedUser bedUser, ViewGroup root, int position) {
        // Inflated without a parent; bindViews has to run before bind, which uses the child views
        // it looks up.
        CharmItem view = (CharmItem) LayoutInflater.from(context).inflate(R.layout.item_charm, null);
        view.bindViews();
        return view;
    }

    @Override
    public void bindView(View view, int position, BedUser itemData) {
        // A null item leaves the row showing whatever it held before.
        if (itemData != null) {
            ((CharmItem) view).bind(itemData, position, sourcePage);
        }
    }
}
