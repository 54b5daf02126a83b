/*
 * Keeps one car cell's two images and two texts so a recycled cell skips view lookups.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 座驾格子的视图。
 */
class CarItemHolder {
	ImageView carImage;
	ImageView carLogo;
	TextView carName;
	TextView carPrice;
}
