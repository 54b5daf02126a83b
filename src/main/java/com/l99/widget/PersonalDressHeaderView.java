/*
 * Stacks three children built in code: a full-size background image, a centred AvatarDressView and
 * a title at the top, with later children drawn over earlier ones. The constructor loads the
 * current user's avatar once. setPendant then uses the hall flag to decide whether the pendant URL
 * goes to the background or to the avatar's dress. It stores the flag so that updatePendant can
 * reuse it.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;

/**
 * Header of the dress-up screens: the user's avatar with the pendant being tried on, or, for the
 * hall tab, the chosen hall background behind it; a title above.
 */
public class PersonalDressHeaderView extends FrameLayout {

    private final SimpleDraweeView hallBackground;
    private final AvatarDressView avatarDressView;
    private final TextView titleView;
    /**
     * Flag from the last setPendant call; false until one is made.
     */
    private boolean isHall;

    public PersonalDressHeaderView(Context context) {
        this(context, null);
    }

    public PersonalDressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hallBackground = new SimpleDraweeView(context);
        hallBackground.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hallBackground.setVisibility(View.GONE);
        addView(hallBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        avatarDressView = new AvatarDressView(context);
        addView(avatarDressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 12 dp converted to pixels for this screen.
        titleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        addView(titleView, titleParams);
        titleView.setVisibility(View.GONE);

        // The layout editor preview has no running app or user, so loading is skipped there.
        if (!isInEditMode()) {
            showUserAvatar();
        }
    }

    private void showUserAvatar() {
        // With no app instance, no user or an empty photo path, the avatar is left unset.
        if (DoveboxApp.getInstance() != null && DoveboxApp.getInstance().getCurrentUser() != null) {
            String photo = DoveboxApp.getInstance().getCurrentUser().photo_path;
            if (!TextUtils.isEmpty(photo)) {
                avatarDressView.setAvatar(DoveboxAvatar.avatar200(photo));
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Tries the pendant on: for the hall it becomes the background, else it dresses the avatar.
     * A null pendant shows the plain avatar.
     */
    public void setPendant(PersonalDressResponse.Pendant pendant, boolean isHall) {
        this.isHall = isHall;
        String url = pendant == null ? null : pendant.getPath();
        if (isHall) {
            // Clears the dress so the avatar shows plain over the hall background.
            avatarDressView.setDress(null, false);
            if (TextUtils.isEmpty(url)) {
                hallBackground.setVisibility(View.GONE);
            } else {
                hallBackground.setImageURI(Uri.parse(url));
                hallBackground.setVisibility(View.VISIBLE);
            }
        } else {
            hallBackground.setVisibility(View.GONE);
            // The animated flag comes from the URL's ending, ignoring case: "a.GIF" gives true,
            // "a.png" gives false, and a null URL gives false.
            avatarDressView.setDress(url, url != null && url.toLowerCase().matches(".*\\.(gif|webp)$"));
        }
    }

    public void showPendant(PersonalDressResponse.Pendant pendant, boolean isHall) {
        setPendant(pendant, isHall);
    }

    /**
     * Shows the pendant again on the tab now shown.
     */
    public void updatePendant(PersonalDressResponse.Pendant pendant) {
        // Keeps the hall or avatar mode from the last setPendant call.
        setPendant(pendant, isHall);
    }
}
