/*
 * Shows three bill histories as ViewPager pages, one fragment per page, with three radio buttons
 * as tabs and a label for the last income of the selected kind. getContainerView adds views,
 * buttons and fragments in the same order, so the tab index, page index and fragment index all
 * agree. A tab click moves the pager. The pager's page-selected callback then stores the index in
 * currentTab and redraws through updateTabView. A balance request sent at the end of setup fills
 * the income fields later and redraws again, while tab 0 shows balance, which only setBalance
 * changes.
 */
package com.l99.ui.pay.act;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.pay.credithistory.CSCreditHistoryFrag;
import com.l99.ui.pay.goldhistory.CSBedMoneyHistoryFrag;
import com.l99.ui.pay.pointhistory.CSBedPointHistoryFrag;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSCostHistoryAct extends BaseAct implements
		View.OnClickListener {

	/**
	 * Index of the selected page, 0 to 2; it indexes radioButtons and picks which income is shown.
	 */
	int currentTab = 0;

	private HeaderBackTopView headerView;

	/**
	 * Package-private so CostHistoryPagerAdapter can serve pages from it; its order must match
	 * radioButtons.
	 */
	final List<Fragment> fragments = new ArrayList<>();

	private ViewPager viewPager;

	private View rl_balance_types;

	private TextView tvAward;

	private final List<RadioButton> radioButtons = new ArrayList<>();

	/**
	 * Shown on tab 0; written only by setBalance, so it stays 0 until that is called.
	 */
	private int balance;

	private TextView incom_negative;

	/**
	 * Filled from the balance response and shown on tab 1, while bedLastIncome below is shown on
	 * tab 2.
	 */
	private int longbiLastIncome;

	private int bedLastIncome;

	@Override
	protected void setTitleTop(HeaderBackTopView headerView) {
		this.headerView = headerView;
		this.headerView.setVisibility(View.VISIBLE);
		this.headerView.setBackVisible(true);
		this.headerView.setTitle("账单记录");
	}

	@Override
	protected View getContainerView() {
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.fragment_cost_history, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.cost_viewpager);
		rl_balance_types = rootView.findViewById(R.id.radioGroup);

		final RadioButton rbtnExperience = (RadioButton) rootView
				.findViewById(R.id.credit);
		final RadioButton rbtnLongbi = (RadioButton) rootView.findViewById(R.id.bed_money);
		final RadioButton rbtnBedPoint = (RadioButton) rootView
				.findViewById(R.id.bed_point);
		tvAward = (TextView) rootView.findViewById(R.id.income);
		incom_negative = (TextView) rootView.findViewById(R.id.num_tag);
		// Added in page order (credit 0, bed_money 1, bed_point 2), matching the fragments added
		// below and the cases in onClick.
		radioButtons.add(rbtnExperience);
		radioButtons.add(rbtnLongbi);
		radioButtons.add(rbtnBedPoint);
		rbtnExperience.setOnClickListener(this);
		rbtnLongbi.setOnClickListener(this);
		rbtnBedPoint.setOnClickListener(this);
		fragments.add(new CSCreditHistoryFrag());
		fragments.add(new CSBedMoneyHistoryFrag());
		fragments.add(new CSBedPointHistoryFrag());
		CostHistoryPagerAdapter fragmentAdapter = new CostHistoryPagerAdapter(
				this, getSupportFragmentManager());
		viewPager.setAdapter(fragmentAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps currentTab in step with swipes as well as tab clicks, since onClick only
				// moves the pager.
				currentTab = position;
				updateTabView();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Runs after the views exist, because the response handler writes into tvAward through
		// updateTabView.
		loadBalance();
		return rootView;
	}

	final void updateTabView() {
		// Checks the button here too, because a swipe reaches this method without any click.
		radioButtons.get(currentTab).setChecked(true);
		radioButtons.get(0).setText("积分");
		radioButtons.get(1).setText("床币");
		radioButtons.get(2).setText("床点");

		if (currentTab == 0) {
			AppUtils.reportEventWithParam("积分", "billP_type_click");
			incom_negative.setText("昨日积分收益:");
			// A positive value gets an explicit plus sign, and zero or negatives print as they
			// are: 5 shows "+5", 0 shows "0", -3 shows "-3".
			if (balance > 0) {
				tvAward.setText("+" + balance);
			} else {
				tvAward.setText("" + balance);
			}
			tvAward.setTextColor(ActivityCompat.getColor(this, R.color.points_color));
		} else if (currentTab == 1) {
			AppUtils.reportEventWithParam("床币", "billP_type_click");
			incom_negative.setText("昨日床币收益:");
			if (longbiLastIncome > 0) {
				tvAward.setText("+" + longbiLastIncome);
			} else {
				tvAward.setText("" + longbiLastIncome);
			}
			tvAward.setTextColor(ActivityCompat.getColor(this, R.color.ffbd48));
		} else {
			AppUtils.reportEventWithParam("床点", "billP_type_click");
			incom_negative.setText("昨日床点收益:");
			if (bedLastIncome > 0) {
				tvAward.setText("+" + bedLastIncome);
			} else {
				tvAward.setText("" + bedLastIncome);
			}
			tvAward.setTextColor(ActivityCompat.getColor(this, R.color.bg_header));
		}
	}

	@Override
	public void onClick(final View v) {
		// Each id maps to the page of the same index; the pager's listener then updates the tab,
		// so no redraw is done here.
		switch (v.getId()) {
		case R.id.credit:
			viewPager.setCurrentItem(0);
			break;
		case R.id.bed_money:
			viewPager.setCurrentItem(1);
			break;
		case R.id.bed_point:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * 获取用户账户余额
	 */
	private void loadBalance() {
		NyxApiClient.getInstance().getBalance().enqueue(new ApiCallback<NYXResponse>() {
			@Override
			public void onResponse(final Call<NYXResponse> call,
					final Response<NYXResponse> response) {
				// Passed on only when a body arrived; an empty or error response changes nothing.
				final NYXResponse body = response.body();
				if (body != null) {
					handleBalanceResponse(body);
				}
			}
		});
	}

	private void handleBalanceResponse(@NonNull NYXResponse response) {
		// Income fields are only touched when a user is present; a failed response shows its
		// message as a toast instead.
		if (response.isSuccess() && response.data != null) {
			if (DoveboxApp.getInstance()
					.getUser() != null) {
				// Stores the money on the current user, then posts the money and bed_money on the
				// default EventBus for any subscribers.
				DoveboxApp.getInstance().getCurrentUser().user_money = response.data.longbi_money;
				longbiLastIncome = (int) response.data.longbi_last_income;
				bedLastIncome = (int) response.data.bed_last_income;
				EventBus.getDefault().post(
						new MillisHolder((int) response.data.longbi_money));

				EventBus.getDefault().post(
						new DurationHolder(response.data.bed_money));
				// Redraws so the newly loaded income appears if its tab is selected.
				updateTabView();
			}
		} else {
			CustomToast.showMessage(response.message);
		}
	}

	public void setBalance(int balance) {
		this.balance = balance;
		// Redraws only while tab 0 is showing and the views exist; otherwise the value waits for
		// the next updateTabView.
		if (currentTab == 0 && tvAward != null) {
			if (this.balance > 0) {
				tvAward.setText("+" + this.balance);
			} else {
				tvAward.setText("" + this.balance);
			}
		}
	}

}
