/*
 * Confirm handler that sends a guard purchase. With no logged-in user, it reports code 203 through
 * the page activity. Otherwise it sends the device token, the login user id, the room id, the prop
 * id at page.selectedIndex in propList, the detail's tid and an empty gift id.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogCallback;

class GuardPurchaseListener implements DialogCallback {
    final OpenGuardPage page;
    private final RoominfoBean roominfo;
    private final GuardPropDetailBean detail;

    GuardPurchaseListener(OpenGuardPage openGuardPage, RoominfoBean roominfoBean,
                          GuardPropDetailBean guardPropDetailBean) {
        this.page = openGuardPage;
        this.roominfo = roominfoBean;
        this.detail = guardPropDetailBean;
    }

    @Override
    public void onConfirm(int which) {
        // 确定之前，判断有无登陆
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
            page.activity.onRequestError("203", "", page.activity);
        } else {
            final String tid = detail.getTid();
            String uid = UserManager.getLoginUser().getId();
            String rid = roominfo.getId();
            // The prop comes from the page's selection at the moment confirm is pressed, so
            // selectedIndex must then be a valid index into propList.
            String propId = page.propList.get(page.selectedIndex).getPropId();
            String giftid = "";
            page.purchaseEngine.purchase(DeviceUtils.getToken(page.context), uid, rid, propId, tid, giftid);
        }
    }

    /**
     * 取消
     */
    @Override
    public void onCancel(int witch) {
        //取消按钮的回调

    }
}
