/*
 * Confirm handler for the gift page's publicity dialog. Confirming switches the page to anonymous
 * sending: it clears isPublic and restyles anonymToggle with the anonymous text colour, label,
 * leading dot icon and background. Cancelling leaves everything unchanged.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.drawable.Drawable;

import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.utils.DialogCallback;

/**
 * 公开礼物相关回调
 */
class GiftAnonymousCallback implements DialogCallback {
    final GiftPage page;

    GiftAnonymousCallback(GiftPage giftPage) {
        this.page = giftPage;
    }

    // 公开礼物点击的确定回调
    @Override
    public void onConfirm(int witch) {
        page.isPublic = false;
        page.anonymToggle.setTextColor(page.getResources().getColor(
                ColorRes.send_gift_anonymous_text));
        page.anonymToggle.setText("匿名");
        Drawable drawable2 = page.getResources().getDrawable(
                DrawableIds.rooms_third_gift_anmnym_dot);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // line the icon would have zero size and not show.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());
        page.anonymToggle.setCompoundDrawables(
                drawable2, null, null, null);
        page.anonymToggle.setBackgroundResource(
                DrawableIds.rooms_fourth_send_gift_anonymous_bg);
    }

    @Override
    public void onCancel(int witch) {
        // 取消
    }
}
