/*
 * Account screen that hosts a RechargeLongbiFragment, with a header option leading to the bill
 * history screen and a back button that reports an event. The fragment receives the starting
 * intent's extras as its arguments, such as the recharge_type sent from the record screen.
 */
package com.l99.ui.pay.act;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.ui.pay.rechargelongbi.RechargeLongbiFragment;
import com.l99.widget.HeaderBackTopView;

/**
 * 充值
 */
public class RechargeActivity extends BaseAct {

	private View containerView;

	@Override
	protected void setTitleTop(HeaderBackTopView headerView) {
		headerView.setTitle("我的账户");
		headerView.setBackVisible(true);
		headerView.setOption("账单明细", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens CSCostHistoryAct with no arguments, then reports the click.
				Navigator.startActivity(RechargeActivity.this,
						CSCostHistoryAct.class, null,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				AppUtils.reportEvent("myAccountP_details_click");
			}
		});
		headerView.getViewTopBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the event, then goes through onBackPressed so the back stack rule below
				// applies.
				AppUtils.reportEvent("billP_back_click");
				onBackPressed();
			}
		});
	}

	@Override
	protected View getContainerView() {
		containerView = LayoutInflater.from(this).inflate(
				R.layout.act_recharge, null);
		TextView qqNumber = (TextView) containerView
				.findViewById(R.id.qq_number);
		// Colours the text from the first "QQ" to its end in orange.
		SpannableString span = new SpannableString(qqNumber.getText()
				.toString());
		span.setSpan(
				new ForegroundColorSpan(getResources()
						.getColor(R.color.orange_new)), qqNumber.getText()
						.toString().indexOf("QQ"), span.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		qqNumber.setText(span);
		return containerView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState != null) {
			return;
		}
		RechargeLongbiFragment longbiRechargeFragment = new RechargeLongbiFragment();
		if (getIntent() != null && getIntent().getExtras() != null) {
			longbiRechargeFragment.setArguments(getIntent().getExtras());

		}
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_recharge, longbiRechargeFragment)
				.commit();

	}

	@Override
	public void onBackPressed() {
		int stackSize = getSupportFragmentManager().getBackStackEntryCount();
		// With exactly one back stack entry the activity closes instead of popping it; with more,
		// the default back handling pops one.
		if (stackSize == 1) {
			finish();
			return;
		}
		super.onBackPressed();
	}
}
