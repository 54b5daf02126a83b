/*
 * A custom RelativeLayout row that shows one BedUser: avatar, name, gender icon, age, a line with
 * distance and last activity, and a manifesto. The caller inflates it, calls bindViews once to
 * find the children, then calls setUser for each user. setUser also makes the row its own click
 * and long-click listener. A click sends a signed-out viewer to Login and otherwise opens the
 * bound user's space when the account id is positive.
 */
package com.l99.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.TimeFormatter;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.l99.widget.CustomToast;

public class UserItem extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    private BedUser user;
    private ArcFourConnerAvatarImageView avatar;
    private TextView nameView;
    private TextView manifestoView;
    private ImageView genderIcon;
    private TextView ageView;
    private ImageView vipIcon;
    private ImageView levelIcon;
    private TextView distanceView;
    /**
     * Must be an Activity, because onClick casts it to one.
     */
    private Context context;

    public UserItem(Context context) {
        this(context, null);
    }

    public UserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Must run once before setUser, because setUser writes to these views without null checks.
     */
    public void bindViews() {
        avatar = (ArcFourConnerAvatarImageView) findViewById(R.id.avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        nameView = (TextView) findViewById(R.id.name);
        levelIcon = (ImageView) findViewById(R.id.level);
        genderIcon = (ImageView) findViewById(R.id.gender);
        ageView = (TextView) findViewById(R.id.age);
        distanceView = (TextView) findViewById(R.id.distance);
        manifestoView = (TextView) findViewById(R.id.manifesto);
    }


    public void setUser(BedUser user) {
        this.user = user;

        // The avatar is reset to the default first, so a user with no photo_path never keeps an
        // earlier user's image. A load of the 90 px avatar starts only for a non-empty path.
        avatar.setImageResource(R.drawable.default_round_avatar3);
        if (!TextUtils.isEmpty(user.photo_path)) {
            ImageLoader2.getInstance().displayImage(AvatarUrls.avatar90Url(user.photo_path),
                    avatar, ImageOptions.avatarOptions());
        }

        if (!TextUtils.isEmpty(user.name)) {
            nameView.setText(user.name);
        } else {
            nameView.setText("");
        }

        // For level 0 and up the level drawable is set, but the icon stays hidden.
        if (user.level >= 0) {
            levelIcon.setImageResource(AppUtils.getLevelDrawable(user.level));
            levelIcon.setVisibility(View.GONE);
        }


        // Gender 1 gets the boy icon and any other value gets the girl icon.
        if (user.gender == 1) {
            genderIcon.setImageResource(R.drawable.gender_boy);
        } else {
            genderIcon.setImageResource(R.drawable.gender_girl);
        }

        // Ages 16 to 60 show through the age format string at text_size_11. Any other age shows
        // the secrecy string at the smaller text_size_8.
        if (user.age >= 16 && user.age <= 60) {
            ageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_11));
            ageView.setText(context.getString(R.string.age, user.age));
        } else {
            ageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_8));
            ageView.setText(R.string.secrecy);
        }
        String distance;
        // At 1000 m or more the value is cut, not rounded, one digit after the point: 2345 becomes
        // "2.345" and then "2.3km", and 1000 becomes "1.0km". Below that, 999 becomes "999m".
        if (user.distance >= 1000) {
            distance = String.valueOf(user.distance * 1.0 / 1000);
            int dotPos = distance.indexOf('.');
            distance = distance.substring(0, dotPos + 2) + "km";
        } else {
            distance = String.valueOf(user.distance) + "m";
        }
        // At 100 km or more, the text becomes the user_city string. If it has a '.' with three or
        // more characters after it, the last character is dropped. If it has no '.', dot is -1, so
        // any string of three or more characters loses its last character.
        if (user.distance * 1.0 / 1000 >= 100) {
            distance = getResources().getString(R.string.user_city);
            int dot = distance.indexOf('.');
            if (distance.length() - dot - 1 >= 3) {
                distance = distance.substring(0, distance.length() - 1);
            }
        }
        // When an active time exists, it follows " | ", formatted relative to now with the pattern
        // MM-dd HH:mm.
        if (!TextUtils.isEmpty(user.active_time)) {
            distance += " | " + TimeFormatter.formatRelativeDate(user.active_time, "MM-dd HH:mm");
            distanceView.setText(distance);
        } else {
            distanceView.setText(String.valueOf(distance));
        }

        // The VIP icon is always hidden. A vip_flag of 1 picks one fixed name color, and any other
        // value picks the other.
        AppUtils.hideView(vipIcon);
        if(user.vip_flag != 1) {
            nameView.setTextColor(Color.parseColor("#4a4949"));
        } else {
            nameView.setTextColor(Color.parseColor("#EE4056"));
        }

        if (user.manifesto != null) {
            manifestoView.setText(user.manifesto);
        } else {
            manifestoView.setText("");
        }

        // The listeners read the user field only at tap time, so a tap always acts on the user
        // from the latest setUser.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped.
        if(CommonUtils.isRepeatedTouch()) return;
        Activity currentActivity = (Activity) context;
        // Without a signed-in account, the Login screen opens with slide animations and the tap
        // goes no further.
        if(DoveboxApp.getApp().getAccount() == null){
            Navigator.startActivity(currentActivity, Login.class, 1,
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);

            return ;
        }
        long account_id = user.account_id;
        if(user != null && account_id > 0) {
            ActivityLauncher.openUserSpace(currentActivity, Long.valueOf(account_id));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so onClick does not also run for it.
        CustomToast.showMessage("long clicked 333");
        return true;
    }
}
