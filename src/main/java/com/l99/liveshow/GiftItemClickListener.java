/*
 * Forwards a tap on a gift row to the adapter's GiftSelectListener, passing the bound position and
 * the full present list; nothing happens when no listener is set.
 */
package com.l99.liveshow;

import android.view.View;

class GiftItemClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    final int position;

    GiftItemClickListener(GiftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onGiftSelected(position, adapter.presents);
        }

    }
}
