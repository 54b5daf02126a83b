/*
 * Caches a row's GridView reference for reuse across bindings.
 */
package cn.v6.sixrooms.adapter;

import android.widget.GridView;

class GridViewHolder {
	GridView gridView;
}
