/*
 * Dismiss hook for the gift count popup; closing the popup triggers no action here.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.PopupWindow;

/**
 * 计数弹出框消失监听
 */
class GiftPopupDismissListener implements PopupWindow.OnDismissListener {
    final GiftPage page;

    GiftPopupDismissListener(GiftPage giftPage) {
        this.page = giftPage;
    }

    @Override
    public void onDismiss() {
    }
}
