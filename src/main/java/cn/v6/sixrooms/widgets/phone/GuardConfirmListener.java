/*
 * Confirm callback for the "buy guard again" dialog. It keeps the room info and guard option from
 * the click that raised the dialog and passes them to the page's buyGuard on confirm. Cancelling
 * does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.utils.DialogCallback;

/**
 * 继续购买守护回调
 */
class GuardConfirmListener implements DialogCallback {
    final GuardItemClickListener parent;

    private final RoominfoBean roominfo;

    private final GuardPropDetailBean detail;

    GuardConfirmListener(GuardItemClickListener item, RoominfoBean roominfoBean,
                         GuardPropDetailBean guardPropDetailBean) {
        this.parent = item;
        this.roominfo = roominfoBean;
        this.detail = guardPropDetailBean;
    }

    @Override
    public void onConfirm(int which) {
        parent.page.buyGuard(roominfo, detail);
    }

    @Override
    public void onCancel(int witch) {
    }
}
