/*
 * Holds a photo cell's thumbnail view and its selection overlay view.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;

/**
 * 保存图片列表和图上的选中状态的图标
 */
class PhotoGridHolder {
	ImageView image;
	ImageView selectImage;
}
