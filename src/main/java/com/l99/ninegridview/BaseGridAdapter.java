/*
 * Base for grid adapters: holds a context and an untyped item list, and subclasses supply the item
 * count and a view per position.
 */
package com.l99.ninegridview;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BaseGridAdapter {

	protected Context context;
	protected List list;

	public BaseGridAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public abstract int getCount();

	public abstract View getView(int position, View convertView);

}
