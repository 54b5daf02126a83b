package com.l99.widget;

import android.view.ContextMenu;
import android.view.View;

/**
 * Context menu info for items of this package's adapter views. It carries the pressed child view,
 * its adapter position and its row id. The fields are public and can be changed.
 */
public class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {
    /**
     * Constructs a new AdapterContextMenuInfo
     * 
     * @param targetView
     *            The view for which the context menu is being displayed.
     * @param position
     *            The position of the item in the adapter.
     * @param id
     *            The id of the item in the adapter.
     */
    public AdapterContextMenuInfo(View targetView, int position, long id) {
        this.targetView = targetView;
        this.position = position;
        this.id = id;
    }

    /**
     * The child view for which the context menu is being displayed. This will
     * be one of the children of this AdapterView.
     */
    public View targetView;

    /**
     * The position in the adapter for which the context menu is being
     * displayed.
     */
    public int position;

    /**
     * The row id of the item for which the context menu is being displayed.
     */
    public long id;
}
