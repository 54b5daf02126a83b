/*
 * Plain field container for a rich post row: badge and cover images, up to five images, author
 * name, age, gender and location, title, content and tags, and like, comment, share, close, level
 * and arrow icons with footer layouts. The constructor only stores the owning BroadcastAdapter, so
 * every view field starts null until assigned.
 */
package com.l99.ui.index.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class RichPostHolder {
  final BroadcastAdapter owner;
  SimpleDraweeView badgeImage;
  public SimpleDraweeView image1;
  public SimpleDraweeView image2;
  public SimpleDraweeView image3;
  public SimpleDraweeView image4;
  public SimpleDraweeView image5;
  public TextView subText;
  public TextView countText;
  public ImageView likeIcon;
  public ImageView commentIcon;
  public ImageView shareIcon;
  public ImageView closeIcon;
  public ImageView levelIcon;
  public ImageView arrowIcon;
  public ImageView avatarIcon;
  public EmojiconTextView contentText;
  public TextView genderText;
  LinearLayout footerRow;
  public EmojiconTextView nameEmoji;
  public TextView ageText;
  public TextView locationText;
  public TextView titleText;
  public TextView tagText;
  public LinearLayout tagLayout;
  public RelativeLayout footerLayout;
  public SimpleDraweeView coverImage;

  RichPostHolder(BroadcastAdapter broadcastAdapter) {
    owner = broadcastAdapter;
  }
}
