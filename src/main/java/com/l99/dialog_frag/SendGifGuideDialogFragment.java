/*
 * Dialog that shows a fixed gift image with a close button and a send button. The send button
 * opens the gift-sending screen for the user passed to setUser. Showing the dialog stores a true
 * flag in preferences, under a key built from the logged-in account, which marks the guide as
 * shown. Call setGuideKey before show and setUser before any click, since show and onClick read
 * those fields.
 */
package com.l99.dialog_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.smallfeature.ImageLoader2;

public class SendGifGuideDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {

    private SimpleDraweeView gifPicView;
    private NYXUser user;
    /**
     * Suffix of the preference key; when it is null or empty, a default suffix is used instead.
     */
    private String guideKey;

    public void setGuideKey(String guideKey) {
        this.guideKey = guideKey;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_sendgifguide_dialogfragment, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.close).setOnClickListener(this);
        gifPicView = (SimpleDraweeView) rootView.findViewById(R.id.gifPic);
        ImageLoader2.displayGiftImage(gifPicView, "127.png");
        rootView.findViewById(R.id.sendGif).setOnClickListener(this);
    }

    public void setUser(NYXUser user) {
        this.user = user;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        //记录当前用户已弹出过该引导
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        // This local user is the logged-in account and shadows the user field. With no one logged
        // in, nothing is saved.
        if (user != null) {
            if (TextUtils.isEmpty(guideKey)) {
                // The key is the account id followed by the suffix; for example, account 42 gives
                // "42has_showed_focus_sendgif_guide".
                PrefsHelper.putBoolean(user.account_id + "has_showed_focus_sendgif_guide", true);
            } else {
                PrefsHelper.putBoolean(user.account_id + guideKey, true);
            }
            PrefsHelper.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.sendGif:
                dismiss();
                // With no user set, the dialog just closes and nothing is launched.
                if (user != null) {
                    // mActivity comes from the base class, and all the target's details are read
                    // from the user field.
                    ActivityLauncher.openSendGiftAccost(mActivity, user.account_id, user.long_no, user.photo_path, user.name, user.vip_flag, user.vip_type, false);
                }
                break;
        }
    }
}
