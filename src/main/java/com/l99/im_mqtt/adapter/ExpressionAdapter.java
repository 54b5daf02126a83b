/*
 * ArrayAdapter whose getView draws each item as an ImageView. It looks up the item string as a
 * drawable name in the app package, and so needs no text layout.
 */
package com.l99.im_mqtt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情面板一页的格子：每项是表情图片的文件名（如 new_ee_1，最后一格 delete_expression 为删除键），
 * 显示同名的 drawable。
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// convertView is reused only when it is an ImageView; otherwise a new one is built.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(getContext());
			// 40 dp converted to pixels; at density 2.0 this gives 80 px.
			int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		String filename = getItem(position);
		// getIdentifier returns 0 when no drawable has that name.
		int resId = getContext().getResources().getIdentifier(filename, "drawable",
				getContext().getPackageName());
		imageView.setImageResource(resId);
		return imageView;
	}
}
