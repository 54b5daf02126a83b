/*
 * Holds the title and price TextViews of one guard option row.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.TextView;

/**
 * 购买守护视图内部类
 */
class GuardViewHolder {
    TextView titleView;
    TextView priceView;

    final OpenGuardPage page;

    GuardViewHolder(OpenGuardPage openGuardPage) {
        this.page = openGuardPage;
    }
}
