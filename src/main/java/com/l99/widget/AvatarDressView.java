package com.l99.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

/**
 * A round avatar dressed with a pendant: the static pendant image (mPicDress) or the animated one
 * (mIvDynamicPic) lies over the avatar, and a certification mark sits at its lower right.
 * The views are bound through {@link AvatarDressView_ViewBinding}.
 */
public class AvatarDressView extends FrameLayout {

    SimpleDraweeView mAvatar;
    SimpleDraweeView mPicDress;
    PendantPImageView mIvDynamicPic;
    ImageView mCertif;

    public AvatarDressView(Context context) {
        this(context, null);
    }

    public AvatarDressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        // The avatar takes 2/3 of the pendant frame, centred.
        int frame = dp(96);
        int avatarSize = dp(64);

        SimpleDraweeView avatar = new SimpleDraweeView(context);
        avatar.setId(R.id.avatar);
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        avatar.getHierarchy().setPlaceholderImage(R.drawable.default_round_avatar3);
        addView(avatar, new LayoutParams(avatarSize, avatarSize, Gravity.CENTER));

        SimpleDraweeView picDress = new SimpleDraweeView(context);
        picDress.setId(R.id.picDress);
        picDress.setVisibility(View.GONE);
        addView(picDress, new LayoutParams(frame, frame, Gravity.CENTER));

        PendantPImageView dynamicPic = new PendantPImageView(context);
        dynamicPic.setId(R.id.iv_dynamic_pic);
        dynamicPic.setVisibility(View.GONE);
        addView(dynamicPic, new LayoutParams(frame, frame, Gravity.CENTER));

        ImageView certif = new ImageView(context);
        certif.setId(R.id.iv_certif);
        certif.setVisibility(View.GONE);
        LayoutParams certifParams = new LayoutParams(dp(18), dp(18), Gravity.CENTER);
        certifParams.leftMargin = avatarSize / 3;
        certifParams.topMargin = avatarSize / 3;
        addView(certif, certifParams);

        new AvatarDressView_ViewBinding(this, this);
    }

    public void setAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            mAvatar.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Shows the pendant: an animated one when dynamic is true, else a still image. An empty URL
     * takes the pendant off.
     */
    public void setDress(String url, boolean dynamic) {
        if (TextUtils.isEmpty(url)) {
            mPicDress.setVisibility(View.GONE);
            mIvDynamicPic.setPendantUrl(null);
            return;
        }
        if (dynamic) {
            mPicDress.setVisibility(View.GONE);
            mIvDynamicPic.setPendantUrl(url);
        } else {
            mIvDynamicPic.setPendantUrl(null);
            mPicDress.setImageURI(Uri.parse(url));
            mPicDress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the certification mark (drawable resource), or hides it for 0.
     */
    public void setCertification(int resId) {
        if (resId == 0) {
            mCertif.setVisibility(View.GONE);
        } else {
            mCertif.setImageResource(resId);
            mCertif.setVisibility(View.VISIBLE);
        }
    }
}
