/*
 * Callback for a click on the grid cell at a given position.
 */
package com.l99.ninegridview;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, int position);
}
