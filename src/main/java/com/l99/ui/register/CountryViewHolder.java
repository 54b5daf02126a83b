/*
 * Caches a country row's name and letter views so recycled rows skip findViewById.
 */
package com.l99.ui.register;

import android.widget.TextView;

 class CountryViewHolder {
    final CountryListAdapter adapter;
    TextView nameView;
    TextView letterView;

    CountryViewHolder(CountryListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
