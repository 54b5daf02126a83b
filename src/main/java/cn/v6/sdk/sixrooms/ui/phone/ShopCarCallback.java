/*
 * Shop callback for the car fragment: errors of either kind close the loading dialog and are
 * reported through the shop activity, a loaded car item is stored and shown, and the guard and
 * shop-item callbacks do nothing here.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.ShopCallback;

import java.util.List;

class ShopCarCallback implements ShopCallback {

    final ShopCarFragment fragment;

    ShopCarCallback(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShopPair(String code, String content) {
        fragment.shopActivity.dismissLoadingDialog();
        fragment.shopActivity.handleRequestError(code, content, fragment.shopActivity);
    }

    @Override
    public void onStatus(int status) {
        fragment.shopActivity.dismissLoadingDialog();
        fragment.shopActivity.showRequestError(status);
    }

    @Override
    public void onGuardPropsLoaded(List<GuardPropBean> guards) {
        // Not used in this context
    }

    @Override
    public void onShopItemSelected(ShopItemBean item) {
        // Not used in this context
    }

    @Override
    public void onCarItemSelected(ShopItemCarBean selectedItem) {
        // Stored on the activity before showCarList runs; the loading dialog is closed last.
        fragment.shopActivity.carData = selectedItem;
        fragment.showCarList();
        fragment.shopActivity.dismissLoadingDialog();
    }
}
