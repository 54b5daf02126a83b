package com.l99.widget.taglayoutview;

import android.widget.TextView;

/**
 * View holder for tag item view
 */
class TagViewHolder {
	/**
	 * Cached tag_text view, stored in the row's tag to skip findViewById on reuse.
	 */
	TextView textView;
}
