/*
 * Plain field container for a grid of up to four photos, each with its own text and row layout,
 * plus a time label; the constructor sets only the owning BroadcastAdapter, so the view fields
 * start null.
 */
package com.l99.ui.index.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class PhotoGridHolder {
  final BroadcastAdapter owner;
  public SimpleDraweeView photo1;
  public SimpleDraweeView photo2;
  public SimpleDraweeView photo3;
  public SimpleDraweeView photo4;
  public EmojiconTextView text1;
  public EmojiconTextView text2;
  public EmojiconTextView text3;
  public EmojiconTextView text4;
  public LinearLayout row1;
  public LinearLayout row2;
  public LinearLayout row3;
  public LinearLayout row4;
  public TextView timeText;

  PhotoGridHolder(BroadcastAdapter broadcastAdapter) {
    owner = broadcastAdapter;
  }
}
