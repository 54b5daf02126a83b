package com.l99.ui.option;

import com.l99.ui.sort.SortPopWindow;

/**
 * The owner of an ActionPopup: called with itself, -1 (reload from the first page) and the chosen
 * sort order (0 hot, 1 time).
 */
public interface OnOptionSelectedListener<T> extends SortPopWindow.ILoadDataListener<T> {

    void reloadWithPosition(T owner, long startId, int choice);

    @Override
    default void loadData(T owner, long priority, int type) {
        reloadWithPosition(owner, priority, type);
    }
}
