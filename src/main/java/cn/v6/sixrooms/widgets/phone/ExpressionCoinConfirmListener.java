/*
 * Dialog callback for the guard prompt raised by ExpressionItemClickListener. Confirming opens the
 * room's guard page when the panel has a room activity, and cancelling does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.utils.DialogCallback;

class ExpressionCoinConfirmListener implements DialogCallback {
    final ExpressionItemClickListener parent;

    ExpressionCoinConfirmListener(ExpressionItemClickListener itemClickListener) {
        this.parent = itemClickListener;
    }

    @Override
    public void onConfirm(int which) {
        // 显示主播开通守护界面
        if (parent.panel.roomActivity != null) {
            parent.panel.roomActivity.showGuardPage();
        }

    }

    @Override
    public void onCancel(int witch) {
        // 取消

    }
}
