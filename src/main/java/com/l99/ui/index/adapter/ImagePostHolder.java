/*
 * Plain field container, not a RecyclerView holder, for the views of an image post row: avatar, up
 * to five photos, text, tags, user badges, three icons and a footer. The constructor only records
 * the BroadcastAdapter that made it; every view field starts null until assigned.
 */
package com.l99.ui.index.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class ImagePostHolder {
  final BroadcastAdapter owner;
  public SimpleDraweeView avatar;
  public SimpleDraweeView photo1;
  public SimpleDraweeView photo2;
  public SimpleDraweeView photo3;
  public SimpleDraweeView photo4;
  public SimpleDraweeView photo5;
  public TextView timeText;
  public TextView replyText;
  public LinearLayout tagLayout;
  public EmojiconTextView contentText;
  public TextView ageText;
  public EmojiconTextView nameText;
  public ImageView genderIcon;
  public ImageView vipIcon;
  public ImageView icon1;
  public ImageView icon2;
  public ImageView icon3;
  public ImageView arrowIcon;
  public RelativeLayout footer;

  ImagePostHolder(BroadcastAdapter broadcastAdapter) {
    owner = broadcastAdapter;
  }

}
