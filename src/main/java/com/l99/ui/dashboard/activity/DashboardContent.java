/*
 * Shows one dashboard item by hosting a DashboardcontentFragment, whose arguments are built from
 * the launching intent or from a push-notification payload. The payload comes from Xiaomi push
 * when DoveboxApp reports it enabled, and otherwise from Tencent XG push. getContainerView adds
 * the fragment when the activity is created, and onNewIntent replaces it when a later intent
 * arrives. Both paths set fromPushMessage, which onBackPressed reads to decide between opening the
 * login or home screen and the usual back behaviour. A fragment can register a BackPressHandler
 * that gets the first chance to consume a back press.
 */
package com.l99.ui.dashboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.dashboard.activity.BackPressHandler;
import com.l99.navigation.ActivityNavigator;
import com.l99.ui.dashboard.activity.fragment.DashboardcontentFragment;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ReplyDialog;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardContent extends BaseAct {
    /**
     * Public flag set from outside; when true and the item was not opened from a push, back press
     * returns RESULT_OK to the caller and finishes.
     */
    public boolean finishWithResult = false;
    private int typeId;

    /**
     * Static, so shared by all instances; this class only resets it to false on creation and on
     * each new intent.
     */
    public static boolean intentHandled = false;
    /**
     * Static copy of the "content_type_name" extra, overwritten by every instance that runs
     * getContainerView, so the latest opened item wins.
     */
    public static String contentTypeName;
    /**
     * True when the current intent came from a push payload or an in-app "dashboard_recomment"
     * message; decides where back press goes.
     */
    private boolean fromPushMessage = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the reads below so getIntent() and
        // XGPushManager.onActivityStarted see the new intent rather than the first one.
        intentHandled = false;
        setIntent(intent);
        String msg_one = getIntent().getStringExtra("MESSAGE_TYPE");
        String custommsg_one = null;
        try {
            if (DoveboxApp.getInstance().isMiPushEnabled()) {// 小米push
                // The MiPushMessage content is the item id as decimal text, read from the
                // "key_message" extra.
                MiPushMessage mp = (MiPushMessage) getIntent().getSerializableExtra(
                        "key_message");
                if (null != mp) {
                    custommsg_one = mp.getContent();
                    fromPushMessage = true;
                    Bundle mybundle = new Bundle();
                    // If the content is null, the fragment still gets an empty argument bundle.
                    if (null != custommsg_one) {
                        // Non-numeric content throws NumberFormatException here; the outer catch
                        // absorbs it, so the current fragment stays while fromPushMessage is
                        // already true.
                        long id = Long.valueOf(custommsg_one);
                        mybundle.putLong("dashboard_id", id);
                        mybundle.putInt("dashboard_type", 0);
                        mybundle.putLong("dashboard_data", 0);
                        // key_from 3 marks a push origin, the same value getContainerView uses for
                        // notification launches; type and data are zeroed because a push carries
                        // only the id.
                        mybundle.putInt("key_from", 3);

                    }
                    DashboardcontentFragment dashboardcontentFragment = new DashboardcontentFragment();
                    dashboardcontentFragment.setArguments(mybundle);
                    // Replace rather than add, so the new item takes the place of the one already
                    // shown.
                    replaceNewFragmentHideActivityTop(dashboardcontentFragment,
                            "dashboardcontentFragment", false);
                } else if (!TextUtils.isEmpty(msg_one)
                        && msg_one.equals("dashboard_recomment")) {
                    fromPushMessage = true;
                    Bundle mybundle = new Bundle();
                    Bundle bundle = getIntent().getExtras();
                    long id = bundle.getLong("KEY_DASHBOARD_ID", 0);
                    mybundle.putLong("dashboard_id", id);
                    mybundle.putInt("dashboard_type", 0);
                    mybundle.putLong("dashboard_data", 0);
                    mybundle.putInt("key_from", 3);
                    DashboardcontentFragment dashboardcontentFragment = new DashboardcontentFragment();
                    dashboardcontentFragment.setArguments(mybundle);
                    replaceNewFragmentHideActivityTop(dashboardcontentFragment,
                            "dashboardcontentFragment", false);
                } else {
                    // Any other intent clears the push flag, so back press falls back to the
                    // normal path.
                    fromPushMessage = false;
                }

            } else {// 信鸽push
                // Returns the click result only when the activity was opened from an XG
                // notification, otherwise null.
                XGPushClickedResult click = XGPushManager
                        .onActivityStarted(com.l99.ui.dashboard.activity.DashboardContent.this);
                if (null != click) {
                    fromPushMessage = true;
                    String custom = click.getCustomContent();// 通知的内容 json
                                                             // {"dashboardid":123}
                    if (custom != null && custom.length() != 0) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(custom);
                            // For custom content {"dashboardid":123}, getString returns "123",
                            // which becomes id 123 below.
                            custommsg_one = obj.getString("dashboardid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure leaves obj null, so the id arguments are skipped and
                            // the fragment gets an empty bundle.
                            obj = null;
                        }
                        Bundle mybundle = new Bundle();
                        if (null != obj && null != custommsg_one) {
                            long id = Long.valueOf(custommsg_one);
                            mybundle.putLong("dashboard_id", id);
                            mybundle.putInt("dashboard_type", 0);
                            mybundle.putLong("dashboard_data", 0);
                            mybundle.putInt("key_from", 3);
                        }
                        DashboardcontentFragment dashboardcontentFragment = new DashboardcontentFragment();
                        dashboardcontentFragment.setArguments(mybundle);
                        replaceNewFragmentHideActivityTop(
                                dashboardcontentFragment,
                                "dashboardcontentFragment", false);
                    }
                } else if (!TextUtils.isEmpty(msg_one)
                        && msg_one.equals("dashboard_recomment")) {
                    fromPushMessage = true;
                    Bundle mybundle = new Bundle();
                    Bundle bundle = getIntent().getExtras();
                    long id = bundle.getLong("KEY_DASHBOARD_ID", 0);
                    mybundle.putLong("dashboard_id", id);
                    mybundle.putInt("dashboard_type", 0);
                    mybundle.putLong("dashboard_data", 0);
                    mybundle.putInt("key_from", 3);
                    DashboardcontentFragment dashboardcontentFragment = new DashboardcontentFragment();
                    dashboardcontentFragment.setArguments(mybundle);
                    replaceNewFragmentHideActivityTop(dashboardcontentFragment,
                            "dashboardcontentFragment", false);
                } else {
                    fromPushMessage = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int position;

    /**
     * Linear search for the item id in the "contents" id list of the current intent, returning its
     * index or 0 when absent. For contents [5, 9, 12], id 9 gives 1 and id 7 gives 0. It expects
     * the intent extras to hold that list.
     */
    private int findContentPosition(long dashboardId) {
        Bundle bundle = getIntent().getExtras();
        ArrayList<Long> contents = (ArrayList<Long>) bundle.getSerializable("contents");
        for (int i = 0; i < contents.size(); i++) {
            // The boxed Long is unboxed, so ids are compared by value.
            if (contents.get(i) == dashboardId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Order matters: the registered handler (for example a reply dialog) may swallow the press
     * before any navigation. A push launch then opens Login, with "isfrommain" set, when no
     * account is stored, or the home tab host otherwise, and closes this screen.
     */
    @Override
    public void onBackPressed() {   
        EventTracker.trackEvent(this, "articleP_back_click");
        if (backPressHandler != null) {
            boolean fromNeedReplyDialog = backPressHandler.consumeBackPress();
            if (fromNeedReplyDialog)
                return;
        }
        if (fromPushMessage) {
            if (DoveboxApp.getInstance().getAccount() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfrommain", true);
                ActivityNavigator
                        .startActivity(DashboardContent.this, Login.class, bundle);
                finish();
            } else {
                ActivityNavigator.startActivity(DashboardContent.this,
                        IndexTabHostActivity.class, R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
                finish();
            }
        } else {
            if (finishWithResult) {
                // RESULT_OK tells the opener that the item was viewed to the end.
                this.setResult(RESULT_OK);
                this.finish();
            } else {
                  // With a single back-stack entry the activity closes instead of popping it; with
                  // more, the default pops the top fragment.
                  if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                      this.finish();
                  } else {
                	super.onBackPressed();
                  }
            }
        }
    }

    /**
     * Registered through setBackPressHandler and consulted first in onBackPressed.
     */
    private BackPressHandler backPressHandler;

    /**
     * Builds the fragment arguments on creation, overriding the id fields from a push payload when
     * one is present, then adds the fragment. The extras are read without a null check, so the
     * launching intent must carry extras.
     */
    @Override
    protected View getContainerView() {
        intentHandled = false;
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getLong("dashboard_id") != 0) {
            if (DoveboxApp.getInstance().getAccount() != null) {
                HashMap<String, String> object = new HashMap<String, String>();
                object.put("itemId", getIntent().getExtras().getLong("dashboard_id") + "");
                // Counts a read of this item in Umeng analytics, but only for logged-in users and
                // a nonzero id.
                MobclickAgent.onEventValue(this, "user_read_number", object, 1);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("Add", true);
        String msg_one;
        String custommsg_one = null;

        // A missing "key_from" yields 0, which takes the final else branch below.
        int from = getIntent().getExtras().getInt("key_from");
        typeId = getIntent().getExtras().getInt("type_id");
        String type = getIntent().getExtras().getString("type");
        contentTypeName = getIntent().getExtras().getString("content_type_name");
        String dashboard_account_name = getIntent().getExtras().getString(
                "dashboard_account_name");
        String dashboard_account_avatar = getIntent().getExtras().getString(
                "dashboard_account_avatar");
        String dashboard_title = getIntent().getExtras().getString(
                "dashboard_title");
        boolean isClickReply = getIntent().getExtras().getBoolean(
                "isClickReply");
        String secretBg = getIntent().getExtras().getString("secret_background", "");
        String secretTopImgPath = getIntent().getExtras().getString("secret_top_img_path", "");
        boolean block = getIntent().getExtras().getBoolean("block_flag");
        boolean fromAd = getIntent().getBooleanExtra("from_ad", false);
        if (DoveboxApp.getInstance().isMiPushEnabled()) {// 小米push
            MiPushMessage mp = (MiPushMessage) getIntent().getSerializableExtra(
                    "key_message");
            if (null != mp) {
                custommsg_one = mp.getContent();
                fromPushMessage = true;
                if (null != custommsg_one) {
                    try {
                        // Non-numeric push content falls back to id 0 through the catch below.
                        bundle.putLong("dashboard_id", Long.valueOf(custommsg_one));
                        bundle.putLong("dashboard_id", Long.valueOf(custommsg_one));
                    } catch (NumberFormatException e) {
                        bundle.putLong("dashboard_id", 0);
                    }
                    bundle.putInt("dashboard_type", 0);
                    bundle.putLong("dashboard_data", 0);
                    // Forcing from to 3 routes the push launch through the notification branch
                    // further down.
                    from = 3;

                }
            } else {
                msg_one = getIntent().getStringExtra("MESSAGE_TYPE");
                if (!TextUtils.isEmpty(msg_one)
                        && msg_one.equals("dashboard_recomment")) {
                    fromPushMessage = true;
                    Bundle bden = getIntent().getExtras();
                    long id = bden.getLong("KEY_DASHBOARD_ID", 0);
                    bundle.putLong("dashboard_id", id);
                    bundle.putInt("dashboard_type", 0);
                    bundle.putLong("dashboard_data", 0);
                    from = 3;
                } else {
                    // Normal launch: id, type and data pass through from the caller unchanged.
                    fromPushMessage = false;
                    bundle.putLong("dashboard_id", getIntent().getExtras()
                            .getLong("dashboard_id"));
                    bundle.putInt("dashboard_type", getIntent().getExtras()
                            .getInt("dashboard_type"));
                    bundle.putLong("dashboard_data", getIntent().getExtras()
                            .getLong("dashboard_data"));
                    bundle.putString("type", type);
                }
            }
        } else {// 信鸽push
            XGPushClickedResult click = XGPushManager
                    .onActivityStarted(com.l99.ui.dashboard.activity.DashboardContent.this);
            if (null != click) {
                fromPushMessage = true;
                String custom = click.getCustomContent();// 通知的内容 json
                                                         // {"dashboardid":123}
                if (custom != null && custom.length() != 0) {
                    // Same {"dashboardid":123} payload as in onNewIntent; a bad id becomes 0
                    // through the catch below.
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(custom);
                        custommsg_one = obj.getString("dashboardid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != obj && null != custommsg_one) {
                        try {
                            long id = Long.valueOf(custommsg_one);
                            bundle.putLong("dashboard_id", id);
                        } catch (NumberFormatException e) {
                            bundle.putLong("dashboard_id", 0);
                        }
                        bundle.putInt("dashboard_type", 0);
                        bundle.putLong("dashboard_data", 0);
                        from = 3;

                    }
                }
            } else {
                msg_one = getIntent().getStringExtra("MESSAGE_TYPE");
                if (!TextUtils.isEmpty(msg_one)
                        && msg_one.equals("dashboard_recomment")) {
                    fromPushMessage = true;
                    Bundle bden = getIntent().getExtras();
                    long id = bden.getLong("KEY_DASHBOARD_ID", 0);
                    bundle.putLong("dashboard_id", id);
                    bundle.putInt("dashboard_type", 0);
                    bundle.putLong("dashboard_data", 0);
                    from = 3;
                } else {
                    fromPushMessage = false;
                    bundle.putLong("dashboard_id", getIntent().getExtras()
                            .getLong("dashboard_id"));
                    bundle.putInt("dashboard_type", getIntent().getExtras()
                            .getInt("dashboard_type"));
                    bundle.putLong("dashboard_data", getIntent().getExtras()
                            .getLong("dashboard_data"));
                    bundle.putString("type", type);
                }
            }
        }
        bundle.putInt("type_id", typeId);
        // from 1: the caller already knows the list position and passes it with the id list.
        if (from == 1) {
            position = getIntent().getExtras().getInt("position");
            bundle.putInt("position", getIntent().getExtras().getInt("position"));
            bundle.putSerializable("contents", getIntent().getExtras().getSerializable("contents"));
            bundle.putInt("key_from", 1);
        } else if (from == 2) {
            // from 2: only the id is known, so its index is looked up, and the fragment then sees
            // list mode (key_from 1). For id 12 in [5, 9, 12], position is 2.
            int position = findContentPosition(getIntent().getExtras().getLong("dashboard_id"));
            bundle.putInt("position", position);
            bundle.putSerializable("contents", getIntent().getExtras().getSerializable("contents"));
            bundle.putInt("key_from", 1);
        } else if (from == 3) {
            bundle.putInt("key_from", 3);
            // These extras are read from the launching intent, not the push payload, so a push
            // launch without them passes 0 for each.
            bundle.putLong("target_id", getIntent().getExtras().getLong("target_id"));
            bundle.putInt("item_index", getIntent().getExtras().getInt("item_index"));
            bundle.putInt("from_where", getIntent().getExtras().getInt("from_where"));
            bundle.putLong("comment_id", getIntent().getExtras().getLong("comment_id"));
            bundle.putInt("item_index", getIntent().getExtras().getInt("item_index"));
            bundle.putInt("from_where", getIntent().getExtras().getInt("from_where"));
        } else {
            // Any other origin passes position and list through and keeps its own key_from.
            bundle.putInt("position", getIntent().getExtras().getInt("position"));
            bundle.putSerializable("contents", getIntent().getExtras().getSerializable("contents"));
            bundle.putInt("key_from", from);
        }
        // Display fields, reply mode and ad flag are copied for every origin.
        bundle.putString("dashboard_account_name", dashboard_account_name);
        bundle.putString("dashboard_account_avatar", dashboard_account_avatar);
        bundle.putString("dashboard_title", dashboard_title);
        bundle.putBoolean("isClickReply", isClickReply);
        bundle.putString("secret_background", secretBg);
        bundle.putString("secret_top_img_path", secretTopImgPath);
        bundle.putBoolean("from_ad", fromAd);
        bundle.putString("type", type);
        DashboardcontentFragment dashboardcontentFragment = new DashboardcontentFragment();
        dashboardcontentFragment.setArguments(bundle);
        // Added on creation; onNewIntent replaces it later.
        addNewFragmentHideActivityTop(dashboardcontentFragment,
                "dashboardcontentFragment", false);
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!DoveboxApp.getInstance().isMiPushEnabled()) {
            XGPushManager.onActivityStoped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void finish() {
    	ReplyDialog.getInstance(null, null).dismiss();
    	super.finish();
    	overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
