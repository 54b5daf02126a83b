/*
 * Hosts two embedded shop screens as tabs inside an ActivityGroup: the mall (YouZanMallActivity)
 * and the point shop (CSPointShopAct). switchTab starts the chosen child through the
 * LocalActivityManager and places that child's window decor view in the container. It also passes
 * the current user's details to the mall child. The top bar acts on the current tab: in the mall
 * it opens a private chat with a service account read from preferences, and in the point shop it
 * opens a menu that loads pages in the running point-shop child. On each resume a one-time
 * new-activity dialog may be shown for the current account.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.mall.YouZanMallActivity;
import com.l99.ui.personal.CSPointShopAct;

import de.greenrobot.event.EventBus;

public class CSMallActivityGroup extends ActivityGroup implements View.OnClickListener {
    private RelativeLayout container;
    private RelativeLayout topOption;
    private View leftOption;
    private View leftCloseButton;
    private View leftFunctionButton;
    private TextView functionText;
    private RadioButton spicyMallTab;
    private RadioButton pointMallTab;

    private Class<?> currentActivityClass;
    private long userAccountId;
    private String userNickName;
    private String currentTab;
    private String avatarPath;
    /**
     * Points to the running group from onCreate until onDestroy, and is null otherwise.
     */
    public static Activity activeGroup;
    private  boolean fromIndex;

    Dialog dialog;
    /**
     * Service account used for the mall chat. It is built from preferences on the first service
     * click and then kept, so later preference changes are not picked up while this instance
     * lives.
     */
    private NYXUser user;

    /**用于判断从广告栏入口进的*/
    public Boolean fromAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeGroup = this;
        setContentView(R.layout.act_group_mall_layout);

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // fromAd stays null when the intent has no extras. switchTab forwards fromIndex to
                // both children and fromAd to the mall child only.
                fromAd = extras.getBoolean("from_ad", false);
                fromIndex = extras.getBoolean("from_index", false);
            }
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        activeGroup = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNewActivityDialog();
    }

    public void showNewActivityDialog() {
        Long accountNo = DoveboxApp.getInstance().getCurrentUser().long_no;
        // Keys are suffixed with the account number so each account has its own flag. The dialog
        // shows only when the flag exists and is still false. The flag is then set to true and
        // committed, so later resumes skip it.
        if (PrefsHelper.contains("last_new_activity" + accountNo) && !PrefsHelper.getBoolean("last_new_activity" + accountNo, false)) {
            DialogUtil.createNewActivityDialog(CSMallActivityGroup.this
                    , PrefsHelper.getString("last_new_activity_link" + accountNo, "")
                    , PrefsHelper.getInt("last_new_activity_act_id" + accountNo, -1)
                    , PrefsHelper.getString("last_new_activity_path" + accountNo, "")
            ).show();
            PrefsHelper.putBoolean("last_new_activity" + accountNo, true);
            PrefsHelper.commit();
        }
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.rl_container);
        topOption = (RelativeLayout) findViewById(R.id.rl_top_option);
        leftOption = findViewById(R.id.rl_left_option);
        leftFunctionButton = findViewById(R.id.tv_left_function);
        functionText = (TextView) findViewById(R.id.tv_function);
        leftCloseButton = findViewById(R.id.tv_left_close);
        spicyMallTab = (RadioButton) findViewById(R.id.spicy_mall);
        pointMallTab = (RadioButton) findViewById(R.id.point_mall);
        // The mall tab is shown first, before the click listeners are attached.
        switchTab("mall");
        leftFunctionButton.setOnClickListener(this);
        leftCloseButton.setOnClickListener(this);
        topOption.setOnClickListener(this);
        leftOption.setOnClickListener(this);
        spicyMallTab.setOnClickListener(this);
        pointMallTab.setOnClickListener(this);
    }

    public void switchTab(String tabName) {
        currentTab = tabName;
        // An empty name falls back to the mall child without changing the function icon.
        if (TextUtils.isEmpty(currentTab)) {
            currentTab = "mall";
            currentActivityClass = YouZanMallActivity.class;
        } else if (currentTab.equals("mall")) {
            functionText.setBackgroundResource(R.drawable.icon_bed_service);
            currentActivityClass = YouZanMallActivity.class;
        } else if (currentTab.equals("point_shop")) {
            functionText.setBackgroundResource(R.drawable.more_selector);
            currentActivityClass = CSPointShopAct.class;
        }
        // The previous child's view is removed so only one tab's view sits in the container.
        container.removeAllViews();
        Intent intent = new Intent(CSMallActivityGroup.this, currentActivityClass);
        // The tab name is used as the LocalActivityManager id, so returning to a tab targets the
        // same child id. SINGLE_TOP lets an already running child receive the new intent instead
        // of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from_index",fromIndex);
        if (currentTab.equals("mall")) {
            intent.putExtra("from_ad", fromAd);
            NYXUser user = DoveboxApp.getInstance().getCurrentUser();
            intent.putExtra("userId", user.account_id + "");
            intent.putExtra("userName", "a" + user.long_no);
            intent.putExtra("nickName", user.name);
            intent.putExtra("telephone", user.mobile_phone);
            // Gender 1 is passed as 1, and any other value, such as 0, is passed as 2.
            if(user.gender==1){
                intent.putExtra("gender", user.gender);
            }else {
                intent.putExtra("gender", 2);
            }
            // A photo_path containing "http:" is treated as a full address and passed unchanged;
            // any other value is converted with AvatarUrls.avatar90Url.
            if (user.photo_path.contains("http:")) {
                intent.putExtra("avatar", user.photo_path);
            } else {
                intent.putExtra("avatar", AvatarUrls.avatar90Url(user.photo_path));
            }
        }
        LocalActivityManager lam = getLocalActivityManager();
        if (lam != null) {
            // startActivity returns the child's window, and its decor view is what gets added to
            // the container.
            Window w = lam.startActivity(currentTab, intent);
            View wd = w.getDecorView();
            container.addView(wd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_function:
                // Posts this group and the current tab as a GroupTag for EventBus subscribers to
                // act on.
                EventBus.getDefault().post(new GroupTag(this,currentTab));
                break;
            case R.id.tv_left_close:
                // The back event is tracked under whichever tab button is checked, and the group
                // then closes through onBackPressed.
                if (spicyMallTab != null && spicyMallTab.isChecked()) {
                    trackEvent("sexShopP_back_click");
                } else if (pointMallTab != null && pointMallTab.isChecked()) {
                    trackEvent("pointshopP_back_click");
                }
                onBackPressed();
                break;
            case R.id.rl_top_option:
                // An empty tab is treated as the mall.
                if (TextUtils.isEmpty(currentTab)) {
                    currentTab = "mall";
                }
                if (currentTab.equals("mall")) {
                    trackEvent("sexShopP_service_click");
                    // initUser fills the service user only on the first click; later clicks reuse
                    // it.
                    if (user == null) {
                        initUser();
                    }
                    // The service avatar is stored on the app before the chat is opened.
                    DoveboxApp.getInstance().setServiceAvatar(user.photo_path);
                    ActivityLauncher.startPrivateChat(this, user);
                } else if (currentTab.equals("point_shop")) {
                    showActionDialog();
                }
                break;
            case R.id.spicy_mall:
                switchTab("mall");
                trackEvent("sexShopP_tab_choose");
                break;
            case R.id.point_mall:
                switchTab("point_shop");
                break;
            default:
                break;
        }
    }

    private void trackEvent(String eventId) {
        AppUtils.reportEvent(eventId);
    }

    private void showActionDialog() {
        dialog = DialogUtil.createShopMenuDialog(this, clickListener);
        dialog.show();
    }

    private void initUser() {
        if (user == null) {
            user = new NYXUser();
        }
        // Each value falls back to a default when its preference is missing: the mall name string,
        // AppConstants.defaultPhotoPath and AppConstants.specifiedId.
        userNickName = PrefsHelper.getString(AppConstants.serviceName, getString(R.string.bed_mall));
        avatarPath = PrefsHelper.getString(AppConstants.servicePhotoPath, AppConstants.defaultPhotoPath);
        userAccountId = PrefsHelper.getLong(AppConstants.serviceAccountId, AppConstants.specifiedId);
        user.name = userNickName;
        user.photo_path = avatarPath;
        user.account_id = userAccountId;
    }

    /**
     * Each menu item loads a page in the current child only when that child is a CSPointShopAct;
     * the dialog is dismissed either way.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delivery_address:
                    if (getCurrentActivity() instanceof CSPointShopAct) {
                        ((CSPointShopAct) getCurrentActivity()).loadUrlWithTicket("http://shop.example/h5/saveAddress.html?ticket=&expire=&colorType=1");
                    }
                    dialog.dismiss();
                    break;
                case R.id.exchange_record:
                    if (getCurrentActivity() instanceof CSPointShopAct) {
                        ((CSPointShopAct) getCurrentActivity()).loadUrlWithTicket("http://shop.example/h5/exchangeRecord.html?ticket=&expire=&colorType=1");
                    }
                    dialog.dismiss();
                    break;
                case R.id.withdraw_cash:
                    if (getCurrentActivity() instanceof CSPointShopAct) {
                        ((CSPointShopAct) getCurrentActivity()).loadUrlWithTicket("http://static.example/cash/record.html?ticket=");
                    }
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling so the group itself closes, and the slide
        // animation replaces the default transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
