/*
 * Runs a UnionPay recharge screen with the same load-select-order flow as the Alipay screen. Order
 * creation uses the channel "bankline", and the order's message goes to UPPayAssistEx.startPay.
 * The outcome returns through onActivityResult. A "success" result shows the submitting dialog and
 * starts BanklinePollTask, with a ResultPresenter created once before the first poll. During setup
 * it tolerates a missing user by sending an empty uid and skipping the account text. onCreate must
 * call initViews before initData, which writes into those views.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.BaseActivity;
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
import cn.v6.sixrooms.utils.DialogBuilder;

import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 银联支付页面
 * @ClassName: BanklineActivity
 */
public class BanklineActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout banklineInfoLayout;

	private TextView titleView;
	private TextView rightView;
	private TextView accountView;
	private TextView coin6View;
	TextView banklineTextView;
	private Resources resources;

	/**
	 * Filled after PayInfoPresenter loads the options; until it has entries, the drop-down cannot
	 * be built.
	 */
	List<PaySelectBean> payList;
	PopupWindow selectPopup;
	private PaySelectAdapter selectAdapter;
	/**
	 * Null until an option is picked, and createOrder sends nothing while it is null.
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
	boolean orderPending = true;

	/**
	 * Receives what=2 one second after the error dialog appears.
	 */
	private Handler handler = new BanklineHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_activity_bankline);
		resources = getResources();
		initViews();
		initData();
		initListeners();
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
		banklineInfoLayout = (RelativeLayout) findViewById(IdRes.rl_bankline_pay_info);
		banklineTextView = (TextView) findViewById(IdRes.tv_bankline_pay_text);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView.setText(resources.getString(StringIds.str_pay_bankline));
		refreshAccountInfo();
		payList = new ArrayList<PaySelectBean>();
		payPresenter = new PayInfoPresenter(new BanklinePayListCallback(this));
		String devId = DeviceUtils.getDeviceId(this);
		String uid;
		// Falls back to an empty uid when no user or user id is set, so the options still load.
		if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getId())) {
			uid = UserManager.getUser().getId();
		} else {
			uid = "";
		}
		payPresenter.loadPayInfo(devId, uid);
	}

	/**
	 * 添加按钮点击事件
	 */
	private void initListeners() {
		rightView.setOnClickListener(this);
		banklineInfoLayout.setOnClickListener(this);
	}

	/**
	 * 显示选择下拉列表
	 */
	private void showSelectPopup() {
		// Built lazily, only once, and only after payList has entries. Until then taps show
		// nothing.
		if (selectPopup == null) {
			if (payList.size() > 0) {
				View popupView = View.inflate(this, LayoutRes.sixrooms_phone_pay_select_list, null);
				selectPopup = new PopupWindow(popupView, banklineInfoLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
				selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				ListView listView = (ListView) popupView.findViewById(IdRes.mListView);
				selectAdapter = new PaySelectAdapter(this, payList);
				listView.setAdapter(selectAdapter);
				listView.setOnItemClickListener(new BanklineSelectItemListener(this));
			}
		}
		if (selectPopup != null) {
			// A negative y offset of the row height places the list over the row, aligned with its
			// top edge.
			selectPopup.showAsDropDown(banklineInfoLayout, 0, -banklineInfoLayout.getHeight());
		}
	}

	/**
	 * 生成订单
	 */
	private void createOrder() {
		String uid = UserManager.getUser().getId();
		String devId = DeviceUtils.getDeviceId(this);
		if (orderPresenter == null) {
			orderPresenter = new OrderPresenter(new BanklineOrderCallback(this));
		}
		// Without a selected option, no order request is made.
		if (selectedBean != null) {
			orderPresenter
					.createOrder("bankline", uid, devId, selectedBean.getMoney(), selectedBean.getCoin6(), "", "", "");
		}
	}

	/**
	 * 隐藏等待对话框
	 */
	final void dismissSubmittingDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (submittingDialog != null) {
			if (submittingDialog.isShowing()) {
				submittingDialog.dismiss();
			}
		}
	}

	/**
	 * 使用银联支付
	 * 
	 * @param orderBean
	 */
	void startUnionPay(OrderBean orderBean) {
		// A return value of -1 from startPay installs the UnionPay plugin instead of starting the
		// payment. The user must then try again.
		if (UPPayAssistEx.startPay(this, null, null, orderBean.getMsg(), "00") == -1) {
			UPPayAssistEx.installUPPayPlugin(this);
		}
	}

	/**
	 * 银联回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent is ignored. Results other than "success", empty or "cancel" also fall
		// through with no action, and all comparisons ignore case.
		if (data != null) {
			String result = data.getStringExtra("pay_result");
			if (TextUtils.isEmpty(result) || result.equalsIgnoreCase("cancel")) {
				// 交易已被用户取消
			} else if (result.equalsIgnoreCase("success")) {
				// Shows the waiting dialog before polling starts, so the user sees progress while
				// the result is queried.
				showSubmittingDialog();
				if (resultPresenter == null) {
					resultPresenter = new ResultPresenter(new BanklinePayCallback(this));
				}
				new BanklinePollTask(this).execute();
			}
		}
	}

	protected void showChargeFailed() {
		// Failure and success dialogs differ only in their id, message and the listener attached
		// to the confirm button.
		new DialogBuilder(this).createTwoButtonDialog(25, "提示", "充值失败", "确定", new BanklineIndexListener(this)).show();
	}

	protected void showChargeSuccess() {
		new DialogBuilder(this).createTwoButtonDialog(23, "提示", "充值成功", "确定", new BanklineIndexWatcher(this)).show();
	}

	/**
	 * 获取用户信息
	 */
	final void requestUserInfo() {
		if (userInfoLoader == null) {
			userInfoLoader = new UserInfoLoader(new BanklineUserInfoCallback(this));
		}
		userInfoLoader.loadUserInfo(DeviceUtils.getDeviceId(this), "");
	}

	final void onPayStatus(String code, String message) {}

	/**
	 * 刷新用户帐户信息
	 */
	final void refreshAccountInfo() {
		// Without a user the account and balance views keep their layout text.
		if (UserManager.getUser() == null) {
			return;
		}
		String alias = UserManager.getUser().getAlias();
		String rawMessage = resources.getString(StringIds.str_recharge_account) + alias;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawMessage);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text));
		spannableStringBuilder.setSpan(redSpan, rawMessage.indexOf(alias), rawMessage.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountView.setText(spannableStringBuilder);

		// Uses getRawCoin6 for the balance. The red span covers the value and the unit suffix
		// after it.
		String coin6 = UserManager.getUser().getRawCoin6();
		rawMessage = resources.getString(StringIds.str_recharge_coin6) + coin6 + resources.getString(StringIds.user_coin6);
		spannableStringBuilder = new SpannableStringBuilder(rawMessage);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text)),
				rawMessage.indexOf(coin6), rawMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		coin6View.setText(spannableStringBuilder);
	}

	/**
	 * 显示提交中对话框
	 */
	private void showSubmittingDialog() {
		// Uses the non-cancelable themed dialog from createDialog, built once and reused.
		if (submittingDialog == null) {
			submittingDialog = createDialog(View.inflate(this, LayoutRes.sixrooms_phone_pay_dialog_submiting, null));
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
			// Queued only when the dialog is newly shown, so repeated calls while it is visible do
			// not stack messages.
			handler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	/**
	 * 显示成功对话框
	 */
	final void showSuccessDialog() {
		// A new tip dialog is built on every call.
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder.createTipDialog(resources.getString(StringIds.str_pay_delayed_success)).show();
	}

	private Dialog createDialog(View view) {
		Dialog dialog = new Dialog(this, ResIds.Theme_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.rl_bankline_pay_info) {
			showSelectPopup();
		} else if (id == IdRes.rl_back) {
			finish();
		} else if (id == IdRes.tv_right) {
			// ClickUtils.isFastClick stops rapid taps from sending duplicate orders.
			if (!ClickUtils.isFastClick()) {
				createOrder();
			}
		}
	}
}
