package com.l99.ui.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.l99.ui.sort.SortPopWindow;

/**
 * The hot / time sort popup (SortPopWindow) with its listener and anchor under these names.
 */
public class SortOptionPopup<T> extends SortPopWindow<T> {

    public SortOptionPopup(Activity context, Bundle savedInstanceState, T t) {
        super(context, savedInstanceState, t);
    }

    public void setOnSelectListener(OnSortSelectListener listener) {
        setLoadDataListener(listener);
    }

    /** Drops the popup below the anchor, right edges lined up. */
    public void showBelow(View anchor) {
        showAsAnchorBedAdjust(anchor);
    }
}
