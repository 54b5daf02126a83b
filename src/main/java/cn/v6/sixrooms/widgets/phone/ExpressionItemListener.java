/*
 * Callback for a tap on an expression item, given its position in the group.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 表情点击监听
 */
public interface ExpressionItemListener {

    void onItemClick(int pos);
}
