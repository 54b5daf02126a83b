package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.ShopBuyRequest;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.LoadingDialog;

/**
 * 商城: 紫色VIP、黄金VIP、绿卡、座驾四个标签, 各是一个 Fragment(ShopVipFragment 或 ShopCarFragment)。
 * 取到的商品留在 vipData、carData 里, 标签切回来时不再请求。购买后重新取用户信息, 更新余额。
 * intent 的 "which" 选初始标签(pvip、gvip、gcard 或 car), 默认 pvip。
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {
	static final String[] TYPES = { "pvip", "gvip", "gcard", "car" };
	static final String[] TITLES = { "紫色VIP", "黄金VIP", "绿卡", "座驾" };

	/**
	 * VIP 和绿卡商品, 各标签共用
	 */
	ShopItemBean vipData = new ShopItemBean();
	/**
	 * 座驾商品
	 */
	ShopItemCarBean carData = new ShopItemCarBean();
	UserInfoLoader userInfoEngine;
	int userInfoRetryCount = 0;
	private final Handler handler = new ShopActivityHandler(this);
	private ShopBuyRequest buyRequest;
	private LoadingDialog loadingDialog;
	private TextView backView;
	private TextView balanceView;
	private LinearLayout tabLayout;
	private FrameLayout contentLayout;
	private int selectedTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());
		userInfoEngine = new UserInfoLoader(new ShopUserInfoCallback(this));
		buyRequest = new ShopBuyRequest(new ShopRequestCallback(this));
		backView.setOnClickListener(this);
		handler.sendEmptyMessage(0);
	}

	private View buildLayout() {
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setPadding(pad, pad, pad, pad);
		backView = new TextView(this);
		backView.setText("返回");
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(backView, backParams);
		TextView title = new TextView(this);
		title.setText("商城");
		title.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(title, titleParams);
		balanceView = new TextView(this);
		RelativeLayout.LayoutParams balanceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		balanceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		balanceParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(balanceView, balanceParams);
		root.addView(titleBar);

		tabLayout = new LinearLayout(this);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < TYPES.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad, pad, pad);
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		root.addView(tabLayout);

		contentLayout = new FrameLayout(this);
		contentLayout.setId(View.generateViewId());
		root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		return root;
	}

	/**
	 * 显示余额, 第一次时按 intent 的 "which" 打开标签。
	 */
	final void updateViews() {
		if (UserManager.getUser() != null && UserManager.getUser().coin6 != null) {
			balanceView.setText(UserManager.getUser().coin6 + "六币");
		}
		if (selectedTab == -1) {
			String which = getIntent().getStringExtra("which");
			int index = 0;
			for (int i = 0; i < TYPES.length; i++) {
				if (TYPES[i].equals(which)) {
					index = i;
				}
			}
			selectTab(index);
		}
	}

	private void selectTab(int index) {
		if (index == selectedTab) {
			return;
		}
		selectedTab = index;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? Color.rgb(0xff, 0x4e, 0x6d) : Color.DKGRAY);
		}
		Fragment fragment = "car".equals(TYPES[index]) ? ShopCarFragment.newInstance() : ShopVipFragment.newInstance();
		Bundle args = new Bundle();
		args.putString("type", TYPES[index]);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(contentLayout.getId(), fragment).commitAllowingStateLoss();
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "加载中...");
		}
		if (!isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		updateViews();
	}

	/**
	 * 购买 prop 的 tid 价位; 成功后重新取用户信息(ShopRequestCallback)。
	 */
	public void buyProp(String prop, String tid) {
		if (UserManager.getUser() == null) {
			dismissLoadingDialog();
			handleRequestError("203", "", this);
			return;
		}
		showLoadingDialog();
		buyRequest.buy(DeviceUtils.readToken(this), UserManager.getUser().getId(), prop, tid);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v.getTag() instanceof Integer) {
			selectTab(((Integer) v.getTag()).intValue());
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
