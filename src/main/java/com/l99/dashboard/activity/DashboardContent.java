/*
 * Hosts a DashboardcontentFragment that shows one dashboard, building its arguments from the
 * launch intent or from a push message. With MiPush enabled, the message content is read as the
 * dashboard id. Otherwise the XG push click's custom JSON supplies the id under dashboardid. A
 * push launch sets fromPush, and back press then goes to login or the main tab screen instead of
 * simply closing. Fragments can take back presses first through a registered BackPressHandler, and
 * finish releases the comment reply manager and plays a slide-out animation.
 */
package com.l99.dashboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.dashboard.activity.fragment.DashboardcontentFragment;
import com.l99.nav.Navigator;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.widget.CommentReplyManager;
import com.l99.widget.HeaderBackTopView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardContent extends BaseAct {
	private int position;
	private int typeId;
	/**
	 * Static, so every instance shares it; both entry points in this class reset it to false.
	 */
	public static boolean fromNotification = false;
	public static String contentType;
	/**
	 * When true and the launch was not from a push, back press finishes with RESULT_OK instead of
	 * walking the fragment back stack.
	 */
	public boolean returnResult = false;
	private BackPressHandler backHandler;
	
	//push
	private boolean fromPush = false;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		fromNotification = false;
		// setIntent makes later getIntent calls return this new intent rather than the one that
		// first started the activity.
		setIntent(intent);
		try {
			if (DoveboxApp.getInstance().useMiPush()) {
				MiPushMessage mm = (MiPushMessage) getIntent().getSerializableExtra("key_message");
				if (mm != null) {
					String customContent = mm.getContent();
					fromPush = true;
					openDashboardById(customContent);
				} else {
					fromPush = false;
				}
			} else {
				XGPushClickedResult click = XGPushManager.onActivityStarted(this);
				if (click != null) {
					fromPush = true;
					String customContent = click.getCustomContent();
					if (customContent != null && !customContent.isEmpty()) {
						JSONObject obj;
						String id = null;
						try {
							obj = new JSONObject(customContent);
							// getString throws if the key is missing; the id then stays null and
							// openDashboardById shows the fragment with an empty bundle.
							id = obj.getString("dashboardid");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						openDashboardById(id);
					}
				} else {
					fromPush = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void openDashboardById(String id) {
		Bundle bundle = new Bundle();
		// With an id, the fragment is marked as opened from a push (key_from 3) with type and data
		// 0; without one, its arguments are empty.
		if (null != id) {
			bundle.putLong("dashboard_id", Long.valueOf(id));
			bundle.putInt("dashboard_type", 0);
			bundle.putLong("dashboard_data", 0);
			bundle.putInt("key_from",3);
		}
		showDashboardFragment(bundle);
	}

	private void showDashboardFragment(Bundle bundle){
		DashboardcontentFragment dFragment = new DashboardcontentFragment();
		dFragment.setArguments(bundle);
		replaceNewFragmentHideActivityTop(dFragment,
				"dashboardcontentFragment", false);
	}
	
	@Override
	public void onBackPressed() {
		EventTracker.track("articleP_back_click");
		// If the handler returns true, no further back handling runs here.
		if (backHandler != null) {
			boolean pressed = backHandler.consumeBackPress();
			if (pressed)
				return;
		}

		// After a push launch, back opens login when no user is signed in, otherwise the main tab
		// screen, and then closes this activity.
		if (fromPush) {
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isfrommain", true);
				Navigator.startActivity(DashboardContent.this, Login.class, bundle);
			} else {
				Navigator.startActivity(DashboardContent.this, IndexTabHostActivity.class, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
			finish();
		} else {
			if (returnResult) {
				setResult(Activity.RESULT_OK);
				finish();
			}else {
				// With a single back-stack entry, the activity closes rather than popping its last
				// fragment.
				if (mFragmentManager.getBackStackEntryCount() == 1){
					finish();
				}else {
					super.onBackPressed();
				}
			}
		}
	}

	public void setBackHandler(BackPressHandler handler) {
		this.backHandler = handler;
	}

	@Override
	protected View getContainerView() {

		// Without a signed-in user the activity closes at once and builds no fragment.
		if(DoveboxApp.getInstance().getCurrentUser() == null){
			finish();
			return null;
		}

		fromNotification = false;
		Bundle extras = getIntent().getExtras();
		long id = extras.getLong("dashboard_id");
		if (id != 0) {
			if (DoveboxApp.getInstance().getCurrentUser() != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("itemId", String.valueOf(id));
			}
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("Add", true);

		int from = extras.getInt("key_from");
		typeId = extras.getInt("type_id");

		String type = extras.getString("type");
		contentType = extras.getString("content_type_name");

		String name = extras.getString("dashboard_account_name");
		String avatar = extras.getString("dashboard_account_avatar");
		String title = extras.getString("dashboard_title");
		boolean isClickReply = extras.getBoolean("isClickReply");

		String secretBackground = extras.getString("secret_background", "");
		String secretTopImgPath = extras.getString("secret_top_img_path", "");
		boolean fromAd = getIntent().getBooleanExtra("from_ad", false);

		int dashboard_type = extras.getInt("dashboard_type");
		long dashboard_data = extras.getLong("dashboard_data");


		// The push branches decide the dashboard id; a push with an id sets from to 3, which later
		// picks the comment-related extras.
		if (DoveboxApp.getInstance().useMiPush()) {
			MiPushMessage mm = (MiPushMessage) getIntent().getSerializableExtra("key_message");
			if (mm != null) {
				String customContent = mm.getContent();
				fromPush = true;
				if (customContent != null) {
					// The whole content must be a decimal id, e.g. "123" opens dashboard 123 with
					// type and data 0.
					id = Long.valueOf(customContent);
					bundle.putLong("dashboard_id", id);
					bundle.putInt("dashboard_type", 0);
					bundle.putLong("dashboard_data", 0);
					from = 3;
				}
			} else {
				fromPush = false;
				bundle.putLong("dashboard_id", id);
				bundle.putInt("dashboard_type", dashboard_type);
				bundle.putLong("dashboard_data", dashboard_data);
				bundle.putString("type", type);
			}
		} else {
			XGPushClickedResult click = XGPushManager.onActivityStarted(this);
			if (click != null) {
				String customContent = click.getCustomContent();
				if (customContent != null && !customContent.isEmpty()) {
					JSONObject obj;
					String dashid = null;
					try {
						obj = new JSONObject(customContent);
						dashid = obj.getString("dashboardid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					from = applyPushExtras(bundle, from, dashid);
				}
			} else {
				fromPush = false;
				bundle.putLong("dashboard_id", id);
				bundle.putInt("dashboard_type", dashboard_type);
				bundle.putLong("dashboard_data", dashboard_data);
				bundle.putString("type",type);
			}
		}

		bundle.putInt("type_id", typeId);
		// A from value of 3, set either by a push or by the caller's key_from, forwards target,
		// item index, origin and comment id; any other value forwards the list position and the
		// caller's contents.
		if (from == 3) {
			bundle.putLong("target_id", extras.getLong("target_id"));
			bundle.putInt("item_index", extras.getInt("item_index"));
			bundle.putInt("from_where", extras.getInt("from_where"));
			bundle.putLong("comment_id", extras.getLong("comment_id"));

		} else {
			bundle.putInt("position", getPosition());
			bundle.putSerializable("contents", extras.getSerializable("contents"));
		}
		bundle.putInt("key_from", from);
		bundle.putString("dashboard_account_name", name);
		bundle.putString("dashboard_account_avatar", avatar);
		bundle.putString("dashboard_title", title);
		bundle.putBoolean("isClickReply", isClickReply);
		bundle.putString("secret_background", secretBackground);
		bundle.putString("secret_top_img_path", secretTopImgPath);
		bundle.putBoolean("from_ad", fromAd);
		// type is put again after both branches, so it is set on the push paths as well, possibly
		// to null.
		bundle.putString("type",type);

		DashboardcontentFragment dFragment = new DashboardcontentFragment();
		dFragment.setArguments(bundle);
		addNewFragmentHideActivityTop(dFragment,
				"dashboardcontentFragment", false);
		return null;
	}

	/**
	 * Marks the launch as a push even when no id was parsed. With an id it overwrites id, type and
	 * data and returns 3; otherwise it returns from unchanged. E.g. dashid "42" gives dashboard_id
	 * 42 and from 3.
	 */
	private int applyPushExtras(Bundle bundle, int from, String dashid) {
		fromPush = true;
		if (dashid != null) {
			long id = Long.valueOf(dashid);
			bundle.putLong("dashboard_id", id);
			bundle.putInt("dashboard_type", 0);
			bundle.putLong("dashboard_data", 0);
			from = 3;
		}
		return from;
	}

	private int getPosition() {
		// Also stores the value in the position field.
		position = getIntent().getExtras().getInt("position");
		return position;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This stop call pairs with XGPushManager.onActivityStarted, which only the non-MiPush
		// path makes.
		if(!DoveboxApp.getInstance().useMiPush())
			XGPushManager.onActivityStoped(this);
	}

	@Override
	public void finish() {
		// Runs on every finish path, including back press and the no-user exit in
		// getContainerView.
		CommentReplyManager.getInstance(null, null).release();
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

}
