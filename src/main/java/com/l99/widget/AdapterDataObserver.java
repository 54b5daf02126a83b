package com.l99.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;

/**
 * Keeps AdapterView's item counts and selection in step with adapter change and invalidate
 * notifications.
 */
class AdapterDataObserver extends DataSetObserver {

    final AdapterView adapterView;

    AdapterDataObserver(AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    /**
     * State captured on invalidate. It is used only with stable ids and is applied at most once.
     */
    private Parcelable savedState = null;

    @Override
    public void onChanged() {
        adapterView.dataChanged = true;
        // The old count must be saved before the new one is read, because the restore check below
        // compares them.
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = adapterView.getAdapter().getCount();

        // Detect the case where a cursor that was previously invalidated has
        // been repopulated
        // with new data.
        if (adapterView.getAdapter().hasStableIds() && savedState != null && adapterView.oldItemCount == 0 &&
            adapterView.itemCount > 0) {
            adapterView.onRestoreInstanceState(savedState);
            // Cleared so a later change cannot restore stale state.
            savedState = null;
        } else {
            // In every other case the current position is remembered so layout can resync to it.
            adapterView.rememberSyncState();
        }

        adapterView.checkFocus();
        adapterView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        adapterView.dataChanged = true;
        if (adapterView.getAdapter().hasStableIds()) {
            // Remember the current state for the case where our hosting activity
            // is being
            // stopped and later restarted
            savedState = adapterView.onSaveInstanceState();
        }
        // Data is invalid so we should reset our state
        adapterView.oldItemCount = adapterView.itemCount;
        // Invalid data means zero items and no selection, marked by -1 positions and
        // Long.MIN_VALUE row ids.
        adapterView.itemCount = 0;
        adapterView.selectedPosition = -1;
        adapterView.selectedRowId = Long.MIN_VALUE;
        adapterView.nextSelectedPosition = -1;
        adapterView.nextSelectedRowId = Long.MIN_VALUE;
        adapterView.needSync = false;
        adapterView.checkFocus();
        adapterView.requestLayout();
    }
}
