/*
 * Lets the user recharge with a phone top-up card. It shows the account alias and coin balance, a
 * card-type popup from payTypeList and an amount popup from mobileList or unicomList. The confirm
 * button starts MobilePayActivity for a result. Pay info is requested once at creation, and every
 * return from that screen reloads user info.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sdk.sixrooms.ui.phone.BaseActivity;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.pay.adapter.PaySelectAdapter;
import cn.v6.sixrooms.pay.bean.PaySelectBean;
import cn.v6.sixrooms.pay.presenter.PayInfoPresenter;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PayCardActivity extends BaseActivity implements OnClickListener{
	
	private PayInfoPresenter payInfoPresenter;
	
	private Resources resources;
	
	private RelativeLayout rootLayout;

	private RelativeLayout backLayout;

	private TextView titleView;
	
	private TextView rightView;
	
	private RelativeLayout selectLayout;
	
	private TextView accountView;
	
	private TextView coinView;
	
	private TextView selectMoneyView;
	
	private RelativeLayout paySupplyLayout;
	
	TextView supplyContentView;
	
	TextView payInfoView;
	
	private UserInfoLoader userInfoLoader;
	
	TextView warnView;
	
	PaySelectAdapter selectAdapter;
	
	/**
	 * Chosen card type. Its getId() selects the amount list in showSelectPopup and is sent to
	 * MobilePayActivity under "id".
	 */
	PaySelectBean selectedBean;
	
	List<PaySelectBean> payTypeList;
	
	/**
	 * Backing list for the amount popup's adapter. It is refilled in place, so the adapter keeps
	 * pointing at the same list.
	 */
	List<PaySelectBean> selectList;
	
	/**
	 * Amount choices for card type id 0. showSelectPopup copies them with addAll, which throws if
	 * this is still null when that branch runs.
	 */
	List<PaySelectBean> mobileList;
	
	List<PaySelectBean> unicomList;
	
	PaySelectBean selectedMoney;
	
	/**
	 * Both popups are created on first use and reused on later clicks.
	 */
	PopupWindow supplyPopup;
	
	PopupWindow selectPopup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_activity_paycard);
		
		resources = getResources();
		
		// Order matters: initData writes into the views that initViews finds and reads the
		// resources set above.
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		titleView = (TextView) findViewById(IdRes.tv_title);
		backLayout = (RelativeLayout) findViewById(IdRes.rl_back);
		backLayout.setOnClickListener(this);
		rightView = (TextView) findViewById(IdRes.tv_right);
		accountView = (TextView) findViewById(IdRes.tv_account);
		coinView = (TextView) findViewById(IdRes.tv_coin6);
		selectMoneyView = (TextView) findViewById(IdRes.tv_select_money);
		paySupplyLayout = (RelativeLayout) findViewById(IdRes.rl_pay_supply);
		supplyContentView = (TextView) findViewById(IdRes.tv_pay_supply_content);
		selectLayout = (RelativeLayout) findViewById(IdRes.rl_pay_info_select);
		payInfoView = (TextView) findViewById(IdRes.tv_pay_info);
		warnView = (TextView) findViewById(IdRes.tv_warn_info);
		rootLayout = (RelativeLayout) findViewById(IdRes.payCardView);
	}

	private void initData() {
		selectList = new ArrayList<PaySelectBean>();
		titleView.setText(resources.getString(StringIds.str_pay_card));
		setAccountInfo();
		String payMoneySelect = resources.getString(StringIds.str_pay_select_money);
		SpannableStringBuilder builder = new SpannableStringBuilder(payMoneySelect);
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text));
		// Colors from index 7 up to, but not including, the last character; for a 12-character
		// string that is indexes 7 to 10. The string needs at least 8 characters, or setSpan
		// throws.
		builder.setSpan(foregroundSpan, 7, payMoneySelect.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		selectMoneyView.setText(builder);
		
		payTypeList = new ArrayList<PaySelectBean>();
		PaySelectBean item0 = new PaySelectBean(0, 0, resources.getString(StringIds.str_pay_mobile_m));
		PaySelectBean item1 = new PaySelectBean(0, 1, resources.getString(StringIds.str_pay_mobile_u));
		payTypeList.add(item0);
		payTypeList.add(item1);
		selectedBean = payTypeList.get(0);
		
		payInfoPresenter = new PayInfoPresenter(new PayCardPayInfoCallback(this));
		String devId = DeviceUtils.getDeviceId(this);
		// Falls back to an empty user id when no user is stored or its id is empty.
		String userId = (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getId())) ? UserManager.getUser().getId() : "";
		payInfoPresenter.loadPayInfo(devId, userId);
	}

	private void initListeners() {
		rightView.setOnClickListener(this);
		paySupplyLayout.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.rl_pay_supply) {
			showSupplyPopup();
		} else if (id == IdRes.rl_pay_info_select) {
			showSelectPopup();
		} else if (id == IdRes.rl_back) {
			finish();
		} else if (id == IdRes.tv_right) {
			// Ignores rapid repeat taps and any tap made before an amount is chosen. Request code
			// 0 makes onActivityResult run when MobilePayActivity closes.
			if (!ClickUtils.isFastClick() && selectedMoney != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("curSelectedMoney", selectedMoney);
				bundle.putInt("id", selectedBean.getId());
				Intent intent = new Intent(this, MobilePayActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}
	}

	private void showSelectPopup() {
		// The popup is built only when none exists and selectList already has entries. Once built,
		// this method reuses it without refilling, so choosing another card type later does not
		// change the amounts shown here.
		if (selectPopup == null && selectList.size() > 0) {
			View payCardView = View.inflate(this, LayoutRes.sixrooms_phone_pay_select_list, null);
			// Width matches the row. A non-null background lets the focusable popup close on
			// outside touches and the back key on older Android versions.
			selectPopup = new PopupWindow(payCardView, selectLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
			selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ListView selectList  = (ListView) payCardView.findViewById(IdRes.mListView);
			if (selectedBean.getId() == 0) {
				this.selectList.clear();
				this.selectList.addAll(mobileList);
			} else if (selectedBean.getId() == 1){
				this.selectList.clear();
				this.selectList.addAll(unicomList);
			}
			selectAdapter = new PaySelectAdapter(this, this.selectList);
			selectList.setAdapter(selectAdapter);
			selectList.setOnItemClickListener(new PayCardSelectItemListener(this));
		}
		if (selectPopup != null) {
			// A y offset of minus the row's height moves the drop-down up, so it opens over the
			// row instead of below it.
			selectPopup.showAsDropDown(selectLayout, 0, -selectLayout.getHeight());
		}
	}
	
	private void showSupplyPopup() {
		if (supplyPopup == null) {
			View payCardView = View.inflate(this, LayoutRes.sixrooms_phone_pay_select_list, null);
			supplyPopup = new PopupWindow(payCardView, paySupplyLayout.getWidth(), LayoutParams.WRAP_CONTENT,  true);
			supplyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ListView supplyList  = (ListView) payCardView.findViewById(IdRes.mListView);
			supplyList.setAdapter(new PaySelectAdapter(this, payTypeList));
			supplyList.setOnItemClickListener(new PayCardSupplyItemListener(this));
		}
		supplyPopup.showAsDropDown(paySupplyLayout, 0,-paySupplyLayout.getHeight());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void onPayInfoLoaded(String result, String message) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on every return, whatever the request or result code, so a cancelled payment also
		// reloads user info. The loader is created once and reused.
		if (userInfoLoader == null) {
			userInfoLoader = new UserInfoLoader(new PayCardUserInfoCallback(this));
		}
		userInfoLoader.loadUserInfo(DeviceUtils.getDeviceId(this), "");
	}
	
	final void setAccountInfo() {
		if (UserManager.getUser() == null) {
			return;
		}
		String userName = UserManager.getUser().getAlias();
		String accountText = resources.getString(StringIds.str_recharge_account) + userName;
		SpannableStringBuilder builder1 = new SpannableStringBuilder(accountText);
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text));
		// Colors from the first occurrence of the alias to the end. indexOf finds the earliest
		// match, so an alias that also appears in the label prefix starts the color there.
		builder1.setSpan(foregroundSpan, accountText.indexOf(userName), accountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountView.setText(builder1);

		String coin6 = UserManager.getUser().getRawCoin6();
		String coinText = resources.getString(StringIds.str_recharge_coin6) + coin6 + resources.getString(StringIds.user_coin6);
		SpannableStringBuilder builder2 = new SpannableStringBuilder(coinText);
		ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(resources.getColor(ColorRes.red_pay_text));
		// Colors the balance plus the unit text after it, located the same way as the alias above.
		builder2.setSpan(foregroundSpan2, coinText.indexOf(coin6), coinText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		coinView.setText(builder2);
	}
	
}
