package com.l99.ninegridview;

/**
 * Told of a tap on an image of a {@link NineGridlayout}, with its position in the grid.
 */
public interface OnGridItemClickListener extends ItemClickListener {
}
