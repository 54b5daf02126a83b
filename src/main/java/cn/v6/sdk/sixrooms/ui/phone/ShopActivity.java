/*
 * Builds the shop screen in code: a title bar with a back label, an account line, four tabs and a
 * fragment container. Picking a tab swaps a ShopCarFragment or ShopVipFragment into the container
 * and passes the page type as its "type" argument. Each tab carries its type string as its view
 * tag, so onClick sends the back label to finish and tagged views to showPage. Purchases go
 * through buyEngine with ShopRequestCallback, and user info loads through userInfoEngine with
 * ShopUserInfoCallback. Handler message 0 is posted on create and after every loading-dialog
 * dismissal.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.ContentEngine;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.LoadingDialog;

/**
 * 商城: 紫色 VIP(pvip)、金色 VIP(gvip)、绿卡(gcard)和座驾(car)四页, 各页由 ShopVipFragment /
 * ShopCarFragment 显示, 读到的价目存在 vipData / carData 里供再次切换时直接显示。extra "which" 为
 * 打开时显示的页(默认 pvip)。购买(buyItem)成功后重新读取用户资料以更新六币余额。
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page keys in tab order; index 0 is the default page. The names array in createContentView is
	 * read by the same index, so both arrays must keep the same length and order.
	 */
	private static final String[] TYPES = { "pvip", "gvip", "gcard", "car" };

	/** VIP 和绿卡的价目; ShopVipCallback 写入的 shopItemBean 是同一个对象 */
	ShopItemBean vipData = new ShopItemBean();
	/**
	 * Reassigning either field later would end the sharing between them.
	 */
	ShopItemBean shopItemBean = vipData;
	/** 座驾的价目 */
	ShopItemCarBean carData = new ShopItemCarBean();

	UserInfoLoader userInfoEngine;
	/**
	 * Reset to 0 by each buyItem call before the purchase request is sent.
	 */
	int userInfoRetryCount = 0;
	private ContentEngine buyEngine;
	/**
	 * Created on the first showLoadingDialog call and reused afterwards.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Bound to this activity; message 0 is posted from onCreate and from every
	 * dismissLoadingDialog call.
	 */
	private Handler handler = new ShopActivityHandler(this);

	private TextView backView;
	private TextView accountView;
	private final List<TextView> tabViews = new ArrayList<TextView>();
	/**
	 * Id generated at runtime because the view tree is built in code without XML ids.
	 */
	private int containerId;
	/**
	 * Null until the first showPage call, so that first call never returns early.
	 */
	private String currentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this stays between
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView());
		userInfoEngine = new UserInfoLoader(new ShopUserInfoCallback(this));
		buyEngine = new ContentEngine(new ShopRequestCallback(this));
		String which = getIntent().getStringExtra("which");
		// The extra is not checked against TYPES. For example, "abc" would open a ShopVipFragment
		// with type "abc" and leave no tab highlighted.
		showPage(which == null ? TYPES[0] : which);
		handler.sendEmptyMessage(0);
	}

	private View createContentView() {
		// Converts a 12 dp padding to pixels; at density 2.0 this is 24 px.
		int padding = dp(12);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(padding, padding, padding, padding);
		backView = new TextView(this);
		backView.setText("<");
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		backView.setPadding(0, 0, padding, 0);
		backView.setOnClickListener(this);
		titleBar.addView(backView);
		TextView titleView = new TextView(this);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setText(getResources().getString(R.string.shop_title));
		titleBar.addView(titleView);
		root.addView(titleBar);

		accountView = new TextView(this);
		accountView.setPadding(padding, 0, padding, padding);
		root.addView(accountView);

		LinearLayout tabs = new LinearLayout(this);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		// Labels line up with TYPES by index; the car label is a literal string instead of a
		// resource.
		String[] names = { getResources().getString(R.string.shop_dialog_type_purpleVIP),
				getResources().getString(R.string.shop_dialog_type_goldenVIP),
				getResources().getString(R.string.shop_dialog_type_greenCard), "座驾" };
		for (int i = 0; i < TYPES.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(names[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			// The tag is the page key: onClick passes it to showPage, and showPage compares it to
			// pick the highlighted tab.
			tab.setTag(TYPES[i]);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 splits the row equally, so each of the four tabs gets a
			// quarter.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			tabViews.add(tab);
		}
		root.addView(tabs);

		FrameLayout container = new FrameLayout(this);
		// View.generateViewId needs API level 17 or later.
		containerId = View.generateViewId();
		container.setId(containerId);
		// Height 0 with weight 1 gives the container all the height that the title, account line
		// and tabs leave.
		root.addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	/**
	 * Converts dp to pixels and truncates the result. At density 1.5, dp(12) is 18, and dp(5) is 7
	 * because 7.5 is cut down.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		// The back label is matched by identity. Other views act only if their tag is a String;
		// any other click does nothing.
		if (v == backView) {
			finish();
		} else if (v.getTag() instanceof String) {
			showPage((String) v.getTag());
		}
	}

	/**
	 * 显示某一页; 每页的 Fragment 以 arguments "type" 知道自己显示什么。
	 */
	private void showPage(String type) {
		// Re-selecting the current page is a no-op, so its fragment is not rebuilt. type must not
		// be null, or equals throws.
		if (type.equals(currentType)) {
			return;
		}
		currentType = type;
		for (TextView tab : tabViews) {
			// Every tab is recoloured each time: the one whose tag equals type turns red, and the
			// rest turn dark gray.
			tab.setTextColor(type.equals(tab.getTag()) ? Color.RED : Color.DKGRAY);
		}
		// Only "car" gets ShopCarFragment; "pvip", "gvip", "gcard" and any other string get
		// ShopVipFragment.
		Fragment fragment = "car".equals(type) ? ShopCarFragment.newInstance() : ShopVipFragment.newInstance();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		// replace removes the previous page's fragment from the container. commitAllowingStateLoss
		// does not throw after onSaveInstanceState, but a change made then may be missing from the
		// saved state.
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}

	/**
	 * 显示用户名和六币余额。
	 */
	final void updateViews() {
		// Reads the current user on every call, so the line reflects the latest coin6 value. With
		// no user, the line is emptied.
		UserBean user = UserManager.getUserBean();
		if (user == null) {
			accountView.setText("");
		} else {
			accountView.setText(getResources().getString(R.string.str_recharge_account) + user.getAlias() + "  "
					+ getResources().getString(R.string.str_recharge_coin6) + user.getCoin6()
					+ getResources().getString(R.string.user_coin6));
		}
	}

	/**
	 * 购买商品 prop 的价位 tid; 结果由 ShopRequestCallback 处理。
	 */
	public void buyItem(String prop, String tid) {
		// Without a logged-in user, no request is sent. The loading dialog is closed, and the
		// error path runs with code "203" and an empty message.
		UserBean user = UserManager.getUserBean();
		if (user == null) {
			dismissLoadingDialog();
			handleRequestError("203", "", this);
			return;
		}
		userInfoRetryCount = 0;
		// Sends the device token stored by DeviceUtils together with the user id, the item and its
		// price tier.
		buyEngine.buy(DeviceUtils.readToken(this), user.getId(), prop, tid);
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, getResources().getString(R.string.shop_progressBar_loading));
		}
		// Guarded so that repeated calls do not show the dialog twice.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		// Does nothing to the dialog if it was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Posted on every call, even when no dialog was showing.
		handler.sendEmptyMessage(0);
	}
}
