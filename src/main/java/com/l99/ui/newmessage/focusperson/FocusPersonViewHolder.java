/*
 * Holds the views of one followed-person row from item_contact_friend_list, looked up once so that
 * binding does not search the view tree again. FocusPersonAdapter creates it and fills its views
 * in onBindViewHolder.
 */
package com.l99.ui.newmessage.focusperson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

class FocusPersonViewHolder extends RecyclerView.ViewHolder {

    public final SimpleDraweeView avatar;
    public final EmojiconTextView name;
    public final TextView follow;
    public final ImageView experience;
    public final ImageView gender;
    public final ImageView vipIcon;
    public final ImageView newFansIcon;
    final FocusPersonAdapter adapter;

    /**
     * The casts require the layout's views with these ids to be of these types. A missing id
     * leaves the field null.
     */
    public FocusPersonViewHolder(FocusPersonAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        name = (EmojiconTextView) view.findViewById(R.id.name);
        follow = (TextView) view.findViewById(R.id.follow);
        experience = (ImageView) view.findViewById(R.id.experience);
        gender = (ImageView) view.findViewById(R.id.gender);
        vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
        newFansIcon = (ImageView) view.findViewById(R.id.iv_new_fans);
    }
}
