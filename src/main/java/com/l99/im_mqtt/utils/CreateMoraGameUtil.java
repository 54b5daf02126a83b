/*
 * Builds and drives a rock-paper-scissors wager dialog for an Android chat. The dialog stores a
 * currency, a stake option and a gesture in static fields, and its confirm button sends them to
 * the start-game API. A successful start publishes a game-start message through MqMsgSendHelper,
 * dismisses the dialog and logs an analytics event for the stake. Joining an existing game calls a
 * separate API and publishes the result message. Known failure codes become either myHandler
 * messages that show toasts or a tip dialog whose positive button opens the recharge screen.
 * createMoraDialog must run before a start outcome is handled, because the success path dismisses
 * the dialog it stored.
 */
package com.l99.im_mqtt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.bean.MoraPlayResponse;
import com.l99.im_mqtt.bean.ResponseFingerList;
import com.l99.im_mqtt.bean.ResponseFingerResult;
import com.l99.im_mqtt.body.ResponseFingerStart;
import com.l99.im_mqtt.ui.MoraRecordActivity;
import com.l99.nav.Navigator;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CreateMoraGameUtil {
	Activity mActivity;
	public static final String BED_MONEY_TYPE = "bed_money_type";
	public static final String BED_POINT_TYPE = "bed_ponit_type";

	private List<ResponseFingerList> bedPointList;

	private int bedPonitType0 = 0;
	private List<ResponseFingerList> bedMoneyList;
	private int bedPonitType1 = 0;
	private int bedPonitType2 = 0;
	private int bedMoneyType1 = 0;
	private int bedMoneyType2 = 0;
	private int bedMoneyType3 = 0;

	/**
	 * Selection state is static, so every instance shares it. Each createMoraDialog call resets it
	 * to startfinger -1 (no gesture), moneyType 1 and type 0 (no stake option). jionMoraGame also
	 * reads moneyType from here.
	 */
	static int startfinger = -1;
	static int moneyType = 1;
	static Integer type = 0;
	/**
	 * Codes for myHandler's what field. They belong to this class only and are separate from the
	 * server response codes checked below.
	 */
	private static final int SUCCESSFUL = 0;
	private static final int MORA_GAME_DISABLE = 1;
	private static final int MORA_GAME_IS_OVER = 2;
	private static final int INSUFFICIENT_BALANCE = 3;
	private static final int ILLEGAL_PARAMEMETER = 4;
	Dialog dialog;
	/**
	 * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
	 * that constructs this object. INSUFFICIENT_BALANCE reads money_type from the message data and
	 * falls back to 2 when none is set. The start path attaches no bundle, so it always shows the
	 * bed-point text. The join path shows the string resource only when it passes 1.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESSFUL:
				dialog.dismiss();
				break;
			case MORA_GAME_DISABLE:
				CustomToast.showMessage("超过一分钟，无人接拳，游戏失效");
				break;
			case MORA_GAME_IS_OVER:
				CustomToast.showMessage("游戏已被抢，下次下手要快！");
				break;
			case INSUFFICIENT_BALANCE:
				if (msg.getData().getInt("money_type", 2) == 1) {
					CustomToast.showMessage(DoveboxApp.getInstance().getResources()
							.getString(R.string.insufficient_balance));
				} else {
					CustomToast.showMessage("您的床点余额不足");
				}
				break;
			case ILLEGAL_PARAMEMETER:
				CustomToast.showMessage("请选择猜拳方式");
				break;
			default:
				break;
			}

		};
	};

	public CreateMoraGameUtil(Activity fragment) {
		this.mActivity = fragment;
	}

	public Dialog createMoraDialog(final boolean isAnony) {
		if (mActivity == null) {
			return null;
		}
		// Reset the shared selection first so choices from an earlier dialog cannot carry into
		// this one.
		startfinger = -1;
		moneyType = 1;
		type = 0;
		// Kept in the field so that myHandler and the cancel button can dismiss it later.
		dialog = new Dialog(mActivity, R.style.title_message_dialog);
		View dialogView = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_mora_view, null, false);
		final TextView moraCodeBtn;
		final RelativeLayout longbiImg, bedmoneyImg, moneyWayOne,
				moneyWayTwo, moneyWayThree, moraWayOne, moraWayTwo, moraWayThree;
		TextView btnCancelFist, btnSureFist;
		final TextView moneyWayOneTxt, moneyWayTwoTxt, moneyWayThreeTxt;

		moraCodeBtn = (TextView) dialogView.findViewById(R.id.mora_code_btn);
		longbiImg = (RelativeLayout) dialogView.findViewById(R.id.longbi_img);
		bedmoneyImg = (RelativeLayout) dialogView
				.findViewById(R.id.bedmoney_img);
		moneyWayOne = (RelativeLayout) dialogView
				.findViewById(R.id.money_way_one);
		moneyWayTwo = (RelativeLayout) dialogView
				.findViewById(R.id.money_way_two);
		moneyWayThree = (RelativeLayout) dialogView
				.findViewById(R.id.money_way_three);
		moraWayOne = (RelativeLayout) dialogView
				.findViewById(R.id.mora_way_one);
		moraWayTwo = (RelativeLayout) dialogView
				.findViewById(R.id.mora_way_two);
		moraWayThree = (RelativeLayout) dialogView
				.findViewById(R.id.mora_way_three);
		btnCancelFist = (TextView) dialogView.findViewById(R.id.btn_cancel_fist);
		btnSureFist = (TextView) dialogView.findViewById(R.id.btn_sure_fist);
		moneyWayOneTxt = (TextView) dialogView
				.findViewById(R.id.money_way_one_txt);
		moneyWayTwoTxt = (TextView) dialogView
				.findViewById(R.id.money_way_two_txt);
		moneyWayThreeTxt = (TextView) dialogView
				.findViewById(R.id.money_way_three_txt);

		// One listener serves all eleven clickable views and switches on the view id. Each
		// selection case highlights the chosen view, restores the selector backgrounds of its
		// siblings and records the choice in a static field.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.mora_code_btn:
					AppUtils.reportEventWithParam(
							DoveboxApp.getInstance().getCurrentUser().gender + "",
							"click_fingergame_record");
					Navigator.startActivity(mActivity, MoraRecordActivity.class);
					break;
				case R.id.longbi_img:
					longbiImg.setBackgroundResource(R.drawable.btn_longbi_press);
					bedmoneyImg
							.setBackgroundResource(R.drawable.chuangbi_selector);
					// moneyType 1 and 2 stand for the two currency buttons, and the confirm case
					// accepts only these two values.
					moneyType = 1;
					break;
				case R.id.bedmoney_img:
					longbiImg
							.setBackgroundResource(R.drawable.btn_longbi_selector);
					bedmoneyImg
							.setBackgroundResource(R.drawable.btn_chuangdian_p);
					moneyType = 2;
					break;
				case R.id.money_way_one:
					Logger2.info("l99", "moneyType====" + moneyType);
					moneyWayOne
							.setBackgroundResource(R.drawable.bg_caiquan_money_p);
					moneyWayTwo
							.setBackgroundResource(R.drawable.bg_caiquan_money_selector);
					moneyWayThree
							.setBackgroundResource(R.drawable.bg_caiquan_money_selector);
					moneyWayOneTxt
							.setBackgroundResource(R.drawable.btn_longbicaiquan_10_p);
					moneyWayTwoTxt
							.setBackgroundResource(R.drawable.money_way_longbi_two_selector);
					moneyWayThreeTxt
							.setBackgroundResource(R.drawable.money_way_longbi_three_selector);
					// type numbers the stake options 1 to 3 from left to right, and 0 means none
					// is chosen. Confirm does not check it, so 0 is sent as is.
					type = 1;
					break;
				case R.id.money_way_two:
					moneyWayOne
							.setBackgroundResource(R.drawable.bg_caiquan_money_selector);
					moneyWayTwo
							.setBackgroundResource(R.drawable.bg_caiquan_money_p);
					moneyWayThree
							.setBackgroundResource(R.drawable.bg_caiquan_money_selector);
					moneyWayOneTxt
							.setBackgroundResource(R.drawable.money_way_longbi_one_selector);
					moneyWayTwoTxt
							.setBackgroundResource(R.drawable.btn_longbicaiquan_30_p);
					moneyWayThreeTxt
							.setBackgroundResource(R.drawable.money_way_longbi_three_selector);
					type = 2;
					break;
				case R.id.money_way_three:
					moneyWayOne
							.setBackgroundResource(R.drawable.bg_caiquan_money_selector);
					moneyWayTwo
							.setBackgroundResource(R.drawable.bg_caiquan_money_selector);
					moneyWayThree
							.setBackgroundResource(R.drawable.bg_caiquan_money_p);
					moneyWayOneTxt
							.setBackgroundResource(R.drawable.money_way_longbi_one_selector);
					moneyWayTwoTxt
							.setBackgroundResource(R.drawable.money_way_longbi_two_selector);
					moneyWayThreeTxt
							.setBackgroundResource(R.drawable.btn_longbicaiquan_500_p);
					type = 3;
					break;
				case R.id.mora_way_one:
					moraWayOne.setBackgroundResource(R.drawable.icon_shitou_p);
					moraWayTwo.setBackgroundResource(R.drawable.btn_shear_selector);
					moraWayThree.setBackgroundResource(R.drawable.btn_cloth_selector);
					// startfinger 0, 1 and 2 follow the three gesture buttons in order. -1 means
					// no gesture is picked and blocks confirm.
					startfinger = 0;
					break;
				case R.id.mora_way_two:
					moraWayOne.setBackgroundResource(R.drawable.btn_fist_selector);
					moraWayTwo.setBackgroundResource(R.drawable.icon_jiandao_p);
					moraWayThree.setBackgroundResource(R.drawable.btn_cloth_selector);
					startfinger = 1;
					break;
				case R.id.mora_way_three:
					moraWayOne.setBackgroundResource(R.drawable.btn_fist_selector);
					moraWayTwo.setBackgroundResource(R.drawable.btn_shear_selector);
					moraWayThree.setBackgroundResource(R.drawable.icon_bu_p);
					startfinger = 2;
					break;
				case R.id.btn_cancel_fist:
					// Cancel clears the stake and the gesture. moneyType keeps its value until the
					// next createMoraDialog call.
					type = 0;
					startfinger = -1;
					dialog.dismiss();
					break;
				case R.id.btn_sure_fist:
					// Both branches make the same call, and confirm goes ahead only when a gesture
					// is picked and moneyType is 1 or 2. Example: with the default currency,
					// gesture button two and stake two give startMoraGame(activity, 1, 1, 2,
					// isAnony).
					if (moneyType == 1 && startfinger != -1) {
						AppUtils.reportEventWithParam("发送猜拳", "Chat_In_Room");
						startMoraGame(mActivity, startfinger, moneyType, type,
								isAnony);
					} else if (moneyType == 2 && startfinger != -1) {
						AppUtils.reportEventWithParam("发送猜拳", "Chat_In_Room");
						startMoraGame(mActivity, startfinger, moneyType, type,
								isAnony);
					} else {
						// The validation toast is routed through the executor and myHandler, so it
						// appears on the Handler's thread like the other outcome messages.
						TaskExecutor.getInstance().execute(new Runnable() {

							@Override
							public void run() {
								Message msg = new Message();
								msg.what = ILLEGAL_PARAMEMETER;
								myHandler.sendMessage(msg);
							}
						});

					}
					break;
				}
			}
		};

		dialog.setContentView(dialogView);
		LayoutParams params = dialog.getWindow().getAttributes();
		// Stretches the dialog window to the full screen width and height recorded in DoveboxApp.
		params.width = DoveboxApp.screenWidth * 1;
		params.height = DoveboxApp.screenHeight * 1;
		dialog.getWindow().setAttributes(params);
		moraCodeBtn.setOnClickListener(listener);
		longbiImg.setOnClickListener(listener);
		bedmoneyImg.setOnClickListener(listener);
		moneyWayOne.setOnClickListener(listener);
		moneyWayTwo.setOnClickListener(listener);
		moneyWayThree.setOnClickListener(listener);
		moraWayOne.setOnClickListener(listener);
		moraWayTwo.setOnClickListener(listener);
		moraWayThree.setOnClickListener(listener);
		btnCancelFist.setOnClickListener(listener);
		btnSureFist.setOnClickListener(listener);
		return dialog;
	}

	/** 开始接口 */
	final void startMoraGame(final Activity activity, int fingerType,
			int moneyType, Integer type, boolean is_anony) {

		// The parameters shadow the static fields of the same names, so the values come from the
		// caller. Only onResponse is overridden here. Retrofit gives a null body for an
		// unsuccessful HTTP status, and whenBeginMoraOk treats that as no response.
		NyxApiClient.getInstance()
				.startFingerGame(fingerType, moneyType, type, is_anony)
				.enqueue(new ApiCallback<ResponseFingerStart>() {
					@Override
					public void onResponse(
							Call<ResponseFingerStart> responseFingerStartCall,
							Response<ResponseFingerStart> response) {
						whenBeginMoraOk(response.body());
					}
				});
	}

	/** 开始接口成功回来 */
	final void whenBeginMoraOk(final ResponseFingerStart responseFingerStart) {
		// On success the steps run in this order: publish the start message, dismiss the dialog
		// through myHandler, then log one analytics event chosen by the stake.
		if (responseFingerStart != null && responseFingerStart.code == ResponseCode.NYX_CODE_SUCCESS) {
			sendGroupFingerMsg(mActivity, responseFingerStart);
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = SUCCESSFUL;
					myHandler.sendMessage(msg);
				}
			});
			// A zero stake logs the free event. Otherwise the event name is chosen by money_type
			// and an amount of 1000, 3000 or 5000; any other amount or currency logs nothing.
			// Example: money_type 2 with money 3000 logs set_gambling_by_3000ChuangDia.
			if (responseFingerStart.data.money == 0) {
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "",
						"set_gambling_free");
			} else {
				if (responseFingerStart.data.money_type == 1) {
					if (responseFingerStart.data.money == 1000) {
						AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
								+ "", "set_gambling_by_1000ChuangBi");
					} else if (responseFingerStart.data.money == 3000) {
						AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
								+ "", "set_gambling_by_3000ChuangBi");
					} else if (responseFingerStart.data.money == 5000) {
						AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
								+ "", "set_gambling_by_5000ChuangBi");
					}
				} else if (responseFingerStart.data.money_type == 2) {
					if (responseFingerStart.data.money == 1000) {
						AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
								+ "", "set_gambling_by_1000ChuangDia");
					} else if (responseFingerStart.data.money == 3000) {
						AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
								+ "", "set_gambling_by_3000ChuangDia");
					} else if (responseFingerStart.data.money == 5000) {
						AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
								+ "", "set_gambling_by_5000ChuangDia");
					}
				}
			}
		} else if (responseFingerStart == null) {
			// 没有响应内容
			return;
		} else if (responseFingerStart.code == ResponseCode.HAVE_NO_MONEY) {

			// Unlike the 14006 branch, this code shows a tip dialog instead of a toast.
			// dialogListener(1) marks it as coming from the start path, so the recharge screen
			// receives type 1.
			DialogUtil.showTipDialog(
					mActivity,
					DoveboxApp.getInstance().getResources()
							.getString(R.string.tips),
					DoveboxApp
							.getInstance()
							.getResources()
							.getString(R.string.insufficient_balance),
					new dialogListener(1));
		} else if (responseFingerStart.code == 14006) {
			// 余额不足
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = INSUFFICIENT_BALANCE;
					myHandler.sendMessage(msg);
				}
			});
		} else if (responseFingerStart.code == ResponseCode.ILLEGAL_PARAMEMETER) {
			// 参数错误
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = ILLEGAL_PARAMEMETER;
					myHandler.sendMessage(msg);
				}
			});
		}
	}

	/** 发送猜拳开始通知消息 */
	private void sendGroupFingerMsg(Activity act,
			ResponseFingerStart responseFingerStart) {
		MqMsgSendHelper
				.sendRockPaperScissorsGameStartMqMsg(responseFingerStart);
	}

	/**
	 * Joins an existing game by room id and trace id. The moneyType handed to whenJoinMoraOk is
	 * the static field: whatever the last createMoraDialog or currency click left there, or 1 if
	 * no dialog has ever been opened.
	 */
	public void jionMoraGame(long roomId, int traceId, boolean is_anony) {

		NyxApiClient.getInstance().joinFingerGame(roomId, traceId, is_anony)
				.enqueue(new ApiCallback<MoraPlayResponse>() {
					@Override
					public void onResponse(Call<MoraPlayResponse> call,
							Response<MoraPlayResponse> response) {
						whenJoinMoraOk(response.body(), moneyType);
					}
				});
	}

	/** 参加接口回来 */
	final void whenJoinMoraOk(final MoraPlayResponse moraPlayResponse,
			final int moneyType) {
		// Success only publishes the result message. Nothing is dismissed here, because the join
		// path does not create a dialog.
		if (moraPlayResponse != null && moraPlayResponse.code == ResponseCode.NYX_CODE_SUCCESS) {
			sendGroupMoraResult(mActivity, moraPlayResponse.data);
		} else if (moraPlayResponse == null) {
			// 没有响应内容
			return;
		} else if (moraPlayResponse.code == 34001) {
			// 游戏无效
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = MORA_GAME_DISABLE;
					myHandler.sendMessage(msg);
				}
			});
		} else if (moraPlayResponse.code == 34002) {
			// 游戏已结束
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = MORA_GAME_IS_OVER;
					myHandler.sendMessage(msg);
				}
			});
		} else if (moraPlayResponse.code == 14006) {
			// 余额不足
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					// Unlike the start path, the currency is attached so that myHandler can pick
					// the matching balance text.
					Bundle bundle = new Bundle();
					bundle.putInt("money_type", moneyType);
					msg.setData(bundle);
					msg.what = INSUFFICIENT_BALANCE;
					myHandler.sendMessage(msg);
				}
			});
		} else if (moraPlayResponse.code == ResponseCode.ILLEGAL_PARAMEMETER) {
			// 参数错误
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = ILLEGAL_PARAMEMETER;
					myHandler.sendMessage(msg);
				}
			});
		} else if (moraPlayResponse.code == ResponseCode.HAVE_NO_MONEY) {
			// 账户余额不足
			DialogUtil.showTipDialog(
					mActivity,
					DoveboxApp.getInstance().getResources().getString(R.string.tips),
					DoveboxApp.getInstance().getResources()
							.getString(R.string.insufficient_balance),
					new dialogListener(2));
		}
	}

	/** 发送猜拳结果消息 */
	private void sendGroupMoraResult(final Activity activity,
			final ResponseFingerResult result) {
		MqMsgSendHelper.sendRockPaperScissorsGameResultMqMsg(result);
	}

	/**
	 * Handles the buttons of the insufficient-balance tip dialog. type is 1 from the start path
	 * and 2 from the join path, and it is passed to RechargeActivity along with the
	 * is_from_create_mora_game flag.
	 */
	class dialogListener implements DialogInterface.OnClickListener {
		private int type = 1;

		public dialogListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// 跳转到充值页面
				Bundle args = new Bundle();
				args.putBoolean("is_from_create_mora_game", true);
				args.putInt("type", type);
				Navigator.startActivity(mActivity, RechargeActivity.class,
						args);
				// The dialog parameter shadows the outer field, so this dismisses the tip dialog,
				// not the game dialog.
				dialog.dismiss();

			}
			// Any other button, such as a neutral one, leaves the tip dialog open.
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				dialog.dismiss();
			}
		}
	}

}
