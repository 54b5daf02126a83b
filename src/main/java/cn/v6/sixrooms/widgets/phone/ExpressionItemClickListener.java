/*
 * Decides what a tap on an expression does, based on the type given at construction. For types 1
 * and 2 it reads values from the room activity. A -1 means the data is not known yet, so it shows
 * a "trying" tip and asks the room to refresh. A 1 passes the smiley to the panel listener.
 * Otherwise it opens a purchase prompt: guard for type 1, VIP shop for type 2. Any other type
 * passes the smiley straight through. Every dialog goes into the panel's single dialog slot.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.Logger2;

import java.util.List;

/**
 * 表情项点击时的监听器
 */
class ExpressionItemClickListener implements ExpressionItemListener {
    /**
     * Only 1 and 2 are gated; any other value sends the smiley through without checks.
     */
    private final int type;

    /**
     * Indexed by the position given to onItemClick, so each pos must be a valid index into this
     * list.
     */
    private final List<SmileyVo> list;

    final ExpressionPanel panel;

    ExpressionItemClickListener(ExpressionPanel expressionPanel, int typ,
                                List<SmileyVo> smileyVoList) {
        this.panel = expressionPanel;
        this.type = typ;
        this.list = smileyVoList;
    }

    @Override
    public void onItemClick(int pos) {
        Logger2.logSdk("expressionGroup-onItemClick");
        if (type == 1) {
            int isGift = panel.roomActivity.getNumber4();
            int isGang = panel.roomActivity.getNumber5();
            // Either value being -1 triggers a refresh, even when the other is 1. For example,
            // isGift = 1 with isGang = -1 still shows the tip instead of passing the smiley.
            if (-1 == isGift || -1 == isGang) {
                // Dismissing and clearing any earlier dialog first keeps only one dialog on
                // screen.
                if (panel.dialog != null) {
                    panel.dialog.dismiss();
                    panel.dialog = null;
                }
                panel.dialog = panel.smileyHelper.createTipDialog(panel.context
                                                                 .getString(StringIds.keyboard_expression_tip_trying));
                panel.dialog.show();
                // The tap is not replayed after the refresh, so the user must tap again.
                panel.roomActivity.refreshRoomInfo();
                return;
            }
            if (1 == isGift || 1 == isGang) {
                if (panel.listener != null) {
                    panel.listener.onSmileyClick(list.get(pos));
                }
                return;
            }
            // 弹出开守护框
            if (panel.dialog != null) {
                panel.dialog.dismiss();
                panel.dialog = null;
            }
            panel.dialog = panel.smileyHelper.createDialogWithButtons(
                    0,
                    panel.context.getString(StringIds.tip_show_tip_title),
                    panel.context.getString(StringIds.tip_not_guard),
                    panel.context.getString(StringIds.tip_not_now),
                    panel.context.getString(StringIds.tip_open_guard),
                    new ExpressionCoinConfirmListener(this));
            panel.dialog.show();

        } else if (type == 2) {


            int vip = panel.roomActivity.getNumber1();
            int regist = panel.roomActivity.getNumber3();
            int gift = panel.roomActivity.getNumber2();

            //如果判断都为-1，去刷新一次
            if (-1 == vip && -1 == regist && -1 == gift) {
                if (panel.dialog != null) {
                    panel.dialog.dismiss();
                    panel.dialog = null;
                }
                panel.dialog = panel.smileyHelper.createTipDialog(panel.context
                                                                 .getString(StringIds.keyboard_expression_tip_trying));
                panel.dialog.show();
                panel.roomActivity.refreshRoomInfo();
                return;
            }

            // A single value equal to 1 is enough to send the smiley.
            if (1 == vip || 1 == regist || 1 == gift) {
                if (panel.listener != null) {
                    panel.listener.onSmileyClick(list.get(pos));
                }
                return;
            }
            if (panel.dialog != null) {
                panel.dialog.dismiss();
                panel.dialog = null;
            }
            panel.dialog = panel.smileyHelper.createDialogWithButtons(
                    0,
                    panel.context.getString(StringIds.tip_show_tip_title),
                    panel.context.getString(StringIds.tip_purchase_vip_mgs),
                    panel.context.getString(StringIds.tip_not_buy),
                    panel.context.getString(StringIds.tip_purchase_vip_immediately),
                    new ExpressionShopConfirmListener(this));
            panel.dialog.show();
        } else {
            if (panel.listener != null) {
                panel.listener.onSmileyClick(list.get(pos));
            }
        }


    }
}
