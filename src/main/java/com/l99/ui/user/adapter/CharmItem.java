/*
 * Row view for a charm leaderboard. bindViews looks up the child views, and bind then fills them
 * from a BedUser, a zero-based list position and a board type string. The type picks both the
 * header label and how the shown rank is numbered. Tapping the row opens that user's space, or the
 * login screen when nobody is signed in.
 */
package com.l99.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;

public class CharmItem extends RelativeLayout implements View.OnClickListener {

    private final Context context;
    private SimpleDraweeView avatar;
    private TextView name, city, charmNum, position, charmRank, moneyRank, vipRank;
    private BedUser user;
    /**
     * Text colours for shown ranks 1 to 3, indexed by rank minus one.
     */
    private final int[] rankColors = {
            R.color.rank_gold,
            R.color.rank_silver,
            R.color.rank_copper
    };
    private ImageView vipYearIcon;
    private ImageView vipIcon, experienceIcon;
    private TextView gender, charmTitle;
    private LinearLayout vipLayout;

    public CharmItem(Context context) {
        this(context, null);
    }

    public CharmItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must run once the child views exist and before bind, because bind uses these fields without
     * null checks.
     */
    public void bindViews() {
        city = (TextView) findViewById(R.id.city);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        name = (TextView) findViewById(R.id.name);
        charmNum = (TextView) findViewById(R.id.tv_charm_num);
        position = (TextView) findViewById(R.id.tv_position);
        experienceIcon = (ImageView) findViewById(R.id.experience);
        gender = (TextView) findViewById(R.id.gender);
        charmTitle = (TextView) findViewById(R.id.tv_charm_title);
        charmRank = (TextView) findViewById(R.id.iv_charm_rank);
        moneyRank = (TextView) findViewById(R.id.iv_money_rank);
        vipRank = (TextView) findViewById(R.id.iv_vip_rank);
        vipYearIcon = (ImageView) findViewById(R.id.iv_vip_year);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
    }

    public void bind(BedUser user, int position, String type) {
        this.user = user;
        if (!TextUtils.isEmpty(user.photo_path)) {
            avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
        } else {
            avatar.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(user.name)) {
            name.setText(user.name);
        } else {
            name.setText("");
        }
        charmRank.setText(user.charm_level);
        moneyRank.setText(user.wealth_level);
        vipRank.setText(user.vip_level);
        // A non-empty vip_level must parse as an integer. Only values above 0 show the VIP block,
        // and the year icon appears only for vip_type 1.
        if (!TextUtils.isEmpty(user.vip_level) && (Integer.valueOf(user.vip_level) > 0)) {
            if (user.vip_type == 1) {
                vipYearIcon.setVisibility(VISIBLE);
            } else {
                vipYearIcon.setVisibility(GONE);
            }
            vipLayout.setVisibility(VISIBLE);
            vipRank.setText(user.vip_level);
        } else {
            vipLayout.setVisibility(GONE);
        }
        charmTitle.setText(getCharmTitle(type));
        // Type "2" starts numbering at 4, so position 0 shows 4; every other type starts at 1, so
        // position 0 shows 1. Only shown ranks 1 to 3 take a rankColors entry, and all others are
        // grey. For example, type "0" at position 2 shows 3 in rankColors[2].
        int _position = 0;
        if (type.equals("2")) {
            _position = position + 4;
        } else {
            _position = position + 1;
        }
        if (_position > 0 && _position < 4) {
            setTextColorRes(this.position, rankColors[_position - 1]);
        } else {
            setTextColorRes(this.position, R.color.rank_grey);
        }
        this.position.setText(String.valueOf(_position));
        // A non-zero live_rank_value takes precedence over charm_inc as the shown score.
        if (user.live_rank_value != 0) {
            charmNum.setText(String.valueOf(user.live_rank_value));
        } else {
            charmNum.setText(String.valueOf(user.charm_inc));
        }
        experienceIcon.setBackgroundResource(AppUtils.getLevelDrawable(user.level));
        // Age is shown only when above 16. The age field is tried first. Next comes the age
        // computed from birthday, if it is all digits and above 16. Otherwise the fixed
        // placeholder text is shown.
        if (user.age > 16) {
            gender.setText(String.valueOf("" + user.age));
        } else {
            if (!TextUtils.isEmpty(user.birthday) && TextUtils.isDigitsOnly(CommonUtils.getAgeFromDate(user.birthday)) && (Integer.valueOf(CommonUtils.getAgeFromDate(user.birthday)) > 16)) {
                gender.setText(CommonUtils.getAgeFromDate(user.birthday));
            } else {
                gender.setText("保密");
            }
        }
        Drawable drawable = null;
        // Gender 0 gets the female background and icon; every other value gets the male ones.
        if (user.gender == 0) {
            gender.setBackgroundResource(R.drawable.universal_female_background);
            drawable = context.getResources().getDrawable(R.drawable.universal_femal);
        } else {
            gender.setBackgroundResource(R.drawable.universal_male_background);
            drawable = context.getResources().getDrawable(R.drawable.universal_male);

        }
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already set, so they are set here to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            gender.setCompoundDrawables(drawable, null, null, null);
        }
        if (!TextUtils.isEmpty(user.local_name)) {
            city.setText(user.local_name);
        } else {
            city.setText("");
        }
        if (user.vip_flag != 1) {
            setTextColorRes(this.name, R.color.text_color_deep);
        } else {
            setTextColorRes(this.name, R.color.vip_name_color);
        }

        AppUtils.hideView(vipIcon);

        // The whole row is the click target, handled by onClick.
        setOnClickListener(this);
    }

    private void setTextColorRes(TextView textView, int drawableId) {
        textView.setTextColor(getResources().getColor(drawableId));
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps.
        if (CommonUtils.isRepeatedTouch()) {
            return;
        }
        // The context given to the constructor must be an Activity, because it is cast here.
        Activity activity = (Activity) context;
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            Navigator.startActivity(activity, Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            AppUtils.reportEventWithParam("其他", "charmboardP_avatar_click");
            ActivityLauncher.openUserSpace(activity, Long.valueOf(user.account_id));
        }
    }

    /**
     * Type "2" and type "0" each have their own label; null, empty or any other type gets the
     * third label.
     */
    private String getCharmTitle(String type) {
        return (!TextUtils.isEmpty(type) && type.equals("2")) ? "今日新增" : ((!TextUtils.isEmpty(type) && type.equals("0")) ? "本周新增" : "总计新增");
    }

}
