/*
 * Callback that passes a View and an int position to implementers.
 */
package com.l99.interfaces;

import android.view.View;

public interface ItemClickListener {

    public void onItemClick(View view, int position);
}
