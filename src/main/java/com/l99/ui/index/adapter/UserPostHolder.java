/*
 * Plain field container for a user post row: image, name, content, time and one icon, with only
 * the owning BroadcastAdapter set at construction.
 */
package com.l99.ui.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class UserPostHolder {
  final BroadcastAdapter owner;
  public SimpleDraweeView image;
  public EmojiconTextView nameText;
  public EmojiconTextView contentText;
  public TextView timeText;
  public ImageView icon;

  UserPostHolder(BroadcastAdapter broadcastAdapter) {
    owner = broadcastAdapter;
  }
}
