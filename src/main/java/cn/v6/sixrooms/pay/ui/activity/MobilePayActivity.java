/*
 * Runs a card payment from the form to a credited result. submit checks the card fields, shows a
 * loading dialog and posts a "paycard" order. handleOrder then starts polling: each queued handler
 * message 3 stands for one checkPayResult query, and MobilePayStatusCallback answers with
 * onPaySuccess, showOrderError or queryAgain. The loop and the callbacks share orderPending,
 * queryCount and orderBean, and onDestroy stops the loop.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.BaseActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ResIds;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.bean.PaySelectBean;
import cn.v6.sixrooms.pay.presenter.OrderPresenter;
import cn.v6.sixrooms.pay.presenter.ResultPresenter;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;

/**
 * 充值卡支付: PayCardActivity 选好运营商(extra "id", 0 移动 / 1 联通)和金额(extra "curSelectedMoney")
 * 后打开本页, 用户填入充值卡的卡号和密码后生成 "paycard" 订单。卡由运营商异步处理, 订单生成后每 5 秒
 * 查询一次是否到账, 最多 12 次; 到账后通知合作方并以 RESULT_OK 返回。
 */
public class MobilePayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * At a 5-second interval, 12 queries cover about a minute after the order before the page
	 * gives up and shows the delayed-success tip.
	 */
	private static final int MAX_QUERY = 12;
	private static final long QUERY_INTERVAL = 5 * 1000;

	private Resources resources;
	private TextView titleView;
	private TextView backView;
	private TextView moneyView;
	EditText inputView;
	private EditText passwordView;
	private Button submitButton;

	InputMethodManager inputMethodManager;
	Dialog loadingDialog;
	/** 充值成功的提示, 消息 1 关闭 */
	Dialog messageDialog;
	/** 充值失败的提示, 消息 2 关闭 */
	Dialog hintDialog;

	/**
	 * The amount passed in by the previous page; without it, submit closes the page instead of
	 * ordering.
	 */
	PaySelectBean selectedMoney;
	/**
	 * Only 1 selects the unicom strings and card type; any other value means mobile.
	 */
	int supplyId;
	/**
	 * Read by checkPayResult and by the status callback for the order id; polling stops while it
	 * is null.
	 */
	OrderBean orderBean;
	/** 订单生成后等待到账; 为 false 时排队的查询(消息 3)不再发出 */
	boolean orderPending = false;
	/**
	 * Counts the queries already sent for the current order: handleOrder resets it and
	 * checkPayResult raises it before each request.
	 */
	int queryCount;

	private OrderPresenter orderPresenter;
	private ResultPresenter resultPresenter;

	/**
	 * Created during activity construction, so it runs on the main thread. All delayed steps of
	 * the page go through it, which lets onDestroy cancel them in one call.
	 */
	Handler handler = new MobilePayHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resources = getResources();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Null when the extra is absent; submit handles that case by finishing.
			selectedMoney = (PaySelectBean) extras.getSerializable("curSelectedMoney");
			supplyId = extras.getInt("id", 0);
		}
		setContentView(createContentView());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 稍后再弹出键盘, 等输入框显示出来
		handler.sendEmptyMessageDelayed(0, 300);
	}

	private View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int padding = dp(12);

		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(padding, padding, padding, padding);
		backView = new TextView(this);
		backView.setText("<");
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		backView.setPadding(0, 0, padding, 0);
		backView.setOnClickListener(new MobilePayCloseListener(this));
		titleBar.addView(backView);
		titleView = new TextView(this);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setText(resources.getString(supplyId == 1 ? R.string.str_pay_mobile_u_title
				: R.string.str_pay_mobile_m_title));
		titleBar.addView(titleView);
		root.addView(titleBar);

		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(padding, padding, padding, padding);
		moneyView = new TextView(this);
		moneyView.setText(resources.getString(R.string.str_pay_money)
				+ (selectedMoney == null ? "" : selectedMoney.getContent()));
		form.addView(moneyView);

		TextView cardLabel = new TextView(this);
		cardLabel.setText(resources.getString(supplyId == 1 ? R.string.str_pay_mobile_u_card
				: R.string.str_pay_mobile_m_card));
		cardLabel.setPadding(0, padding, 0, 0);
		form.addView(cardLabel);

		inputView = new EditText(this);
		inputView.setHint(resources.getString(R.string.str_card_account));
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputView.setSingleLine(true);
		form.addView(inputView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		passwordView = new EditText(this);
		passwordView.setHint(resources.getString(R.string.str_card_password));
		passwordView.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordView.setSingleLine(true);
		form.addView(passwordView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		submitButton = new Button(this);
		submitButton.setText(resources.getString(StringIds.charge_btn_str));
		submitButton.setOnClickListener(this);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = padding;
		form.addView(submitButton, buttonParams);
		root.addView(form);
		return root;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton && !ClickUtils.isFastClick()) {
			submit();
		}
	}

	/**
	 * Both fields are trimmed, so input of only spaces counts as empty and gives a toast. The card
	 * number is checked first, so with both fields empty only its toast appears.
	 */
	private void submit() {
		String cardNo = inputView.getText().toString().trim();
		String cardPwd = passwordView.getText().toString().trim();
		if (TextUtils.isEmpty(cardNo)) {
			showToast(resources.getString(R.string.str_card_account_empty));
			return;
		}
		if (TextUtils.isEmpty(cardPwd)) {
			showToast(resources.getString(R.string.str_card_password_empty));
			return;
		}
		// A missing amount or a logged-out user closes the page, since the order needs the amount
		// and the user id.
		if (selectedMoney == null || UserManager.getUser() == null) {
			finish();
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		showLoading();
		if (orderPresenter == null) {
			orderPresenter = new OrderPresenter(new MobilePayOrderCallback(this));
		}
		// The device id is sent as encpass; the card type is "unicom" for supplyId 1 and "mobile"
		// otherwise.
		orderPresenter.createOrder("paycard", UserManager.getUser().getId(), DeviceUtils.getDeviceId(this),
				selectedMoney.getMoney(), selectedMoney.getCoin6(), cardNo, cardPwd, supplyId == 1 ? "unicom"
						: "mobile");
	}

	/**
	 * Built once and reused across submissions. It cannot be cancelled by the back key or an
	 * outside touch, so only dismissLoading removes it.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, ResIds.Theme_dialog);
			loadingDialog.setCancelable(false);
			loadingDialog.setContentView(View.inflate(this, LayoutRes.sixrooms_phone_pay_dialog_submiting, null));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 订单已生成: 开始查询是否到账。
	 */
	final void handleOrder() {
		// The first query is queued one 5-second interval after the order rather than sent at
		// once, and queryCount restarts at 0 for each new order.
		orderPending = true;
		queryCount = 0;
		handler.sendEmptyMessageDelayed(3, QUERY_INTERVAL);
	}

	/**
	 * 查询一次订单状态; 结果由 MobilePayStatusCallback 处理。
	 */
	final void checkPayResult() {
		// Without an order or a logged-in user the loop ends quietly: pending is cleared and the
		// loading dialog closed, with no message shown.
		if (orderBean == null || UserManager.getUser() == null) {
			orderPending = false;
			dismissLoading();
			return;
		}
		// Counted before the request, so pending replies and request errors both use up one of the
		// 12 tries.
		queryCount++;
		if (resultPresenter == null) {
			resultPresenter = new ResultPresenter(new MobilePayStatusCallback(this));
		}
		resultPresenter.queryPayResult(orderBean.getOrderId(), DeviceUtils.getDeviceId(this), UserManager.getUser()
				.getId());
	}

	/**
	 * 订单未完成时再排一次查询; 次数用完时以"稍后到账"结束。
	 */
	final void queryAgain() {
		// A reply that arrives after success, failure or onDestroy has cleared orderPending queues
		// nothing more.
		if (!orderPending) {
			return;
		}
		// After the 11th query queryCount is 11, so a 12th is queued; after the 12th it is 12, and
		// polling ends with the delayed-success tip.
		if (queryCount < MAX_QUERY) {
			handler.sendEmptyMessageDelayed(3, QUERY_INTERVAL);
		} else {
			orderPending = false;
			dismissLoading();
			new DialogBuilder(this).createTipDialog(resources.getString(StringIds.str_pay_delayed_success)).show();
		}
	}

	/**
	 * Clearing orderPending first stops a status reply still in flight from queuing another query.
	 * The result with "issucceed" true is set before the tip shows, so the caller receives it
	 * whenever the page finishes.
	 */
	final void onPaySuccess() {
		orderPending = false;
		dismissLoading();
		Intent intent = new Intent();
		intent.putExtra("issucceed", true);
		setResult(RESULT_OK, intent);
		messageDialog = new DialogBuilder(this).createTipDialog(resources.getString(StringIds.str_pay_success));
		messageDialog.show();
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * The error dialog is reused. Its 1-second auto-close (message 2) is queued only when the
	 * dialog was not already showing, so repeated failures do not stack closes.
	 */
	final void showOrderError() {
		if (hintDialog == null) {
			hintDialog = new Dialog(this, ResIds.Theme_dialog);
			hintDialog.setCancelable(false);
			hintDialog.setContentView(View.inflate(this, LayoutRes.sixrooms_phone_pay_dialog_error, null));
		}
		if (!hintDialog.isShowing()) {
			hintDialog.show();
			handler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared before the messages are removed, so a status reply that still arrives cannot
		// queue a new query on the closed page.
		orderPending = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
