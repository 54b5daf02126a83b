/*
 * Row view for one visitor. findViews caches the child views after inflation and must run before
 * bind. bind fills the avatar, name, gender icon and time-ago text, colours the name by VIP flag
 * and shows or hides a new-visit marker.
 */
package com.l99.ui.userinfo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.BedUser;
import com.rockerhieu.emojicon.EmojiconTextView;

public class AccessUserItem extends RelativeLayout {
    private SimpleDraweeView avatar;
    private ImageView vipIcon;
    private EmojiconTextView nameView;
    private ImageView genderIcon;
    private ImageView experienceIcon;
    private TextView timeView;
    private ImageView newIcon;
    
    /**
     * Kept for formatting the visit time in bind.
     */
    private Context context;

    public AccessUserItem(Context context) {
        this(context, null);
    }

    public AccessUserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void findViews() {
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        nameView = (EmojiconTextView) findViewById(R.id.name);
        genderIcon = (ImageView) findViewById(R.id.gender);
        experienceIcon = (ImageView) findViewById(R.id.experience);
        timeView = (TextView) findViewById(R.id.access_time);
        newIcon = (ImageView) findViewById(R.id.iv_new_access);
    }

    public void bind(BedUser user, String keyword) {
        // With no photo path the avatar is not touched, so a reused row keeps whatever image it
        // held.
        if (!TextUtils.isEmpty(user.photo_path)){
            avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
        }
        // The name is always written, blanked when missing, so a reused row never shows the
        // previous visitor's name.
        if (!TextUtils.isEmpty(user.name)) {
            nameView.setText(user.name);
        } else {
            nameView.setText("");
        }
        // Gender 1 gets the boy icon; every other value gets the girl icon.
        if (user.gender==1){
            genderIcon.setImageResource(R.drawable.icon_nice_boy);
        }else {
            genderIcon.setImageResource(R.drawable.icon_nice_girl);
        }
        // The level drawable is set, but the view is hidden on the next line, so the level never
        // shows here.
        experienceIcon.setBackgroundResource(AppUtils.getLevelDrawable(user.level));
        experienceIcon.setVisibility(View.GONE);
        String time = AppUtils.formatTimeAgo(context, user.hit_time);
        timeView.setText(time);
        // Only vip_flag 1 selects the VIP name colour.
        if(user.vip_flag != 1){
            nameView.setTextColor(getResources().getColor(R.color.text_color_deep));
        }else{
            nameView.setTextColor(getResources().getColor(R.color.vip_name_color));
        }
        AppUtils.hideView(vipIcon);
        if(user.isNewAccess){
            newIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout doesn't shift
            // between new and old visits.
            newIcon.setVisibility(INVISIBLE);
        }
    }
}
