package com.l99.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 单击列表框项
 * 
 */
public interface OnItemClickCallback {

	/**
	 * 当ListView、GridView 等被单击时，执行的回调方法
	 * 
	 * @param parent
	 *            触发事件的容器
	 * @param view
	 *            被点击的view
	 * @param position
	 *            view的在容器中的位置
	 * @param id
	 *            被选中view对应的id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id);
}
