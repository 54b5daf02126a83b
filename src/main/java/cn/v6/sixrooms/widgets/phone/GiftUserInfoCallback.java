/*
 * Refreshes the user after a gift is sent. A non-null UserBean becomes the login user, and its
 * coin balance goes into coinText followed by 六币. An error shows a network error toast, and
 * handleErrorInfo does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;

/**
 * 赠送礼物之后用户信息回调
 */
class GiftUserInfoCallback implements UserInfoCallback2 {
    final GiftPage page;

    GiftUserInfoCallback(GiftPage giftPage) {
        this.page = giftPage;
    }

    @Override
    public void handleInfo(UserBean userBean) {
        // 刷新用户资料
        if (userBean != null) {
            // A null bean changes neither the stored user nor the balance text.
            UserManager.setLoginUser(userBean); // 更新本地信息
            page.coinText.setText(new StringBuilder(String.valueOf(userBean.getCoin6()))
                    .append("六币").toString());
        }
    }

    @Override
    public void error(int what) {
        Toast.makeText(page.activity, page.activity
                                              .getString(StringIds.tip_network_error_title), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void handleErrorInfo(String errorCode, String message) {

    }
}
