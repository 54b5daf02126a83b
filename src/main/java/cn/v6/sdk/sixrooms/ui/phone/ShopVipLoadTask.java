/*
 * Runnable that requests the VIP item list: without a logged-in user it reports error "203" and
 * stops; otherwise it passes the stored token, the user id, an empty string and the fragment's
 * itemType to requestCarList.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.DeviceUtils;

class ShopVipLoadTask implements Runnable {

    final ShopVipFragment fragment;

    ShopVipLoadTask(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String id = DeviceUtils.readToken(fragment.shopActivity);
        UserBean userBean = UserManager.getUserBean();
        if (userBean == null) {
            fragment.shopActivity.handleRequestError("203", "", fragment.shopActivity);
            return;
        }

        String uid = UserManager.getUserBean().getId();
        fragment.propEngine.requestCarList(id, uid, "", fragment.itemType);
    }
}
