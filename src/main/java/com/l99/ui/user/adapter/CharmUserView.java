/*
 * Avatar tile for the top of a charm board. The constructor binds child views and, once per
 * process, builds three shared size presets from screen width and density. bind picks a preset by
 * position and loads the avatar. For places 1 to 3 it shows a gender-specific rank badge,
 * otherwise a "NO.n" label. It also wires a tap to open the user's space, or the login screen when
 * nobody is signed in.
 */
package com.l99.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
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
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;

public class CharmUserView extends RelativeLayout {

    /**
     * Shared by every instance and built only while still null. Index 0 serves position 0, index 1
     * serves positions 1 and 2, and index 2 serves position 3 onward.
     */
    private static LayoutParams[] sizeParams;
    private Context context;
    public ImageView avatar;
    private RelativeLayout bottomLayout;
    private TextView charmNo;
    private TextView charmRelation;
    private ImageView vipIcon, heartIcon;
    private boolean isTopFour = false;
    private boolean isTopOne = false;
    private boolean isTopThree = false;
    private ImageView rankFlag;
    private String typeParam;

    public void setIsTopFour(boolean isTopFour) {
        this.isTopFour = isTopFour;
    }

    public void setIsTopOne(boolean isTopOne) {
        this.isTopOne = isTopOne;
    }

    public void setIsTopThree(boolean isTopThree) {
        this.isTopThree = isTopThree;
    }

    public void setTypeParam(String typeParam) {
        this.typeParam = typeParam;
    }

    /**
     * Rows are indexed by gender (0, then 1) and columns by position 0 to 2.
     */
    private int[][] genderIcons = new int[][]{
            {R.drawable.icon_charm_girl_1, R.drawable.icon_charm_girl_2, R.drawable.icon_charm_girl_3},
            {R.drawable.icon_charm_boy1, R.drawable.icon_charm_boy2, R.drawable.icon_charm_boy3}
    };

    public CharmUserView(Context context) {
        this(context, null);
    }

    public CharmUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
        initSizeParams();
    }

    public void bindViews() {
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom);
        avatar = (ImageView) findViewById(R.id.avatar);
        rankFlag = (ImageView) findViewById(R.id.iv_rank_flag);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        charmNo = (TextView) findViewById(R.id.id_charm_no);
        heartIcon = (ImageView) findViewById(R.id.id_charm_heart_iv);
        charmRelation = (TextView) findViewById(R.id.id_charm_reli);
    }

    /**
     * Worked example at density 2 and screenWidth 1080: leftWidth = (1080 - 52) / 4 = 257. Preset
     * 0 is 257*4 + 12 = 1040 wide by 250dp, preset 1 is 4 + 514 = 518 wide by 124dp, and preset 2
     * is a 257-pixel square. The (int) cast on scale truncates fractional densities, so at 1.5 the
     * added gaps use 1 per unit.
     */
    public void initSizeParams() {
        if (sizeParams == null) {
            sizeParams = new RelativeLayout.LayoutParams[3];
            int screenW = DoveboxApp.screenWidth;
            float scale = context.getResources().getDisplayMetrics().density;
            int leftWidth = (int) ((screenW - 26 * scale) / 4);
            int leftHeight = CommonUtils.dpToPx(250);
            sizeParams[0] = new RelativeLayout.LayoutParams(
                    leftWidth * 4 + (int) scale * 6, leftHeight);
            int rightGenHeight = CommonUtils.dpToPx(124);
            sizeParams[1] = new RelativeLayout.LayoutParams(
                    (int) scale * 2 + leftWidth * 2, rightGenHeight);
            sizeParams[2] = new RelativeLayout.LayoutParams(
                    leftWidth, leftWidth);
        }
    }

    public void bind(BedUser user, int position) {
        float scale = context.getResources().getDisplayMetrics().density;
        // offset is 2dp converted to pixels; applyLayoutParams only uses it for positions above 2.
        applyLayoutParams(avatar, (int) (2 * scale), position);
        // The view id holds the account id cast to an int; the click handler uses the full id.
        avatar.setId((int) user.account_id);
        final long accountId = user.account_id;
        ImageLoader2.getInstance().displayImage(AvatarUrls.avatar200Url(user.photo_path), avatar, ImageOptions.getDefaultOptions());
        // The badge is used only for gender below 2 and positions 0 to 2, which keeps the
        // genderIcons lookup in range. Any other case gets the numbered label instead, so position
        // 5 shows NO.6.
        if ((user.gender < 2) && (position < 3)) {
            rankFlag.setBackgroundResource(genderIcons[user.gender][position]);

            if ((position == 1) || (position == 2)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankFlag
                        .getLayoutParams();
                // Positions 1 and 2 get a 6-pixel top margin on the badge; position 0 keeps the
                // margin from the layout.
                layoutParams.topMargin = 6;
                rankFlag.setLayoutParams(layoutParams);
            }
        } else {
            charmNo.setText("NO." + (position + 1));
        }
        charmRelation.setText(String.valueOf(user.charm_inc));
        avatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonUtils.isRepeatedTouch()) {
                    return;
                }
                // The full long id is captured from the final local, so the listener does not
                // depend on the int stored as the view id.
                long targetId = accountId;
                openUserProfile(targetId);
            }
        });
        AppUtils.hideView(vipIcon);
    }

    /**
     * context must be an Activity for both the cast and the navigation calls.
     */
    public void openUserProfile(long targetId) {
        Activity activity = (Activity)context;
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            Navigator.startActivity((Activity) context, Login.class, R.anim.slide_in_from_bottom,
                    R.anim.slide_out_to_top);
        } else {
            ActivityLauncher.openUserSpace(activity, Long.valueOf(targetId));
        }
    }

    /**
     * Positions above 2 also pad this tile by 3 pixels on every side. When offset is positive, a
     * top margin of offset is set on the shared preset object itself.
     */
    private void applyLayoutParams(ImageView imageView, int offset, int position) {
        LayoutParams lp = null;
        if (position < 1) {
            lp = CharmUserView.sizeParams[0];
        } else if (position < 3) {
            lp = CharmUserView.sizeParams[1];
        } else {
            lp = CharmUserView.sizeParams[2];
        }

        if (position > 2) {
            setPadding(3, 3, 3, 3);
            if (offset > 0) {
                lp.setMargins(0, offset, 0, 0);
            }
        }

        imageView.setLayoutParams(lp);
    }
}
