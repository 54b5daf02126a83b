/*
 * Receives the loaded gift list. A null or empty result shows a short failure toast and keeps the
 * current giftItems. Any other result replaces the page's list and notifies the gift adapter.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.Toast;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.GiftListCallback;

import java.util.ArrayList;

/**
 * 礼物数据加载回调
 */
class GiftPageListCallback implements GiftListCallback {
    final GiftPage page;

    GiftPageListCallback(GiftPage giftPage) {
        this.page = giftPage;
    }

    @Override
    public void onGiftsLoaded(ArrayList<WrapGiftItem> list) {

        if (list == null || list.size() == 0) {
            Toast.makeText(page.activity, "加载礼物资源失败", Toast.LENGTH_SHORT).show();
        } else {
            page.giftItems.clear();
            page.giftItems.addAll(list);
            page.giftAdapter.notifyDataSetChanged();
        }
    }

}
