/*
 * Data for one tag: text, plus the drawable, background and color resource ids that TagAdapter
 * reads.
 */
package com.l99.widget.taglayoutview;

public class TagItem {
	public String text;
	public int iconRes;
	public int backgroundRes;
	public int textColorRes;
}
