/*
 * Sets up a RelativeLayout for one user entry: the constructor stores the context, looks up the
 * avatar, VIP, name, age, count, gender, experience and two sub-layout child views by id, then
 * fills a static array of three avatar layout params. That array is shared by every instance and
 * is built only once, from the first instance's context. Its sizes come from ClickGuard.dpToPx:
 * 140x160 dp for the first slot, then 82x82 and 77x77. setTypeParam only stores a string for later
 * use.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.ui.ClickGuard;
import com.l99.widget.ArcAvatarImageView;

public class CharmUserViewNew extends RelativeLayout {
    public ArcAvatarImageView avatar;
    private ImageView genderIcon;
    private ImageView experienceIcon;
    private TextView name, age;
    private TextView charmNum; // 魅力值
    private ImageView vipIcon;
    private String typeParam;
    private Context context;
    /**
     * Static, so one array serves every instance of this class; initLayoutParams fills it only
     * while it is still null.
     */
    private static LayoutParams[] itemParams;
    private RelativeLayout nameLayout, genderAgeLayout;

    private int[][] charmIcons = new int[][]{{R.drawable.icon_charm_girl_1, R.drawable.icon_charm_girl_2, R.drawable.icon_charm_girl_3},
            {R.drawable.icon_charm_boy1, R.drawable.icon_charm_boy2, R.drawable.icon_charm_boy3}
    };

    public CharmUserViewNew(Context context) {
        this(context, null);
    }

    public CharmUserViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initLayoutParams runs, because that method reads display metrics
        // through this field.
        this.context = context;
        bindViews();
        initLayoutParams();
    }

    public void setTypeParam(String typeParam){
        this.typeParam = typeParam;
    }

    public void bindViews() {
        avatar = (ArcAvatarImageView) findViewById(R.id.avatar);
        vipIcon = (ImageView)findViewById(R.id.vip_icon);
        name = (TextView) findViewById(R.id.name);

        age = (TextView) findViewById(R.id.age);
        charmNum = (TextView) findViewById(R.id.tv_charm_num);

        genderIcon = (ImageView) findViewById(R.id.gender);
        experienceIcon = (ImageView) findViewById(R.id.experience);

        nameLayout = (RelativeLayout)findViewById(R.id.rl_name);
        genderAgeLayout = (RelativeLayout)findViewById(R.id.rl_gender_age);
    }

    /**
     * Builds the shared avatar layout params once.
     */
    public void initLayoutParams() {
        // Only the first instance to reach this point computes the sizes; later instances reuse
        // them whatever their own context's density.
        if (itemParams == null) {
            itemParams = new LayoutParams[3];
            int sw = DoveboxApp.screenWidth;
            float density = context.getResources().getDisplayMetrics().density;
            // Example: a 1080 px wide screen at density 3 gives (1080 - 78) / 4 = 250.5, truncated
            // to 250; (int) density truncates before multiplying, so density 2.75 adds 2 * 6 = 12,
            // not 16.5.
            int itemWidth = (int) ((sw - 26.0F * density) / 4.0F);
            int interval = itemWidth * 4 + (int) density * 6;

            int headHeight = ClickGuard.dpToPx(250.0F);

            itemParams[0] = new LayoutParams(ClickGuard.dpToPx(140.0F), ClickGuard.dpToPx(160.0F));
            interval = itemWidth * 2 + (int) density * 2;
            headHeight = ClickGuard.dpToPx(124.0F);
            itemParams[1] = new LayoutParams(ClickGuard.dpToPx(82.0F), ClickGuard.dpToPx(82.0F));
            itemParams[2] = new LayoutParams(ClickGuard.dpToPx(77.0F), ClickGuard.dpToPx(77.0F));
        }
    }

}
