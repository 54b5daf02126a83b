/*
 * Confirm handler for a VIP purchase dialog: on confirm it shows the shop's loading dialog and
 * buys the fragment's prop with the chosen item id; cancel does nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogCallback;

class PurchaseConfirmListener implements DialogCallback {

    final ShopVipItemClickListener parent;
    private final String itemId;

    PurchaseConfirmListener(ShopVipItemClickListener parent, String itemId) {
        this.parent = parent;
        this.itemId = itemId;
    }

    @Override
    public void onConfirm(int flag) {
        // Acts only for flag 1, the id ShopVipItemClickListener gives its dialog.
        if (flag == 1) {
            parent.fragment.shopActivity.showLoadingDialog();
            parent.fragment.shopActivity.buyItem(parent.fragment.prop, itemId);
        }
    }

    @Override
    public void onCancel(int flag) {
    }
}
