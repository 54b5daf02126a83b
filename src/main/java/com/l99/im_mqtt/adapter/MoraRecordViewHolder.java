/*
 * Caches the icon, title, description, time and id views of one record row, kept as the row's tag
 * by MoraRecordAdapter.
 */
package com.l99.im_mqtt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MoraRecordViewHolder {
    ImageView recordIcon;
    TextView recordTitle;
    TextView recordDesc;
    TextView recordTime;
    TextView recordId;
    final MoraRecordAdapter adapter;

    MoraRecordViewHolder(MoraRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
