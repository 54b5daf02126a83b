/*
 * Shop callback for the VIP fragment: errors close the loading dialog and are reported, and a
 * loaded shop item is copied into the activity's shared shopItemBean, with the fragment's type
 * picking which part it shows.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.ShopCallback;

import java.util.List;

class ShopVipCallback implements ShopCallback {

    final ShopVipFragment fragment;

    ShopVipCallback(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShopPair(final String code, final String content) {
        fragment.shopActivity.dismissLoadingDialog();
        fragment.shopActivity.handleRequestError(code, content, fragment.shopActivity);
    }

    @Override
    public void onStatus(int status) {
        fragment.shopActivity.dismissLoadingDialog();
        fragment.shopActivity.showRequestError(status);
    }

    @Override
    public void onGuardPropsLoaded(List<GuardPropBean> guardProps) {
        // Not used in this context
    }

    @Override
    public void onShopItemSelected(ShopItemBean item) {
        // "pvip" and "gvip" both copy Z and H but show Z and H respectively; "gcard" copies only
        // G; any other type copies nothing and leaves item as it was.
        if ("pvip".equals(fragment.type)) {
            fragment.shopActivity.shopItemBean.setZ(item.getZ());
            fragment.shopActivity.shopItemBean.setH(item.getH());
            fragment.item = fragment.shopActivity.shopItemBean.getZ();
        } else if ("gvip".equals(fragment.type)) {
            fragment.shopActivity.shopItemBean.setZ(item.getZ());
            fragment.shopActivity.shopItemBean.setH(item.getH());
            fragment.item = fragment.shopActivity.shopItemBean.getH();
        } else if ("gcard".equals(fragment.type)) {
            fragment.shopActivity.shopItemBean.setG(item.getG());
            fragment.item = fragment.shopActivity.shopItemBean.getG();
        }
        // Runs for every type, so showItems is called even when nothing was copied.
        fragment.shopActivity.dismissLoadingDialog();
        fragment.showItems();
    }

    @Override
    public void onCarItemSelected(ShopItemCarBean selectedItem) {
        // Not used in this context
    }
}
