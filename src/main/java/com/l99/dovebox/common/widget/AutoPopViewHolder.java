/*
 * Holds the label view of one AutoPopAdapter row, kept as the row's tag.
 */
package com.l99.dovebox.common.widget;

import android.widget.TextView;

class AutoPopViewHolder {
    final AutoPopAdapter adapter;
    TextView label;
    AutoPopViewHolder(AutoPopAdapter adapter){
        this.adapter = adapter;
    }
}
