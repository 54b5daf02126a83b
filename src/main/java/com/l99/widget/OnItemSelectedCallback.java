package com.l99.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection callbacks; onNothingSelected is called when no item is selected.
 */
public interface OnItemSelectedCallback {
    /**
     * 
     * @param parent
     *            发生触发的 AdapterView
     * @param view
     *            被选中的view
     * @param position
     *            view在 AdapterView中的位置
     * @param id
     *            被选中view对应的行号id
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    /**
     * 没有选中项时的回调方法
     * 
     * @param parent
     */
    public void onNothingSelected(AdapterView<?> parent);

}
