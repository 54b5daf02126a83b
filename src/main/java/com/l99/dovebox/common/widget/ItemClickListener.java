/*
 * Callback for a tap on an item, given its view and position.
 */
package com.l99.dovebox.common.widget;

import android.view.View;

public interface ItemClickListener {
    /**
     * 单击某个Item时的回调
     */
    void onItemClick(View v, int position);
}
