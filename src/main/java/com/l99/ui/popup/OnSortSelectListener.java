package com.l99.ui.popup;

import com.l99.ui.sort.SortPopWindow;

/**
 * The sort popup's choice: obj is the object given to the popup, time is -1 (start from the first
 * page) and position the chosen order (0 hot, 1 time).
 */
public interface OnSortSelectListener extends SortPopWindow.ILoadDataListener<Object> {

    void onSelected(Object obj, long time, int position);

    @Override
    default void loadData(Object obj, long priority, int type) {
        onSelected(obj, priority, type);
    }
}
