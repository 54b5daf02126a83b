package com.l99.ui.popup;

import com.l99.ui.sort.SortPopWindow;

/**
 * The owner of an ActionPopup: called with itself, -1 (reload from the first page) and the chosen
 * sort order (0 hot, 1 time).
 */
public interface OnOptionSelectedListener<T> extends SortPopWindow.ILoadDataListener<T> {

    void onSelectionChanged(T site, long timestamp, int sortOrder);

    @Override
    default void loadData(T site, long priority, int type) {
        onSelectionChanged(site, priority, type);
    }
}
