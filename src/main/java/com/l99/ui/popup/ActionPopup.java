/*
 * Lets an owner implementing this package's OnOptionSelectedListener get the sort choice: setOwner
 * registers it as the SortPopWindow load-data listener, and show opens the popup at the anchor.
 */
package com.l99.ui.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.l99.ui.sort.SortPopWindow;

/**
 * The hot / time sort popup (SortPopWindow) reporting to its owner.
 */
public class ActionPopup<T> extends SortPopWindow<T> {

    public ActionPopup(Activity context, Bundle savedInstanceState, T t) {
        super(context, savedInstanceState, t);
    }

    public void setOwner(OnOptionSelectedListener<T> owner) {
        setLoadDataListener(owner);
    }

    public void show(View anchor) {
        showAsAnchorBedAdjust(anchor);
    }
}
