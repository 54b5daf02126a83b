/*
 * Confirm callback for the VIP prompt that ExpressionItemClickListener raises for type 2 smileys.
 * Confirming starts ShopActivity through the room activity with the extra which=gvip, and
 * cancelling does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;

import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.utils.DialogCallback;

/**
 * GVIP购买框的确定监听
 */
class ExpressionShopConfirmListener implements DialogCallback {
    final ExpressionItemClickListener parent;

    ExpressionShopConfirmListener(ExpressionItemClickListener itemClickListener) {
        this.parent = itemClickListener;
    }

    @Override
    public void onConfirm(int which) {
        Intent intent = new Intent(parent.panel.context, ShopActivity.class);
        intent.putExtra("which", "gvip");
        parent.panel.roomActivity.startActivity(intent);
    }

    @Override
    public void onCancel(int witch) {
        // 取消

    }
}
