/*
 * A list row view that reacts to taps on the like, share and avatar controls of one Guide item. A
 * like tap raises the shown count at once, then sends likeDashboard; LikeCallback hands the body
 * to handleLikeResponse, which restyles the button, posts a message so MyLikeHandler puts the
 * current user at the front of likeList and refreshes likeAdapter, and broadcasts a LikeEvent on
 * EventBus. Share and avatar taps open Login when nobody is signed in. guide, likeList,
 * likeAdapter, likeButton and likeCountView are assigned from outside and mostly read without null
 * checks, so they must be set before taps arrive.
 */
package com.l99.ui.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.bed.R;
import com.l99.bedutils.click.ClickGuard;
import com.l99.bedutils.EventTracker;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.events.data.LikeEvent;
import com.l99.navigation.ActivityNavigator;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.dashboard.adapter.PinNewAdapter;
import com.l99.ui.login.Login;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.widget.Toaster;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NiceSubItem extends RelativeLayout implements OnClickListener {
	private int index = 0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the view, so
	 * MyLikeHandler runs there, normally the UI thread.
	 */
	private Handler handler = new MyLikeHandler(this);

	PinNewAdapter likeAdapter;
	private TextView likeButton;
	TextView likeCountView;
	Guide guide;
	List<Guide.Like> likeList;
	Guide.Like myLike;
	private Dialog shareDialog;
	private boolean isSecret;
	private static Map<String, WeakReference<Bitmap>> sBitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	private String[] secretBackgrounds;
	private String clientFrom = "";
	private Context context;

	public NiceSubItem(Context context) {
		super(context);
		this.context = context;
	}

	public NiceSubItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * This call reads resources through context.
	 */
	public void setIsSecret(boolean b) {
		isSecret = b;
		// The string array is read again on every call, and context must be non-null here.
		secretBackgrounds = context.getResources().getStringArray(
				R.array.secret_bg_array);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		int viewid = v.getId();
		switch (viewid) {
		case R.id.rl_btn_good:
			// Rapid repeat taps return early, so one burst sends at most one like request.
			if (ClickGuard.isFastDoubleClick()) {
				return;
			}
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				// A signed-out user is sent to Login with request code 360, and the count is left
				// unchanged.
				ActivityNavigator.startForResult((Activity) context, Login.class, 360,
						R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
			} else {
				// The count goes up before the server answers: "4" becomes "5" and empty becomes
				// "1". The text must parse as an integer or valueOf throws.
				if (!TextUtils.isEmpty(likeCountView.getText())) {
					likeCountView
							.setText((Integer.valueOf((String) likeCountView
									.getText()) + 1) + "");
				} else {
					likeCountView.setText("1");
				}

				if (guide != null) {
					String id = String.valueOf(guide.dashboard_id);
					// The owner id comes from guide.account when present, otherwise from
					// guide.account_id.
					String cid = String
							.valueOf(guide.account != null ? guide.account.account_id
									: guide.account_id);

					// The callback holds this view strongly until the response arrives.
					ApiService.getInstance()
							.likeDashboard(id, cid)
							.enqueue(new LikeCallback(this));
				}
			}
			break;
		case R.id.rl_btn_share:
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				gotoLogin();
				return;
			}
			// Only items with a positive dashboard_id can be shared; a null or empty title or desc
			// is sent as "".
			if (guide != null && guide.dashboard_id > 0) {
				Dashboard dashboardInfo = new Dashboard();
				dashboardInfo.account = DoveboxApp.getInstance().getCurrentUser();
				dashboardInfo.dashboard_id = guide.dashboard_id;
				dashboardInfo.dashboard_title = TextUtils
						.isEmpty(guide.title) ? "" : guide.title;
				dashboardInfo.dashboard_content = TextUtils
						.isEmpty(guide.desc) ? "" : guide.desc;
				// The dialog is built on the first share tap and reused on later taps.
				if (shareDialog == null) {
					shareDialog = DialogUtil
							.createShareDialog((Activity) context, dashboardInfo);
				}
				if (!shareDialog.isShowing()) {
					shareDialog.show();
				}
			}
			break;
		case R.id.person_basic:
			// Items with type_id 13 log an analytics event whether or not the user is signed in.
			if (13 == guide.type_id) {
				EventTracker.onEvent(context, "nhdz_click_avatar");
			}
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				gotoLogin();
			} else {
				// The user space opens only when the item carries an account object, keyed by its
				// account_id.
				if (guide.account != null) {
					bundle = new Bundle();
					bundle.putLong("account_id", guide.account.account_id);
					ActivityNavigator.start((Activity) context,
							CSUserSpaceAct.class, bundle,
							R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets like_flag and swaps the icon (the secret style keeps the text colour). It adds one to
	 * the number in likeButton's text, "7" becomes "8" and empty becomes "1", then clears the
	 * listener so the button ignores further taps.
	 */
	private void markLiked() {
		guide.like_flag = true;
		if (isSecret) {
			likeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.secret_has_prised, 0, 0, 0);
		} else {
			likeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.bg_nice_good_p, 0, 0, 0);
			likeButton.setTextColor(Color.parseColor(context.getResources()
					.getString(R.string.message_praise_p)));
		}
		int showNumber = TextUtils.isEmpty(likeButton.getText().toString()) ? 1
				: Integer.parseInt(likeButton.getText().toString()) + 1;
		likeButton.setText(showNumber + "");
		likeButton.setOnClickListener(null);
	}

	private void gotoLogin() {
		Bundle bundle = new Bundle();
		ActivityNavigator.startWithBundleForResult((Activity) context, Login.class, bundle, 360,
				R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	/**
	 * Only a successful result with non-null data updates the UI and posts the event. A failed
	 * result shows the server's msg, and a null result or success without data does nothing.
	 */
	final void handleLikeResponse(Response result) {
		if (result != null && result.isSuccess()) {
			if (result.data != null) {
				markLiked();
				// Message 0 defers the likers list update to the handler's thread.
				handler.sendEmptyMessage(0);
				EventBus.getDefault().post(
						new LikeEvent(true, -1, ContentConstants.PRAISE_TYPE,
								guide.dashboard_id));
			}
		} else if (result != null) {
			Toaster.show(result.msg);
		}
	}

	/**
	 * Keeps the likers list at most five long once full. With exactly five entries the last one is
	 * dropped before the user is added, so [a,b,c,d,e] becomes [me,a,b,c,d]. With one to four
	 * entries the user is just prepended. With a null or empty list a list is created if needed,
	 * the user is added and the count text is set to "1". The current user is read when the
	 * message is handled and is dereferenced, so it must be non-null then.
	 */
	static class MyLikeHandler extends Handler {
		final NiceSubItem item;

		MyLikeHandler(NiceSubItem item) {
			this.item = item;
		}

		// Puts the current user's avatar first in the likers list
		@Override
		public void handleMessage(Message msg) {
			NYXUser user = null;
			if (user == null) {
				user = DoveboxApp.getInstance().getCurrentUser();
			}
			if ((item.likeList != null) && (item.likeList.size() >= 1) && (item.likeList.size() == 5)) {
				item.myLike = item.guide.getEmptyLike();
				item.myLike.account_id = user.account_id;
				item.myLike.long_no = user.long_no;
				item.myLike.photo_path = user.photo_path;
				item.likeList.remove(-1 + item.likeList.size());
				item.likeList.add(0, item.myLike);
				item.likeAdapter.updateData(item.likeList);
			} else if ((item.likeList != null) && (item.likeList.size() >= 1)) {
				item.myLike = item.guide.getEmptyLike();
				item.myLike.account_id = user.account_id;
				item.myLike.long_no = user.long_no;
				item.myLike.photo_path = user.photo_path;
				item.likeList.add(0, item.myLike);
				item.likeAdapter.updateData(item.likeList);
			}
			else {
				if (item.likeList == null) {
					item.likeList = item.guide.getEmptyLikeList();
				}
				item.myLike = item.guide.getEmptyLike();
				item.myLike.account_id = user.account_id;
				item.myLike.long_no = user.long_no;
				item.myLike.photo_path = user.photo_path;
				item.likeList.add(0, item.myLike);
				item.likeAdapter.updateData(item.likeList);
				item.likeCountView.setText("1");
			}
		}
	}

	/**
	 * retrofit's body() is null for a non-2xx reply, and handleLikeResponse ignores null.
	 */
	static class LikeCallback extends ApiCallback<Response> {
		final NiceSubItem item;

		LikeCallback(NiceSubItem item) {
			this.item = item;
		}

		@Override
		public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
			Response result = response.body();
			item.handleLikeResponse(result);
		}
	}
}
