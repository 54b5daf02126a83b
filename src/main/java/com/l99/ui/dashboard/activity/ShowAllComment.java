/*
 * Shows the comment list of a dashboard item by hosting a ShowAllCommentFragment in the content
 * frame. getContainerView builds the fragment arguments from the intent extras, or from a Xiaomi
 * or Tencent XG push payload that supplies the item id. A later intent is not given a new
 * fragment: onNewIntent trims the back stack and passes the intent to the fragment already in the
 * frame. Activity results and back presses go first to the fragment, either directly or through a
 * registered BackPressHandler.
 */
package com.l99.ui.dashboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dashboard.activity.BackPressHandler;
import com.l99.ui.dashboard.activity.fragment.ShowAllCommentFragment;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ReplyDialog;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAllComment extends BaseAct {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so the fragment and later getIntent() calls see the new intent.
        setIntent(intent);
        try {
            if (getSupportFragmentManager() != null) {
                // The top entry, unless it is the only one, is popped before the current fragment
                // gets the new intent.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                // The fragment in the frame is cast to ShowAllCommentFragment; any exception,
                // including a failed cast, is printed and ignored.
                if (getSupportFragmentManager().findFragmentById(R.id.content_frame)!=null) {
                (
                        (ShowAllCommentFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.content_frame))
                        .handleIntent(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the id in the intent's "contents" list, or 0 when absent; for [5, 9,
     * 12] and id 12 it returns 2.
     */
    private int findContentPosition(long dashboardId) {
        Bundle bundle = getIntent().getExtras();
        ArrayList<Long> contents = (ArrayList<Long>) bundle
                .getSerializable("contents");
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) == dashboardId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Forwards the result straight to the fragment in the content frame when the back stack is
     * non-empty and the frame holds one; otherwise the default handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getSupportFragmentManager() != null
                && getSupportFragmentManager().getBackStackEntryCount() != 0) {
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
                getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame)
                        .onActivityResult(requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
    	// The registered listener may consume the press, for example to close a reply dialog,
    	// before any navigation.
    	if (backPressListener != null) {
			boolean fromNeedReplyDialog = backPressListener.consumeBackPress();
			if (fromNeedReplyDialog)
				return;
		}
    	// With only one back-stack entry the activity closes instead of popping it.
    	if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
              this.finish();
        } else {
        	super.onBackPressed();
        }
    }

    @Override
    protected View getContainerView() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Add", true);
        // A missing "key_from" gives 0, which matches no branch below, so no key_from or position
        // is passed.
        int from = getIntent().getExtras().getInt("key_from");
        if (DoveboxApp.getInstance().isMiPushEnabled()) {// 小米push
            MiPushMessage mp = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            if (null != mp) {
                String custommsg_one = mp.getContent();
                if (null != custommsg_one) {
                    // Non-numeric content throws NumberFormatException out of this method, since
                    // nothing here catches it; null content leaves dashboard_id unset.
                    long id = (long) Long.valueOf(custommsg_one);
                    bundle.putLong("dashboard_id", id);
                    from = 3;
                }
            } else {
                bundle.putLong("dashboard_id", getIntent().getExtras().getLong("dashboard_id"));
            }
        } else {// 信鸽push
            // Non-null only when the activity was opened from an XG notification.
            XGPushClickedResult click = XGPushManager.onActivityStarted(ShowAllComment.this);
            if (null != click) {
                String custom = click.getCustomContent();// 通知的内容 json
                                                         // {"dashboardid":123}
                if (custom != null && custom.length() != 0) {
                    JSONObject obj = null;
                    String custommsg_one = null;
                    try {
                        obj = new JSONObject(custom);
                        custommsg_one = obj.getString("dashboardid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both the JSON object and the "dashboardid" value are needed before the id is
                    // used; for {"dashboardid":123} the id is 123.
                    if (null != obj && null != custommsg_one) {
                        long id = (long) Long.valueOf(custommsg_one);
                        bundle.putLong("dashboard_id", id);
                        from = 3;
                    }
                }
            } else {
                bundle.putLong("dashboard_id", getIntent().getExtras().getLong("dashboard_id"));
            }
        }
        if (from == 1) {
            bundle.putInt("position", getIntent().getExtras().getInt("position"));
            bundle.putSerializable("contents",
                    getIntent().getExtras().getSerializable("contents"));
            bundle.putInt("key_from", 1);
        } else if (from == 2) {
            // Looks up the list index and then reports list mode (key_from 1) to the fragment.
            int position = findContentPosition(getIntent().getExtras().getLong("dashboard_id"));
            bundle.putInt("position", position);
            bundle.putSerializable("contents",
                    getIntent().getExtras().getSerializable("contents"));
            bundle.putInt("key_from", 1);
        } else if (from == 3) {
            bundle.putInt("key_from", 3);
        }
        // The serialized item is copied whatever the origin, even for push launches.
        bundle.putSerializable("dashboard",
                getIntent().getExtras().getSerializable("dashboard"));
        ShowAllCommentFragment showAllCommentFragment = new ShowAllCommentFragment();
        showAllCommentFragment.setArguments(bundle);
        addNewFragmentHideActivityTop(showAllCommentFragment,
                "showAllCommentFragment", false);
        return null;

    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onActivityStarted in getContainerView, and only when XG push is active.
        if (!DoveboxApp.getInstance().isMiPushEnabled()) {
            XGPushManager.onActivityStoped(this);
        }
    }

    /**
     * Registered through setBackPressListener and checked first on each back press.
     */
    private BackPressHandler backPressListener;

    public void setBackPressListener(BackPressHandler backPressListener) {
        this.backPressListener = backPressListener;
    }
    
    @Override
    public void finish() {
    	ReplyDialog.getInstance(null, null).dismiss();
    	super.finish();
    	overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
