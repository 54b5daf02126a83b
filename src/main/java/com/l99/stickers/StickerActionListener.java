/*
 * Callback pair invoked when a view becomes selected or deselected; each method receives that
 * view.
 */
package com.l99.stickers;

import android.view.View;

/**
 * 用于监听选中时 的一个回调
 */
public interface StickerActionListener {
   void onViewSelected(View view);

   void onViewDeselected(View view);
}
