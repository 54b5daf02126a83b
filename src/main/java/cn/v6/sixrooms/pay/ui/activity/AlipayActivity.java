/*
 * Runs an Alipay recharge screen, from loading the purchase options through starting the payment.
 * onCreate must call initViews before initData, because initData writes into titleView,
 * accountView and coin6View. initData then asks PayInfoPresenter for the options and passes this
 * activity to PayListCallback. A tap on the info row opens a drop-down of those options. The right
 * button sends an order for the selected option through OrderPresenter, and startAlipay hands the
 * order's message to AlipayPayRunnable on a new thread. Fields left package-private (payList,
 * selectedBean, handler, dialogs, orderPending) sit beside callbacks, listeners and tasks that are
 * each built with this activity.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.ResIds;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.pay.adapter.PaySelectAdapter;
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.bean.PaySelectBean;
import cn.v6.sixrooms.pay.presenter.OrderPresenter;
import cn.v6.sixrooms.pay.presenter.PayInfoPresenter;
import cn.v6.sixrooms.pay.presenter.ResultPresenter;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AlipayActivity extends Activity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout alipayInfoLayout;
	private RelativeLayout rechargeView;

	private TextView titleView;
	private TextView rightView;
	private TextView accountView;
	private TextView coin6View;
	TextView alipayTextView;
	Resources resources;

	/**
	 * Starts empty in initData and is given by reference to PaySelectAdapter. showSelectPopup
	 * builds the popup only once this list has entries.
	 */
	List<PaySelectBean> payList;
	PopupWindow selectPopup;
	private PaySelectAdapter selectAdapter;
	/**
	 * Stays null until an option is chosen, and while it is null createOrder sends no request.
	 */
	PaySelectBean selectedBean;
	private PayInfoPresenter payPresenter;
	private OrderPresenter orderPresenter;
	Dialog submittingDialog;
	Dialog errorDialog;
	Dialog tipDialog;
	ResultPresenter resultPresenter;
	String lastMessage;
	private UserInfoLoader userInfoLoader;
	/**
	 * Set back to true by createOrder at the start of every order attempt.
	 */
	boolean orderPending = true;
	private int screenWidth;

	/**
	 * Receives what=2 one second after the error dialog appears; see showErrorDialog.
	 */
	private Handler delayHandler = new DelayHandler(this);
	Handler handler = new AlipayHandler(this);

	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_activity_alipay);
		// The screen width in pixels is the starting X offset of the slide-in animation below.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		resources = getResources();
		initViews();
		initData();
		initListeners();
		// Moves rechargeView from x = screenWidth to x = 0 over 250 ms, speeding up, so the panel
		// slides in from the right edge. On a 1080 px wide screen it starts fully off-screen.
		TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
		translateAnimation.setDuration(250);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		rechargeView.startAnimation(translateAnimation);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleView = (TextView) findViewById(IdRes.tv_title);
		backLayout = (RelativeLayout) findViewById(IdRes.rl_back);
		backLayout.setOnClickListener(this);
		rightView = (TextView) findViewById(IdRes.tv_right);
		accountView = (TextView) findViewById(IdRes.tv_account);
		coin6View = (TextView) findViewById(IdRes.tv_coin6);
		alipayInfoLayout = (RelativeLayout) findViewById(IdRes.rl_alipay_info);
		alipayTextView = (TextView) findViewById(IdRes.tv_alipay_text);
		rechargeView = (RelativeLayout) findViewById(IdRes.mRechargeView);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView.setText(resources.getString(StringIds.str_pay_alipay));
		refreshAccountInfo();
		payList = new ArrayList<PaySelectBean>();
		payPresenter = new PayInfoPresenter(new PayListCallback(this));
		String devId = DeviceUtils.getDeviceId(this);
		// Expects a current user to exist, since getUser() is used without a check.
		String uid = UserManager.getUser().getId();
		payPresenter.loadPayInfo(devId, uid);
	}

	/**
	 * Reuses one Toast, so quick calls replace its text instead of queueing several toasts.
	 */
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	private void initListeners() {
		alipayInfoLayout.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	/**
	 * 显示下拉列表
	 */
	private void showSelectPopup() {
		// The popup is built lazily, once. If payList is still empty, nothing is shown and a later
		// tap tries again.
		if (selectPopup == null) {
			if (payList.size() > 0) {
				View popupView = View.inflate(this, LayoutRes.sixrooms_phone_pay_select_list, null);
				// The popup is as wide as the info row and focusable. The background drawable lets
				// a touch outside the popup dismiss it.
				selectPopup = new PopupWindow(popupView, alipayInfoLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
				selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				ListView listView = (ListView) popupView.findViewById(IdRes.mListView);
				selectAdapter = new PaySelectAdapter(this, payList);
				listView.setAdapter(selectAdapter);
				listView.setOnItemClickListener(new PaySelectItemListener(this));
			}
		}
		if (selectPopup != null) {
			// The y offset of minus the row height makes the list open over the row itself. For a
			// 120 px row, the popup is drawn 120 px above the row's bottom edge, which is its top
			// edge.
			selectPopup.showAsDropDown(alipayInfoLayout, 0, -alipayInfoLayout.getHeight());
		}
	}

	/**
	 * 生成订单
	 */
	private void createOrder() {
		Logger2.info("AlipayActivity", "开始生成订单");
		orderPending = true;
		String uid = UserManager.getUser().getId();
		String devId = DeviceUtils.getDeviceId(this);
		if (orderPresenter == null) {
			orderPresenter = new OrderPresenter(new OrderCallback(this));
		}
		// With no option selected the click is ignored without any message.
		if (selectedBean != null) {
			// Sends the channel "alipaylessnew" with the selected option's money and coin6 values,
			// plus three empty trailing arguments.
			orderPresenter.createOrder("alipaylessnew", uid, devId, selectedBean.getMoney(), selectedBean.getCoin6(),
					"", "", "");
		}
	}

	/**
	 * 启动支付宝支付
	 * 
	 * @param orderBean
	 */
	void startAlipay(OrderBean orderBean) {
		// Payment runs on a separate thread so the UI thread is not blocked. The catch only covers
		// reading the message and starting the thread, not errors raised inside the runnable.
		try {
			String payInfo = orderBean.getMsg();
			Logger2.info("AlipayActivity", "payInfo = " + payInfo);
			AlipayPayRunnable alipayRunnable = new AlipayPayRunnable(this, payInfo);
			Thread payThread = new Thread(alipayRunnable);
			payThread.start();
		} catch (Exception e) {
			showToast(this.getString(StringIds.remote_call_failed));
		}
	}

	/**
	 * 请求用户信息
	 */
	final void requestUserInfo() {
		Logger2.info("AlipayActivity", "开始请求用户信息");
		if (userInfoLoader == null) {
			userInfoLoader = new UserInfoLoader(new UserInfoCallback(this));
		}
		// Loads by device id with an empty second argument, and the result goes to
		// UserInfoCallback.
		userInfoLoader.loadUserInfo(DeviceUtils.getDeviceId(this), "");
	}

	final void handleErrorCode(String message, String status) {
		handleResponse(message, status,this);
	}
	
	/**
	 * 对返回失败的处理
	 * 
	 * @param stateCode
	 * @param message
	 */
	public void handleResponse(String stateCode, String message, Activity context) {
		
		// Status "203" clears the login data and shows the account-conflict dialog. This happens
		// only when a user or a device id exists and the given context is not finishing. Any other
		// status shows a non-empty message in an alert, or shows a network-error toast when the
		// message is empty.
		if ("203".equals(stateCode)) {
			if (UserManager.getUser() != null || !TextUtils.isEmpty(DeviceUtils.getDeviceId(AlipayActivity.this))) {
				if(!context.isFinishing()){
					V6Coop.clearLoginData(AlipayActivity.this);
					LoginUtils.showAccountConflictDialog(AlipayActivity.this);
				}
			}
		} else {
			if (!TextUtils.isEmpty(message)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(AlipayActivity.this);
				dialog.setMessage(message);
				dialog.setTitle(getResources().getString(StringIds.InfoAbout));
				dialog.setPositiveButton(getResources().getString(StringIds.confirm), new ConfirmListener(AlipayActivity.this));
				dialog.create().show();
			} else {
				showToast(this.getResources().getString(StringIds.tip_network_error_title));
			}
		}
	}

	/**
	 * 刷新用户信息
	 */
	final void refreshAccountInfo() {
		String alias = UserManager.getUser().getAlias();
		String rawMessage = resources.getString(StringIds.str_recharge_account) + alias;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawMessage);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text));
		// The red span runs from the first match of alias to the end of the text. With the prefix
		// "Account: " and the alias "Tom", it covers characters 9 to 12.
		spannableStringBuilder.setSpan(redSpan, rawMessage.indexOf(alias), rawMessage.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountView.setText(spannableStringBuilder);

		String coin6 = UserManager.getUser().getCoin6();
		// The span runs from the coin value to the end of the text, so the unit suffix is red as
		// well.
		rawMessage = resources.getString(StringIds.str_recharge_coin6) + coin6 + resources.getString(StringIds.user_coin6);
		spannableStringBuilder = new SpannableStringBuilder(rawMessage);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text)),
				rawMessage.indexOf(coin6), rawMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		coin6View.setText(spannableStringBuilder);
	}

	/**
	 * 显示提交中对话框
	 */
	final void showSubmittingDialog() {
		// Created once and reused afterwards. Its key listener is attached only at creation.
		if (submittingDialog == null) {
			AlertDialog.Builder loginBuilder = new AlertDialog.Builder(this);
			loginBuilder.setMessage("提交中...");
			loginBuilder.setTitle(getResources().getString(StringIds.InfoAbout));
			submittingDialog = loginBuilder.create();
			submittingDialog.setOnKeyListener(new SubmitKeyListener(this));
		}
		if (!submittingDialog.isShowing()) {
			submittingDialog.show();
		}
	}

	/**
	 * 显示错误对话框
	 */
	final void showErrorDialog() {
		if (errorDialog == null) {
			errorDialog = createDialog(View.inflate(this, LayoutRes.sixrooms_phone_pay_dialog_error, null));
		}
		if (!errorDialog.isShowing()) {
			errorDialog.show();
			// Queued only when the dialog is newly shown, so calls made while it is already
			// visible add no extra message.
			delayHandler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	/**
	 * 显示成功对话框
	 */
	final void showSuccessDialog() {
		// Builds a new dialog on every call, unlike the cached submitting and error dialogs.
		Logger2.info("AlipayActivity", "显示充值成功对话框");
		String msg = resources.getString(StringIds.str_pay_delayed_success);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(getResources().getString(StringIds.InfoAbout));
		builder.setPositiveButton(getResources().getString(StringIds.confirm), new DelayedSuccessListener(this));
		builder.create().show();
	}

	private Dialog createDialog(View view) {
		Dialog dialog = new Dialog(this, ResIds.Theme_dialog);
		// Not cancelable, so the back key does not close dialogs built here.
		dialog.setCancelable(false);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * 按钮点击事件监听
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.rl_alipay_info) {
			showSelectPopup();
		} else if (v.getId() == IdRes.rl_back) {
			finish();
		} else if (v.getId() == IdRes.tv_right) {
			// ClickUtils.isFastClick stops rapid taps from creating duplicate orders.
			if (!ClickUtils.isFastClick()) {
				createOrder();
			}
		}
	}

	/**
	 * 查询支付结果
	 */
	final void queryPayResult() {
		// The presenter is created before the first query task runs and is kept for later queries.
		if (resultPresenter == null) {
			resultPresenter = new ResultPresenter(new ResultCallback(this));
		}
		// A new task instance is made for each query.
		new ResultQueryTask(this).execute();
	}

	protected void showChargeFailed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("充值失败");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ChargeFailedListener(this));
		builder.create().show();
	}

	/**
	 * Only defers to the default key handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
