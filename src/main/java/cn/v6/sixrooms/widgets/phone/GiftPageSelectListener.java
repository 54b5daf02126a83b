/*
 * Records the chosen gift on the page before calling refreshGiftInfo, so the refresh works from
 * the new selection.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.adapter.GiftSelectListener;
import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 礼物选择监听
 */
class GiftPageSelectListener implements GiftSelectListener {
    final GiftPage page;

    GiftPageSelectListener(GiftPage giftPage) {
        this.page = giftPage;
    }

    @Override
    public void onGiftSelected(GiftItemBean gift) {
        page.selectedGift = gift;
        page.refreshGiftInfo();

    }
}
