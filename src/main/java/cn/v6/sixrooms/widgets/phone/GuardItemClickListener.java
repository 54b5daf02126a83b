/*
 * Handles a tap on a guard purchase option. It reads two values and the room info from the page
 * context, which must be a RoomActivity, and takes the tapped GuardPropDetailBean from the list.
 * If either value is 1, it first asks whether to keep buying, naming the room alias, and leaves
 * the purchase to GuardConfirmListener. Otherwise it calls buyGuard right away.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;

/**
 * 守护项点击监听器
 */
class GuardItemClickListener implements AdapterView.OnItemClickListener {

    final OpenGuardPage page;

    GuardItemClickListener(OpenGuardPage openGuardPage) {
        this.page = openGuardPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int isGuard = ((RoomActivity) page.context).getNumber4();
        int isInGroupForbidGuard = ((RoomActivity) page.context).getNumber5();
        RoominfoBean roominfoBean = ((RoomActivity) page.context).getRoomInfo().getRoominfoBean();
        GuardPropDetailBean guardPropDetailBean = (GuardPropDetailBean) parent
                .getItemAtPosition(position);
        if (isGuard == 1 || isInGroupForbidGuard == 1) {
            // Any earlier dialog is dismissed and dropped, so only this prompt stays in
            // page.dialog.
            if (page.dialog != null) {
                page.dialog.dismiss();
                page.dialog = null;
            }
            // 已是守护时先确认是否继续购买
            page.dialog = page.dialogUtils.createDialogWithButtons(
                    0,
                    page.context.getString(StringIds.tip_show_tip_title),
                    "您已是" + roominfoBean.getAlias() + "的守护，需要继续购买吗？",
                    page.context.getString(StringIds.cancel),
                    page.context.getString(StringIds.confirm),
                    new GuardConfirmListener(this, roominfoBean, guardPropDetailBean));
            page.dialog.show();
        } else {
            page.buyGuard(roominfoBean, guardPropDetailBean);
        }
    }
}
