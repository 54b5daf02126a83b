/*
 * Caches the avatar, name and owner-badge views of one member row, stored as the row's tag by
 * MqGroupUserListAdapter.
 */
package com.l99.im_mqtt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class MqGroupUserListViewHolder {
    SimpleDraweeView memberAvatar;
    TextView memberName;
    ImageView ownerFlag;
    final MqGroupUserListAdapter adapter;

    MqGroupUserListViewHolder(MqGroupUserListAdapter adapter) {
        this.adapter = adapter;
    }
}
