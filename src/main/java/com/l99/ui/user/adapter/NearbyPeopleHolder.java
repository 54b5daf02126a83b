/*
 * Holds the child views of one two-cell nearby-people row, with left and mid fields in matching
 * pairs. NearbyPeopleAdapter fills it once per inflated row and reads it back from the row's tag
 * afterward.
 */
package com.l99.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class NearbyPeopleHolder {
    public View divider;
    public RelativeLayout leftContainer, midContainer;
    public SimpleDraweeView leftAvatar, midAvatar;
    public ImageView leftOnlineIcon, midOnlineIcon;
    public TextView leftName, midName;
    public TextView leftAge, midAge, leftDistance, midDistance;
}
