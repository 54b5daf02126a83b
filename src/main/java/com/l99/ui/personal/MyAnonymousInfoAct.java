/*
 * Shows the user's anonymous avatar and name, first from the preference cache and then from a
 * server query, and lets the phone be shaken when the server state allows it. A shake plays a
 * split-image animation, a sound and a vibration, then queries the shake result. While shaking is
 * not allowed, a countdown and a share row are shown, and a completed WeChat or QQ Zone share asks
 * the server for a new chance. The shake-state and new-chance requests share one response handler
 * that branches on the requestType field. updateShakeViews switches the screen between the shake
 * state and the countdown/share state and sets shakeAllowed, which the lifecycle callbacks use to
 * decide whether the ShakeDetector is registered.
 */
package com.l99.ui.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.WelcomActivity;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bed.wxapi.WXEntryActivity;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.share.ShareHelper;
import com.l99.bedutils.ui.WeiboResponseAct;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.interfaces.PositionListener;
import com.l99.interfaces.ShakeDetector;
import com.l99.interfaces.ShakeListener;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.AnonyInfoDataResponse;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.utils.ResponseCode;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class MyAnonymousInfoAct extends BaseAct implements OnClickListener {

	private ArcAvatarImageView avatarImage;
	private ImageView animImage;
	private TextView nameText;
	private View containerView;
	private Animation rotateAnimation;
	private RelativeLayout shakeUpLayout;
	private RelativeLayout shakeDownLayout;
	ShakeDetector shakeController = null;
	/**
	 * Holds the isShakeOver value last chosen in updateShakeViews; onResume registers the detector
	 * only while it is true, so coming back to the screen during a countdown does not re-enable
	 * shaking.
	 */
	private boolean shakeAllowed = true;
	private TextView nextShakeTimeText;
	private View dividerUpView;
	private View dividerDownView;
	/**
	 * One field serves every request, so handleShakeResponse reads whichever value the most
	 * recently started request set.
	 */
	private int requestType = 1;// 1 get Anonymous info request, 2 get own
								// anonymity info after shake finish,
								// 3 get new shake chance

	RelativeLayout shareLayout;
	/**
	 * Built in restoreCachedInfo while the layout is created, then shown by onClick for the share
	 * row.
	 */
	private Dialog shareDialog;
	/**
	 * Filled asynchronously by fetchTicket and null until that succeeds; with no ticket the QQ
	 * Zone share is sent without a query string.
	 */
	String ticket;
	Vibrator vibrator;
	ImageView shakeUpImage;
	ImageView shakeDownImage;
	TextView noticeTitleText;
	TextView shareNoticeText;
	/**
	 * Created lazily on the first share and reused; dismissed in onPause, which also runs when the
	 * share app comes to the front, and on a successful new-chance response.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setBackVisible(true);
		top.setTitle("我的匿名信息");
		top.getViewTopBack().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				outerLogEvent("myAnonymityP_back_click");
				onBackPressed();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both requests run in parallel; the ticket is only needed later, when a share target is
		// chosen.
		loadAnonyInfo();
		fetchTicket();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any share progress dialog and stops shake detection while the activity is not in
		// front.
		dismissProgress();
		if (shakeController != null) {
			shakeController.unregister();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detector is null only before getContainerView has run.
		if (shakeController != null && shakeAllowed) {
			shakeController.register();
		}
	}

	@Override
	protected View getContainerView() {
		containerView = LayoutInflater.from(this).inflate(
				R.layout.activity_my_anony_info, null);
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		avatarImage = (ArcAvatarImageView) containerView
				.findViewById(R.id.avatar_info);
		nameText = (TextView) containerView.findViewById(R.id.tv_name);
		shareNoticeText = (TextView) containerView
				.findViewById(R.id.tv_share_notice);
		dividerDownView = containerView.findViewById(R.id.v_divider_down);
		dividerUpView = containerView.findViewById(R.id.v_divider_up);
		shakeUpLayout = (RelativeLayout) containerView
				.findViewById(R.id.shakeImgUp);
		shakeDownLayout = (RelativeLayout) containerView
				.findViewById(R.id.shakeImgDown);
		shareLayout = (RelativeLayout) containerView.findViewById(R.id.rl_share);
		shakeUpImage = (ImageView) containerView.findViewById(R.id.iv_shake_up);
		shakeDownImage = (ImageView) containerView
				.findViewById(R.id.iv_shake_down);
		animImage = (ImageView) containerView.findViewById(R.id.iv_anim);
		nextShakeTimeText = (TextView) containerView
				.findViewById(R.id.tv_next_shake_time);
		noticeTitleText = (TextView) containerView
				.findViewById(R.id.tv_notice_title);

		shareLayout.setOnClickListener(this);
		// shakeAllowed starts true, so onResume registers this detector before the first server
		// answer; updateShakeViews later switches it on or off.
		shakeController = new ShakeDetector(this);
		shakeController.setListener(createShakeListener());
		// Also builds the share dialog, so it must run before the share row can be clicked.
		restoreCachedInfo();
		return containerView;
	}

	private ShakeListener createShakeListener() {
		return new ShakeListener() {

			@Override
			public void onShake() {
				outerLogEvent("myAnonymityP_shake_click");
				// During the animation the dividers are shown and the countdown and share views
				// hidden.
				dividerDownView.setVisibility(View.VISIBLE);
				dividerUpView.setVisibility(View.VISIBLE);
				nextShakeTimeText.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
				shareNoticeText.setVisibility(View.GONE);
				playShakeAnimation();
				// Stops further shakes from restarting the animation and sound; detection comes
				// back only through updateShakeViews, or through onResume while shakeAllowed is
				// still true.
				shakeController.unregister();
				playShakeEffects();

				// Runs 1500 ms after the shake, 300 ms after both 1200 ms animation sets have
				// ended and the result query has started.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						dividerDownView.setVisibility(View.GONE);
						dividerUpView.setVisibility(View.GONE);
						noticeTitleText.setVisibility(View.GONE);
						shakeUpImage.setVisibility(View.GONE);
						shakeDownImage.setVisibility(View.GONE);
						nextShakeTimeText.setVisibility(View.VISIBLE);
						shareLayout.setVisibility(View.VISIBLE);
						shareNoticeText.setVisibility(View.VISIBLE);
						// Cancels any vibration still running from playShakeEffects.
						vibrator.cancel();
					}
				}, 1500);

			}
		};
	}

	private void loadAnonyInfo() {
		// The spinner is started before the request and stopped in onResponse even when the body
		// is null.
		startRotateAnimation();
		// This path handles its own response and does not go through handleShakeResponse.
		requestType = 1;
		NyxApiClient.getInstance().getAnonyInfo()
				.enqueue(new ApiCallback<AnonyInfoDataResponse>() {

					@Override
					public void onResponse(Call<AnonyInfoDataResponse> call,
							Response<AnonyInfoDataResponse> response) {
						AnonyInfoDataResponse res = response.body();
						stopRotateAnimation();
						// A network failure does not stop the spinner on this path, because no
						// onFailure is overridden here.
						if (res != null && res.data != null) {
							cacheAndShowInfo(res);
							// shake_flag is inverted: a false flag passes isShakeOver = true,
							// which shows the shake images and registers the detector.
							updateShakeViews(!res.data.shake_flag, res);
							Log.i("TAG", res.toString());
						}
					}
				});
	}

	final void loadShakeState() {
		// The spinner for this request is started by the shake animation's end listener, not here.
		requestType = 2;
		NyxApiClient.getInstance().getShakeState()
				.enqueue(new ApiCallback<AnonyInfoDataResponse>() {

					@Override
					public void onResponse(Call<AnonyInfoDataResponse> call,
							Response<AnonyInfoDataResponse> response) {
						AnonyInfoDataResponse res = response.body();
						// handleShakeResponse stops the spinner, so success and server-error
						// answers both end it; onFailure ends it for network errors.
						handleShakeResponse(res);
					}

					@Override
					public void onFailure(Call<AnonyInfoDataResponse> call,
							Throwable t) {
						super.onFailure(call, t);
						stopRotateAnimation();
					}

				});
	}

	private void loadShakeChance() {
		// Started after a completed share; its response is handled as case 3, whose success branch
		// also closes the share progress dialog.
		requestType = 3;
		NyxApiClient.getInstance().getShakeChance()
				.enqueue(new ApiCallback<AnonyInfoDataResponse>() {

					@Override
					public void onResponse(Call<AnonyInfoDataResponse> call,
							Response<AnonyInfoDataResponse> response) {
						AnonyInfoDataResponse res = response.body();
						handleShakeResponse(res);
					}

					@Override
					public void onFailure(Call<AnonyInfoDataResponse> call,
							Throwable t) {
						super.onFailure(call, t);
						stopRotateAnimation();
					}

				});
	}

	/**
	 * Called from the WeChat and QQ share success callbacks to ask the server for another shake
	 * chance.
	 */
	final void refreshAfterShare() {
		loadShakeChance();
	}

	/**
	 * Uses the cached avatar as the change key: only when the server avatar differs from it, or
	 * nothing is cached, are both avatar and name written to preferences and shown.
	 * res.data.avatar must be non-null, since equals is called on it.
	 */
	private void cacheAndShowInfo(AnonyInfoDataResponse res) {
		String avatar = PrefsHelper.getString(AppConstants.anonyAvatar, null);
		String name = PrefsHelper.getString(AppConstants.anonyName, null);
		if (!res.data.avatar.equals(avatar)) {
			PrefsHelper.putString(AppConstants.anonyAvatar, res.data.avatar);
			PrefsHelper.putString(AppConstants.anonyName, res.data.name);
			PrefsHelper.commit();
			ImageLoader2.getInstance().displayImage(
					MediaUrls.commonUrl(res.data.avatar), avatarImage,
					ImageOptions.defaultOptions());
			nameText.setText(res.data.name);
		}
	}

	/**
	 * true puts the screen into the shake state (split images and notice title visible, share row
	 * and countdown hidden, detector registered); false shows the countdown and share row and
	 * unregisters the detector.
	 */
	final void updateShakeViews(boolean isShakeOver, AnonyInfoDataResponse res) {
		// && binds tighter than ||, so this reads (data and shake_time present and all three
		// countdown fields zero) || (shake_flag && share_flag). Example: a countdown of 0 days 0
		// hours 0 minutes forces true; 0 days 2 hours 5 minutes with share_flag false keeps the
		// caller's value.
		if (res.data != null
				&& res.data.shake_time != null
				&& res.data.shake_time.day == 0
				&& res.data.shake_time.hour == 0
				&& res.data.shake_time.minute == 0
				|| (res.data.shake_flag && res.data.share_flag)) {
			isShakeOver = true;
		}

		shareLayout.setVisibility(isShakeOver ? View.INVISIBLE : View.VISIBLE);
		shareNoticeText.setVisibility(isShakeOver ? View.INVISIBLE
				: View.VISIBLE);
		nextShakeTimeText.setVisibility(isShakeOver ? View.INVISIBLE
				: View.VISIBLE);
		shakeUpImage.setVisibility(isShakeOver ? View.VISIBLE
				: View.INVISIBLE);
		shakeDownImage.setVisibility(isShakeOver ? View.VISIBLE
				: View.INVISIBLE);
		noticeTitleText.setVisibility(isShakeOver ? View.VISIBLE
				: View.INVISIBLE);

		// Example: with isShakeOver false and shake_time 1 day 3 hours 20 minutes, the
		// next_shake_countdown format receives 1, 3 and 20 in that order.
		if (!isShakeOver && res != null && res.data.shake_time != null) {
			String text = String.format(getResources().getString(
					R.string.next_shake_countdown), res.data.shake_time.day,
					res.data.shake_time.hour, res.data.shake_time.minute);
			nextShakeTimeText.setText(text);
		}
		// Kept so onResume can restore the same detector state after a pause.
		shakeAllowed = isShakeOver;
		if (shakeController != null) {
			if (isShakeOver) {
				shakeController.register();
			} else {
				shakeController.unregister();
			}
		}
	}

	/**
	 * Shared response path for the shake-state and new-chance requests; it branches on requestType
	 * as it stands when the response arrives.
	 */
	private void handleShakeResponse(AnonyInfoDataResponse res) {
		stopRotateAnimation();
		// The spinner is already stopped above; a closing activity gets no toast or view update.
		if (isFinishing()) {
			return;
		}
		// A null body or a non-success result shows the server message, or a fixed fallback text
		// when that message is null or empty, and leaves the views unchanged.
		if (res == null || !res.isSuccess()) {
			String errMsg = res != null ? res.message : null;
			if (TextUtils.isEmpty(errMsg)) {
				errMsg = "未知错误";
			}
			CustomToast.showMessage(errMsg);
			return;
		}

		switch (requestType) {
		case 1:
			if (res.data != null) {
				cacheAndShowInfo(res);
				updateShakeViews(!res.data.shake_flag, res);
				Log.i("TAG", res.toString());
			}
			break;
		case 2:
			cacheAndShowInfo(res);
			// After a shake the state is shown with isShakeOver false, so the countdown and share
			// row appear unless the countdown is already zero or both flags are set.
			updateShakeViews(false, res);
			break;
		case 3:
			// Closes the progress dialog opened by the share click before reporting the outcome.
			dismissProgress();
			if (res.data != null) {
				// share_flag true means a chance was granted and the shake state is shown;
				// otherwise false is passed, which updateShakeViews may still turn into true.
				if (res.data.share_flag) {
					CustomToast.showMessage("获得一次摇一摇机会");
					updateShakeViews(true, res);
				} else {
					CustomToast.showMessage("没有获取到再次摇一摇的机会");
					updateShakeViews(res.data.share_flag, res);
				}
			}
			break;
		default:
			break;
		}
	}

	private void fetchTicket() {
		// Without a signed-in user no ticket is requested and ticket stays null.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {
			return;
		}
		NyxApiClient.getInstance().getTicket()
				.enqueue(new ApiCallback<NYXResponse>() {

					@Override
					public void onResponse(Call<NYXResponse> call,
							Response<NYXResponse> response) {
						NYXResponse res = response.body();
						// Only a success code stores the ticket; other results and network
						// failures leave the previous value.
						if (res != null && res.code == ResponseCode.NYX_CODE_SUCCESS) {
							ticket = res.data.ticket;
						}
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void restoreCachedInfo() {
		// Created once with the share listener and reused for every share.
		shareDialog = DialogUtil.createShareDialog(this, createShareClickListener());
		String cachedAnonyAvatar = PrefsHelper.getString(
				AppConstants.anonyAvatar, null);
		String cachedAnonyName = PrefsHelper.getString(AppConstants.anonyName,
				null);

		// Both cached values must exist; when nothing is cached yet, the views stay empty until
		// cacheAndShowInfo writes them.
		if (cachedAnonyAvatar != null && cachedAnonyName != null) {
			ImageLoader2.getInstance().displayImage(
					MediaUrls.commonUrl(PrefsHelper.getString(
							AppConstants.anonyAvatar, null)), avatarImage,
					ImageOptions.defaultOptions());
			nameText.setText(PrefsHelper.getString(AppConstants.anonyName,
					null));
		}
	}

	private OnClickListener createShareClickListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before any branch runs, whichever target was chosen.
				dismissShareDialog();
				switch (v.getId()) {
				case R.id.btn_wx_friends_circle:// 微信朋友圈
					showShareProgress("朋友圈");
					// Installs the result listener before each WeChat share so a reported success
					// leads to refreshAfterShare.
					registerWxShareCallback();
					ShareHelper.shareProfileToWeixin(MyAnonymousInfoAct.this, 1, true,
							DoveboxApp.getInstance().getCurrentUser().account_id,
							ticket);
					break;
				case R.id.btn_share_wx_friends:// 微信好友
					showShareProgress("微信好友");
					registerWxShareCallback();
					ShareHelper.shareProfileToWeixin(MyAnonymousInfoAct.this, 2, true,
							DoveboxApp.getInstance().getCurrentUser().account_id,
							ticket);
					break;
				case R.id.btn_share_qq_zone:// qq空间
					showShareProgress("QQ空间");
					// An empty or null ticket sends no query string at all rather than an empty
					// ticket parameter.
					String queryString = !TextUtils.isEmpty(ticket) ? "?ticket="
							+ ticket : null;
					ShareHelper.shareToQzone(MyAnonymousInfoAct.this, createQqListener(),
							queryString);
					break;
				case R.id.btn_share_sina_weibo:// 新浪微博
					// Opens a separate compose screen with the share URL as draft text; this path
					// shows no progress dialog and does not call refreshAfterShare.
					String url = getResources().getString(R.string.share_url) + "?ticket=" + ticket;
					AppSession.getInstance().setDraftText(url);
					AppSession.getInstance().setDefaultBio(
							getResources().getString(R.string.share_user_description));
					Navigator.startActivity(MyAnonymousInfoAct.this,
							WeiboResponseAct.class);
					break;
				default:
					break;
				}
			}
		};
	}

	final void dismissShareDialog() {
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
	}

	final void registerWxShareCallback() {
		// Replaces any listener set by an earlier share; only result 0 requests a new shake
		// chance.
		WXEntryActivity.setPayCallback(new PositionListener() {
			@Override
			public void onPosition(int ret) {
				switch (ret) {
				case 0:// success
					CustomToast.showMessage(R.string.share_success);
					refreshAfterShare();
					break;
				case -2:// cancelled by user
					CustomToast.showMessage("分享取消");
					break;
				case -4:// denied
					CustomToast.showMessage("分享被拒绝");
					break;
				default:
					CustomToast.showMessage("未知错误");
					break;
				}
			}
		});
	}

	final void startRotateAnimation() {
		// A new animation is loaded on each call and given a linear interpolator so the spinner
		// turns at constant speed.
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_clockwise);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		if (rotateAnimation != null && animImage != null) {
			animImage.setVisibility(View.VISIBLE);
			animImage.startAnimation(rotateAnimation);
		}
	}

	final void stopRotateAnimation() {
		// Does nothing until startRotateAnimation has run once, since rotateAnimation is still
		// null then.
		if (rotateAnimation != null && animImage != null) {
			animImage.clearAnimation();
			animImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Moves the upper and lower halves apart and back: each set has two 600 ms vertical
	 * translations of 30% of the layout's own height, the second starting at 600 ms, so each set
	 * lasts 1200 ms.
	 */
	public void playShakeAnimation() {

		// shake up
		AnimationSet upAnimSet = new AnimationSet(true);
		TranslateAnimation upAnimMoveDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				-0.3f);
		upAnimMoveDown.setDuration(600);

		TranslateAnimation upAnimMoveUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0.3f);
		upAnimMoveUp.setDuration(600);
		upAnimMoveUp.setStartOffset(600);

		upAnimSet.addAnimation(upAnimMoveDown);
		upAnimSet.addAnimation(upAnimMoveUp);
		shakeUpLayout.startAnimation(upAnimSet);

		// shake down
		AnimationSet downAnimSet = new AnimationSet(true);
		TranslateAnimation downAnimMoveDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0.3f);
		downAnimMoveDown.setDuration(600);

		TranslateAnimation downAnimMoveUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				-0.3f);
		downAnimMoveUp.setDuration(600);
		downAnimMoveUp.setStartOffset(600);

		downAnimSet.addAnimation(downAnimMoveDown);
		downAnimSet.addAnimation(downAnimMoveUp);
		shakeDownLayout.startAnimation(downAnimSet);

		// Only the lower set is watched; both sets last 1200 ms, so its end marks the end of the
		// whole animation and starts the spinner and the shake-state query.
		downAnimSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startRotateAnimation();
				loadShakeState();
			}
		});
	}

	public void playShakeEffects() {
		// The player releases itself on completion, so no reference to it is kept.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.shake_sound_male);
		mp.setLooping(false);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
		// Values alternate off and on times in milliseconds: wait 500, vibrate 200, wait 500,
		// vibrate 200, 1400 ms in all; -1 plays the pattern once without repeating.
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeController != null) {
			shakeController.unregister();
		}
		// Releases resources of the Tencent instance held statically by WelcomActivity.
		if (WelcomActivity.tencent != null) {
			WelcomActivity.tencent.releaseResource();
		}
	}

	/**
	 * Used both when the QQ Zone share starts and when its result comes back through
	 * onActivityResult; a completed share asks for a new shake chance.
	 */
	final IUiListener createQqListener() {
		return new IUiListener() {

			@Override
			public void onCancel() {
				CustomToast.showMessage("取消分享");
			}

			@Override
			public void onComplete(Object response) {
				refreshAfterShare();
			}

			@Override
			public void onError(UiError arg0) {
				CustomToast.showMessage("未知错误");
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10104: result of a QZone share
		if (requestCode == 10104
				&& (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
			Tencent.handleResultData(data, createQqListener());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_share:
			outerLogEvent("myAnonymityP_shareTo_choose");
			shareDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Single reporting point for this screen's analytics event IDs.
	 */
	private void outerLogEvent(String eventId) {
		AppUtils.reportEvent(eventId);
	}
	
	private void showShareProgress(String shareName) {
		// Reused across shares; only the message changes with the chosen target.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage("正在分享到" + shareName + ",请稍候...");
		progressDialog.show();
	}

	private void dismissProgress() {
		// Returns without effect when no share has created the dialog yet.
		if (progressDialog == null) {
			return;
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
