/*
 * Runnable that requests the car list for the current user id, passing its own type first and the
 * fragment's type last, with an empty string between.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;

class ShopCarRequestTask implements Runnable {

    final ShopCarFragment fragment;
    private final String type;

    ShopCarRequestTask(ShopCarFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        String uid = UserManager.getUserBean().getId();
        fragment.propEngine.requestCarList(type, uid, "", fragment.type);
    }
}
