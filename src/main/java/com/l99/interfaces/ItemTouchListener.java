/*
 * Callback that passes a View and an int position on touch.
 */
package com.l99.interfaces;

import android.view.View;

public interface ItemTouchListener {

    public void onItemTouch(View view, int position);
}
