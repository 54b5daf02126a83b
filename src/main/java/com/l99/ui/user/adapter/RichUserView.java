/*
 * Sets up a RelativeLayout for one user entry with a coin count: the constructor stores the
 * context, looks up its avatar, VIP, name, coin, age, gender, experience and two sub-layout child
 * views by id, then builds a static, instance-shared array of three avatar layout params. The
 * array is filled only once, using the first instance's context, and differs from CharmUserViewNew
 * only in a square 140x140 dp first slot. setTypeParam just stores a string.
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

public class RichUserView extends RelativeLayout {
    public ArcAvatarImageView avatar;
    private ImageView genderIcon;
    private ImageView experienceIcon;
    private TextView name, age;
    private TextView coinCount; //l99财富值
    private ImageView vipIcon;
    private String typeParam;
    private Context context;
    /**
     * Static and shared across instances; stays null until the first constructor call reaches
     * initLayoutParams.
     */
    private static LayoutParams[] itemParams;
    private RelativeLayout nameLayout;
    private RelativeLayout genderAgeLayout;

    private int[][] charmIcons = new int[][]{{R.drawable.icon_charm_girl_1, R.drawable.icon_charm_girl_2, R.drawable.icon_charm_girl_3},
            {R.drawable.icon_charm_boy1, R.drawable.icon_charm_boy2, R.drawable.icon_charm_boy3}
    };

    public RichUserView(Context context) {
        this(context, null);
    }

    public RichUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before bindViews and initLayoutParams because the latter reads resources
        // through it.
        this.context = context;
        bindViews();
        initLayoutParams();
    }

    public void setTypeParam(String typeParam) {
        this.typeParam = typeParam;
    }

    public void bindViews() {
        avatar = (ArcAvatarImageView) findViewById(R.id.avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        name = (TextView) findViewById(R.id.name);
        coinCount = (TextView) findViewById(R.id.l99_coin);
        age = (TextView) findViewById(R.id.age);

        genderIcon = (ImageView) findViewById(R.id.gender);
        experienceIcon = (ImageView) findViewById(R.id.experience);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        genderAgeLayout = (RelativeLayout) findViewById(R.id.rl_gender_age);
    }

    /**
     * Builds the shared avatar layout params once.
     */
    public void initLayoutParams() {
        // The null check makes this a one-time build; a second instance with another density keeps
        // the first instance's sizes.
        if (itemParams == null) {
            itemParams = new LayoutParams[3];
            int sw = DoveboxApp.screenWidth;
            float density = context.getResources().getDisplayMetrics().density;
            // Example: width 720 px at density 2 gives (720 - 52) / 4 = 167.
            int itemWidth = (int) ((sw - 26.0F * density) / 4.0F);
            int interval = itemWidth * 4 + (int) density * 6;

            int headHeight = ClickGuard.dpToPx(250.0F);
            // Square first slot; both other slots are square too, 82 dp and 77 dp.
            itemParams[0] = new LayoutParams(ClickGuard.dpToPx(140.0F), ClickGuard.dpToPx(140.0F));
            interval = itemWidth * 2 + (int) density * 2;

            headHeight = ClickGuard.dpToPx(124.0F);
            itemParams[1] = new LayoutParams(ClickGuard.dpToPx(82.0F), ClickGuard.dpToPx(82.0F));
            itemParams[2] = new LayoutParams(ClickGuard.dpToPx(77.0F), ClickGuard.dpToPx(77.0F));
        }
    }

}
