/*
 * On a tap in the VIP list, builds a purchase confirmation for the tapped item and hands the
 * item's tid to PurchaseConfirmListener, which buys it if confirmed.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.ShopItemBean.Item.ItemDetails;
import cn.v6.sixrooms.utils.DialogBuilder;

class ShopVipItemClickListener implements AdapterView.OnItemClickListener {

    final ShopVipFragment fragment;

    ShopVipItemClickListener(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemDetails details = (ItemDetails) parent.getItemAtPosition(position);

        DialogBuilder dialogBuilder = new DialogBuilder(fragment.shopActivity);

        String title = fragment.getResources().getString(StringIds.shop_dialog_title);
        // The content template is filled in order with the fragment title, the item's D value and
        // its C value.
        String content = String.format(
                fragment.getResources().getString(StringIds.shop_dialog_content),
                fragment.title, details.getD(), details.getC());
        String ok = fragment.getResources().getString(StringIds.shop_dialog_ok);
        String cancel = fragment.getResources().getString(StringIds.shop_dialog_cancel);
        String type = details.getTid();
        PurchaseConfirmListener listener = new PurchaseConfirmListener(this, type);
        // Id 1 is what PurchaseConfirmListener checks for; labels go cancel first, then ok.
        dialogBuilder.createDialogWithButtons(
                1, title, content, cancel, ok, listener).show();
    }
}
