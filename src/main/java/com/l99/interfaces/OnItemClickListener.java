/*
 * Click callback receiving the clicked view and its position.
 */
package com.l99.interfaces;

import android.view.View;

/**
 * 列表项点击。
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
