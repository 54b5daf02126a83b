/*
 * Handles a pick in the gift count popup: it closes the popup and writes the chosen
 * NumberDescBean's number, followed by 个, into countText.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 礼物数量项点击监听 TextView显示选择数量
 */
class GiftCountItemClickListener implements AdapterView.OnItemClickListener {
    final GiftPage page;

    GiftCountItemClickListener(GiftPage giftPage) {
        this.page = giftPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.pricePopup.dismiss();
        NumberDescBean bean = (NumberDescBean) parent.getItemAtPosition(position);
        // The text uses the number, not the desc shown in the list. For example, number 99 gives
        // "99个".
        page.countText.setText(new StringBuilder(String.valueOf(bean.getNumber())).append("个").toString());
    }
}
