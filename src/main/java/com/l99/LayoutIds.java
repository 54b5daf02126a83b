/*
 * Holds six layout ids as compile-time int constants: default_header, the edit text wrapper,
 * emojicon item, grid and container, and togglebutton.
 */
package com.l99;

public final class LayoutIds {
	public static final int default_header = 0x7f04006d;

	public static final int layout_edit_text_wrapper = 0x7f040142;

	public static final int emojicon_item = 0x7f04009f;

	public static final int emojicons = 0x7f0400a0;

	public static final int emojicon_grid = 0x7f04009e;

	public static final int togglebutton = 0x7f04021b;
}
