/*
 * Main live-show list screen: init adds a LiveListFragment with type 1 into id_content and, when
 * launched from a push, immediately requests the play URL for the account in the extras. The
 * header's option image opens a lazily built menu dialog whose items share menuClickListener. That
 * listener closes the dialog and then starts a live broadcast, opens followed anchors, opens
 * earnings or opens the anchor ranking, reporting an analytics event for each. Earnings and
 * ranking require a logged-in account and route to Login otherwise.
 */
package com.l99.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;

public class CSLiveListAct extends BaseAct {
    /**
     * Created on the first menu tap and reused afterwards, so every menu item checks it for null
     * before dismissing.
     */
    Dialog dialog;

    /**
     * Every branch dismisses the menu first so it does not stay on screen behind the next screen
     * or the login page.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_startLive:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Starting a broadcast goes through UrlRouter.showLoading; no login check is
                    // made on this branch.
                    UrlRouter.showLoading(CSLiveListAct.this);
                    AppUtils.reportEvent("vLiveListP_menu_startBtn_click");
                    break;
                case R.id.ll_myFocus:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Navigator.startActivity(CSLiveListAct.this,
                            CSLiveFocusAct.class,
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                    AppUtils.reportEvent("vLiveListP_menu_followBtn_click");
                    break;
                case R.id.ll_contribute:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // With no account, the user is sent to Login and no analytics event is
                    // reported for this item.
                    if(DoveboxApp.getInstance().getAccount() == null){
                        openLogin();
                    }else{
                        Navigator.startActivity(CSLiveListAct.this,
                                CSLiveContributeListAct.class,
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                        AppUtils.reportEvent("vLiveListP_menu_revenueBtn_click");
                    }
                    break;
                case R.id.ll_anchors_rank:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if(DoveboxApp.getInstance().getAccount() == null){
                        openLogin();
                    }else{
                        Navigator.startActivity(CSLiveListAct.this,
                                CSAnchorsRankAct.class,
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                        AppUtils.reportEvent("vLiveListP_menu_topsBtn_click");
                    }
                    break;
            }
        }
    };

    @Override
    protected View getContainerView() {
        return null;
    }

    /**
     * Entry point for other screens; opens this activity with the right-to-left slide animation.
     */
    public static void launch(Activity activity) {
        Navigator.startActivity(
                activity,
                CSLiveListAct.class,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    @Override
    protected void init() {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        // The fragment reads its list kind from the "type" argument; this screen always passes 1.
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.id_content, fragment).commit();
        // Only a launch carrying key_is_from_push set to true starts playback; account_id falls
        // back to 0 when absent.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("key_is_from_push", false)) {
            LivePlayHelper.requestPlayUrl(this, getIntent().getExtras().getLong("account_id", 0));
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("床友秀");
        headerBackTopView.setBackVisible(true);
        headerBackTopView.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("myGiftP_back_click");
                onBackPressed();
            }
        });
        headerBackTopView.setOptionBackgroundResource(R.drawable.icon_liveshow);
        headerBackTopView.setOptionImageVisible(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogUtil builds the menu with menuClickListener attached to its items, so that
                // listener handles every menu choice.
                if (dialog == null) {
                    dialog = DialogUtil.createLiveMenuDialog((Context) CSLiveListAct.this, menuClickListener);
                }
                // Skips show() when the menu is already visible or the activity is finishing,
                // since showing a dialog on a finishing activity can fail with a window error.
                if (!dialog.isShowing() && !isFinishing()) {
                    AppUtils.reportEvent("vLiveListP_startBtn_click");
                    dialog.show();
                }
            }
        });
    }

    final void openLogin() {
        // Opens Login with request code 360, sliding in from the bottom.
        Navigator.startActivity(this, Login.class, 360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }
}
