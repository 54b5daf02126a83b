/*
 * Caches the child views of one message_item_aboutme row so getView can rebind a recycled row
 * without repeated findViewById calls. The holder is stored as the row's tag, and the adapter
 * assigns its fields after construction.
 */
package com.l99.ui.newmessage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ViewHolder {
    public SimpleDraweeView avatar;
    public ImageView avatarVipFlag;
    public ImageView userLevel;
    public ImageView gender;
    public EmojiconTextView username;
    public EmojiconTextView usernames;
    public TextView contentText;
    public ImageView contentPic;
    public TextView title;
    public TextView replyContent;
    public TextView time;
    public ImageView iconNew;
    public TextView reply;

    final AboutMeAdapter adapter;

    public ViewHolder(AboutMeAdapter adapter){
        this.adapter = adapter;
    }
}
