/*
 * Shows a profile card for one live-show user: avatar, name, wealth icon, gender, follower and
 * following counts, plus follow, block, report, open-space and mention actions. onCreateView
 * builds a PersonalIntroductionPresenter with this view, reads the account id, IM id, anchor flag
 * and a listener from the arguments, binds the views, and then asks profilePresenter to load the
 * account. Results come back through showProfile or onLoadFailed, and follow outcomes through the
 * onFollow/onUnfollow callbacks. Follow clicks go to profilePresenter, while block, mention and
 * report go to actionListener. Every click closes the dialog.
 */
package com.l99.liveshow;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.NumberSpans;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.LiveShowPernalIntrudutionResponse.DataBean;
import com.l99.widget.CustomToast;

public class CSLiveShowPersonalIntroductionDialogFragment extends DialogFragment implements View.OnClickListener, LiveShowPresenterView {


    private SimpleDraweeView avatarView;
    private TextView nameView;
    private ImageView wealthView;
    private ImageView genderView;
    private TextView focusNumView, fanNumView;
    private TextView followButton, blockButton;

    /**
     * Passed to the presenter for loading and follow calls, and parsed to a long in openSpace.
     */
    private String accountId;
    /**
     * Compared with the session signature before blocking, and put into the block message.
     */
    private String imId;
    private DataBean.UserBean user;
    /**
     * 0 shows "+关注" and sends a click to showBlockNotice; any other value takes the other path.
     * Only showProfile writes it.
     */
    private int followFlag;
    private int disableFlag;
    private LiveShowNoticeView profilePresenter;
    private LiveShowChatView actionListener;
    /* set when the anchor was clicked; shows the report button */
    private boolean clickAnchor;

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a LiveShowNoticeView throws a ClassCastException here.
        attachPresenter((LiveShowNoticeView)presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        // The presenter must have called setPresenter by the showJoinNotice call below, because
        // profilePresenter is dereferenced there.
        new PersonalIntroductionPresenter(this);
        View view = inflater.inflate(R.layout.dlg_liveshow_personal_introduction, null);
        if (getArguments() != null) {
            accountId = getArguments().getString("account_id");
            imId = getArguments().getString("key_im_id");
            clickAnchor = getArguments().getBoolean("key_click_anchor", false);
            try {
                // A failed cast is caught, leaving actionListener null, so report, block and
                // mention then do nothing.
                actionListener = (LiveShowChatView) getArguments().getSerializable("key_presenter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bindViews(view);
        profilePresenter.showJoinNotice(accountId);
        return view;
    }

    private void bindViews(View view) {
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        wealthView = (ImageView) view.findViewById(R.id.wealth);
        genderView = (ImageView) view.findViewById(R.id.gender);
        genderView = (ImageView) view.findViewById(R.id.gender);
        focusNumView = (TextView) view.findViewById(R.id.focus_num);
        fanNumView = (TextView) view.findViewById(R.id.fan_num);
        followButton = (TextView) view.findViewById(R.id.btn_focus);
        blockButton = (TextView) view.findViewById(R.id.btn_block);
        View reportButton = view.findViewById(R.id.report);
        View enterSpaceView = view.findViewById(R.id.enter_space);
        View atSomeoneView = view.findViewById(R.id.at_someone);
        View someActionLayout = view.findViewById(R.id.ll_someaciton);
        // Only one of the two action sets is shown and given click listeners, chosen by
        // AppSession.isNotificationsEnabled().
        if (!AppSession.getInstance().isNotificationsEnabled()) {
            someActionLayout.setVisibility(View.VISIBLE);
            blockButton.setVisibility(View.GONE);
            enterSpaceView.setOnClickListener(this);
            atSomeoneView.setOnClickListener(this);
        } else {
            someActionLayout.setVisibility(View.GONE);
            blockButton.setVisibility(View.VISIBLE);
            blockButton.setOnClickListener(this);
        }

        // The report button is shown and clickable only when the arguments flagged the anchor.
        if (clickAnchor) {
            reportButton.setVisibility(View.VISIBLE);
            reportButton.setOnClickListener(this);
        } else {
            reportButton.setVisibility(View.GONE);
        }
        followButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.f;//背景透明
            // Three quarters of the screen width, so 1080px gives 810px.
            layoutParams.width = DoveboxApp.screenWidth * 3 / 4;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            window.setAttributes(layoutParams);
        }
    }

    public void attachPresenter(LiveShowNoticeView presenter) {
        this.profilePresenter = presenter;
    }

    public void showProfile(DataBean data) {
        user = data.getUser();
        // With no user, the profile views stay untouched, but the flags and counts below are still
        // applied.
        if(user != null) {
            // Tests the 90-size URL for emptiness but loads the 200-size URL.
            if(!TextUtils.isEmpty(AvatarUrls.avatar90Url(user.getPhoto_path()))){
                avatarView.setImageURI(Uri.parse(AvatarUrls.avatar200Url(user.getPhoto_path())));
            }
            nameView.setText(user.getName());
            // With no activity attached, the name colour is left as it was.
            if(user.getVip_flag() == 1 && getActivity() != null){
                nameView.setTextColor(ActivityCompat.getColor(getActivity(), R.color.vip_name_color));
            }else if(getActivity() != null){
                nameView.setTextColor(ActivityCompat.getColor(getActivity(), R.color.name));
            }

            // Stays 0 when the level is empty or not a number.
            int wealthLevel = 0;
            if (!TextUtils.isEmpty(user.getWealth_level())) {
                try {
                    wealthLevel = Integer.parseInt(user.getWealth_level());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            wealthView.setImageResource(NumberSpans.getWealthIcon(wealthLevel));

            // Gender 1 gets the male icons; any other value gets the female ones.
            if (user.getGender() == 1) {
                genderView.setImageResource(R.drawable.universal_male);
                genderView.setBackgroundResource(R.drawable.universal_male_background);
            } else {
                genderView.setImageResource(R.drawable.universal_femal);
                genderView.setBackgroundResource(R.drawable.universal_female_background);
            }
        }
        followFlag = data.getFollow_flag();
        disableFlag = data.getDisable_flag();
        updateFollowButton(followFlag);
        updateBlockButton(disableFlag);
        int followerCount = data.getFollower_count();
        int followingCount = data.getFollowing_count();
        fanNumView.setText("" + followerCount);
        focusNumView.setText("" + followingCount);
    }

    /**
     * Any nonzero flag disables the button and removes its click listener. A later 0 re-enables it
     * but does not add a listener back.
     */
    private void updateBlockButton(int disableFlag) {
        if (disableFlag == 0) {
            if (blockButton != null) {
                blockButton.setEnabled(true);
                blockButton.setText("禁言");
            }
        } else {
            if (blockButton != null) {
                blockButton.setEnabled(false);
                blockButton.setText("已禁言");
                blockButton.setOnClickListener(null);
            }
        }
    }

    private void updateFollowButton(int followFlag) {
        if (followFlag == 0) {
            if (followButton != null) {
                followButton.setSelected(false);
                followButton.setText("+关注");
            }
        } else {
            if (followButton != null) {
                followButton.setSelected(true);
                followButton.setText("已关注");
            }
        }
    }

    public void onLoadFailed() {
        CustomToast.showMessage("获取数据失败");
    }

    public void onFollowSucceeded() {
        // Only the button changes; followFlag keeps its loaded value.
        updateFollowButton(1);
        CustomToast.showMessage(R.string.attention_successful);
    }

    public void onFollowFailed(String error) {
        if(TextUtils.isEmpty(error)) {
            CustomToast.showMessage(R.string.attention_fail);
        } else {
            CustomToast.showMessage(error);
        }
    }

    public void onUnfollowSucceeded() {
        updateFollowButton(0);
        CustomToast.showMessage("取消关注成功");
    }

    public void onRequestFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            CustomToast.showMessage(error);
        } else {
            CustomToast.showMessage("连接失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report:
                if (actionListener != null)
                    actionListener.onChatCleared();
                break;

            case R.id.btn_focus:
                onFollowClicked();
                break;

            case R.id.btn_block:
                // The block message needs the loaded user's name.
                if (user != null)
                    onBlockClicked();
                break;

            case R.id.enter_space:
                openSpace();
                AppUtils.reportEvent("liveP_space_click");
                break;

            case R.id.at_someone:
                if (user != null) {
                    onAtClicked();
                    AppUtils.reportEvent("liveP_at_click");
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    private void onBlockClicked() {
        // Acts only while notifications are enabled and when the target's IM id differs from the
        // session signature.
        if (AppSession.getInstance().isNotificationsEnabled() && !AppSession.getInstance().getSignature().equals(imId)) {
            sendBlockMessage(null);
        }
    }

    private void sendBlockMessage(String optionContent) {
        if (actionListener != null) {
            // The option content is null on this path; the "block" tag goes to the listener with
            // the built message.
            actionListener.onUserBlocked("禁言消息", LiveMessageBuilder.sendBlock(imId, user.getName(), optionContent), "block") ;
        }
    }

    private void onAtClicked() {
        if (actionListener != null)
            actionListener.onNoticeShown("@" + user.getName() + " ");
    }

    private void onFollowClicked() {
        if(followFlag == 0) {
            profilePresenter.showBlockNotice(accountId);
            AppUtils.reportEvent("liveP_info_follow_click");
        } else {
            profilePresenter.showEnterBackgroundNotice(accountId);
            AppUtils.reportEvent("liveP_info_unfollow_click");
        }
    }

    protected void openSpace() {
        // Needs an attached activity and a non-empty id. A non-numeric id is caught by the catch,
        // so no navigation happens.
        if (getActivity() != null && !TextUtils.isEmpty(accountId)) {
            try {
                UrlRouter.openUserSpaceDefault(getActivity(), Long.parseLong(accountId), clickAnchor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
