/*
 * Caches the four views of one credit log row so that CreditLogAdapter can rebind recycled rows
 * without looking the views up again.
 */
package com.l99.ui.pay.credithistory;

import android.widget.ImageView;
import android.widget.TextView;

class CreditLogHolder {
    final CreditLogAdapter adapter;
    public ImageView typeIcon;
    public TextView descText;
    public TextView timeText;
    public TextView amountText;

    CreditLogHolder(CreditLogAdapter adapter) {
        this.adapter = adapter;
    }
}
