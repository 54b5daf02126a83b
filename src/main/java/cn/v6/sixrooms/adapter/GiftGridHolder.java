/*
 * Keeps one row's GridView so a recycled row can reuse it.
 */
package cn.v6.sixrooms.adapter;

import android.widget.GridView;

/**
 * 一行里的礼物(或座驾)格子。
 */
class GiftGridHolder {
	GridView gridView;
}
