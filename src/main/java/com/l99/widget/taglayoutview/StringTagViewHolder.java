package com.l99.widget.taglayoutview;

import android.widget.TextView;

/**
 * View holder for tag item view
 */
class StringTagViewHolder {
	/**
	 * Cached tag_text view, kept in the row's tag for reuse.
	 */
	TextView textView;
}
