package com.l99.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按 {@link AdapterView} 中的项目时触发的回调。
 */
public interface OnItemLongClickCallback {

	/**
	 * 当项目被长按的时候，执行回调方法
	 * 
	 * @param adapterView
	 *            触发事件的容器
	 * @param view
	 *            被点击的view
	 * @param position
	 *            view的在容器中的位置
	 * @param id
	 *            被选中view对应的id
	 * @return 是否已处理长按事件
	 */
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id);
}
