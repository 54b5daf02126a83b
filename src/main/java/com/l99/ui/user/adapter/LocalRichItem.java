/*
 * Row view for a spending leaderboard, laid out like the charm row. bindViews looks up the
 * children, bind fills them from a BedUser, a position and a board type, and a tap opens the
 * user's space or the login screen. It also shows a spend amount with a label chosen by type, and
 * computes age from a yyyy-MM-dd birthday on its own.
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
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalRichItem extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private SimpleDraweeView avatar;
    private EmojiconTextView name;
    private TextView city, charmNum, position, charmRank, moneyRank, vipRank, gender, coinText, spendTitle;
    private TextView vipType;
    private BedUser user;
    /**
     * Text colours for shown ranks 1 to 3, indexed by rank minus one.
     */
    private int[] rankColors = {R.color.rank_gold, R.color.rank_silver, R.color.rank_copper};
    private ImageView vipYearIcon;
    private ImageView vipIcon, experienceIcon;
    private LinearLayout vipLayout;

    public LocalRichItem(Context context) {
        this(context, null);
    }

    public LocalRichItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Call before bind, because bind uses these fields without null checks.
     */
    public void bindViews() {
        city = (TextView) findViewById(R.id.city);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        name = (EmojiconTextView) findViewById(R.id.name);
        charmNum = (TextView) findViewById(R.id.tv_charm_num);
        position = (TextView) findViewById(R.id.tv_position);
        experienceIcon = (ImageView) findViewById(R.id.experience);
        gender = (TextView) findViewById(R.id.gender);
        coinText = (TextView) findViewById(R.id.l99_coin);
        spendTitle = (TextView) findViewById(R.id.l99_coin_title);
        charmRank = (TextView) findViewById(R.id.iv_charm_rank);
        moneyRank = (TextView) findViewById(R.id.iv_money_rank);
        vipRank = (TextView) findViewById(R.id.iv_vip_rank);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
        vipYearIcon = (ImageView) findViewById(R.id.iv_vip_year);
        vipType = (TextView) findViewById(R.id.iv_vip_type);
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
        // Type "2" offsets the numbering by 4 and every other type by 1, so position 0 shows 4 or
        // 1. Shown ranks 1 to 3 take their rankColors entry, and anything else is grey. type must
        // be non-null, because equals is called on it.
        int _position = 0;
        if (type.equals("2")) {
            _position = position + 4;
        } else {
            _position = position + 1;
        }
        if (_position > 0 && _position < 4) {
            this.position.setTextColor(getResources().getColor(rankColors[_position - 1]));
        } else {
            this.position.setTextColor(getResources().getColor(R.color.rank_grey));
        }
        this.position.setText("" + _position);
        experienceIcon.setBackgroundResource(AppUtils.getLevelDrawable(user.level));
        // An age above 16 is shown directly. Otherwise the age from formatAge is used if it is all
        // digits and above 16; if not, the placeholder is shown. On a parse failure formatAge
        // returns that placeholder, which fails isDigitsOnly and so lands in the last branch.
        if (user.age > 16) {
            gender.setText("" + user.age);
        } else {
            if (!TextUtils.isEmpty(user.birthday) && TextUtils.isDigitsOnly(formatAge(user.birthday)) && (Integer.valueOf(formatAge(user.birthday)) > 16)) {
                gender.setText(formatAge(user.birthday));
            } else {
                gender.setText("保密");
            }
        }
        Drawable drawable = null;
        // Gender 0 gets the female background and icon; every other value gets the male ones.
        // Bounds are set because setCompoundDrawables draws with them as given.
        if (user.gender == 0) {
            gender.setBackgroundResource(R.drawable.universal_female_background);
            drawable = context.getResources().getDrawable(R.drawable.universal_femal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            gender.setCompoundDrawables(drawable, null, null, null);
        } else {
            gender.setBackgroundResource(R.drawable.universal_male_background);
            drawable = context.getResources().getDrawable(R.drawable.universal_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            gender.setCompoundDrawables(drawable, null, null, null);

        }
        if (!TextUtils.isEmpty(user.local_name)) {
            city.setText(user.local_name);
        } else {
            city.setText("");
        }

        spendTitle.setText(getSpendTitle(type));

        // A positive money_spent takes precedence and is passed to the pay_longcoin string
        // truncated to an int, so 12.9 is shown with 12. Otherwise a positive live_rank_value is
        // shown as a raw number; if neither applies, the text is blank.
        if (user.money_spent > 0.00) {
            coinText.setText("" + context.getString(R.string.pay_longcoin, (int) user.money_spent));
        } else if (user.live_rank_value > 0) {
            coinText.setText("" + user.live_rank_value);
        } else {
            coinText.setText("");
        }
        // vip_flag 1 gives the name the VIP colour; any other value gives the default deep colour.
        if (user.vip_flag != 1) {
            name.setTextColor(getResources().getColor(R.color.text_color_deep));
        } else {
            name.setTextColor(getResources().getColor(R.color.vip_name_color));
        }
        AppUtils.hideView(vipIcon);
        setOnClickListener(this);
    }

    /**
     * Parses the birthday as yyyy-MM-dd and counts whole days up to now, plus one. It then divides
     * by 365 and formats with pattern "#", which rounds half-even. For example, a birthday 7300
     * days ago gives 7301 / 365 = 20.003, shown as "20". On a parse error the placeholder string
     * is returned unchanged.
     */
    private String formatAge(String birthday) {
        String age = "保密";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        long diffDay = 0;
        float years = 0;
        try {
            Date birthDate = simpleDateFormat.parse(birthday);
            // Long division drops any partial day before the plus-one is added.
            long quot = (date.getTime() - birthDate.getTime()) / 1000 / 60 / 60 / 24;
            diffDay = quot + 1;
            years = diffDay / 365.00f;
            DecimalFormat df = new DecimalFormat("#");
            age = df.format(years);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isRepeatedTouch()) {
            return;
        }
        // The context given to the constructor must be an Activity, because it is cast here.
        Activity activity = (Activity) context;
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            Navigator.startActivity(activity, Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            AppUtils.reportEventWithParam("其他", "fortuneboardP_avatar_click");
            ActivityLauncher.openUserSpace(activity, Long.valueOf(user.account_id));
        }
    }

    /**
     * Type "3" and type "0" each have their own label; any other type, including "2", gets the
     * third label.
     */
    private String getSpendTitle(String type) {
        return type.equals("3") ? "总计消费" : ((type.equals("0")) ? "本周消费" : "今日消费");
    }

}
