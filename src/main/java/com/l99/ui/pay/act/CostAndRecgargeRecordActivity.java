/*
 * Lists coin log entries for one of two balance types in a pull-to-refresh list. A radio group
 * switches between the types, and a header option opens RechargeActivity. Type 0 pages by page
 * number and type 1 by a start id the server returns, and each load also refetches the balance. A
 * response is dropped when the type or the page or cursor has moved on since its request. A type
 * switch detaches the list adapter until the next non-empty result reattaches it.
 */
package com.l99.ui.pay.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.bed.R;
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 充值记录 消费记录
 *
 */
public class CostAndRecgargeRecordActivity extends BaseRefreshListAct {

	/**
	 * Created in setAdapter and shared by both types; each type hands it its own list.
	 */
	private GoldLogAdapter adapter;
	/** 金币记录 */
	private ArrayList<GoldLog> logs;

	/**
	 * Accumulated entries for type 1; cleared when a load starts from start id 0.
	 */
	private ArrayList<GoldLog> userLogs;
	/**
	 * Next page to request for type 0; starts at 1 and rises by one after each successful
	 * response.
	 */
	int page = 1;

	Bundle rechargeArgs;
	/**
	 * Cursor for type 1: 0 requests the first page, and each successful response replaces it with
	 * its startId.
	 */
	long lastStartId = 0;
	private final int pageSize = 20;
	/**
	 * 0=长币余额
	 *
	 *1=床点余额
	 */
	int balanceType = 0;
	/**
	 * Set by a type switch, which detaches the adapter; the first non-empty result of the new type
	 * reattaches it and clears the flag.
	 */
	boolean needsNewAdapter = false;
	final static String[] titles = new String[] { "账单记录", "账单记录" };

	HeaderBackTopView headerView;

	@Override
	protected void setTitleTop(HeaderBackTopView headerView) {
		this.headerView = headerView;
		headerView.setVisibility(View.VISIBLE);
		headerView.setBackVisible(true);
		headerView.setTitle(titles[0]);
		headerView.setOption("充值", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the selected balance type as "recharge_type" along with the navigation.
				rechargeArgs = new Bundle();
				rechargeArgs.putInt("recharge_type", balanceType);
				Navigator
						.startActivity(CostAndRecgargeRecordActivity.this,
								RechargeActivity.class, rechargeArgs, 74,
								R.anim.slide_in_from_right,
								R.anim.slide_out_to_left);
			};
		});
	}

	private void loadPageLogs(final int page) {
		NyxApiClient.getInstance().getGoldLogs(page, pageSize).enqueue(new ApiCallback<NYXResponse>() {
			@Override
			public void onResponse(final Call<NYXResponse> call,
					final Response<NYXResponse> response) {
				// Drops the response if the user switched to type 1 or the page number has moved
				// since this request, so a late reply cannot append to the wrong list; a page 2
				// reply arriving after pull-again reset page to 1 is ignored.
				if (balanceType == 0 && page == CostAndRecgargeRecordActivity.this.page) {
					handleGoldLogs(response.body());
				}
			}
		});
	}

	private void loadIdLogs(final long current) {
		NyxApiClient.getInstance().getBedUserLogs(current, pageSize).enqueue(new ApiCallback<NYXResponse>() {
			@Override
			public void onResponse(final Call<NYXResponse> call,
					final Response<NYXResponse> response) {
				// Same staleness check for type 1, keyed on the cursor sent with the request.
				if (balanceType == 1 && current == lastStartId) {
					handleBedLogs(response.body());
				}
			}
		});
	}

	private void loadLogs(int type) {
		// The balance is refetched on every list load, including load-more.
		loadBalance();
		switch (type) {
		case 0:
			loadPageLogs(page);
			break;
		case 1:
			loadIdLogs(lastStartId);
			break;
		}

	}

	private void handleBedLogs(NYXResponse response) {
		finishRefreshing();

		// Code 1000 with data is success. Anything else, or no body, shows the empty view.
		if (response == null || response.code != ResponseCode.NYX_CODE_SUCCESS || response.data == null) {
			showEmpty();
		} else {
			// A cursor of 0 means this response is the first page, so earlier entries are dropped
			// before appending.
			if (lastStartId == 0 && userLogs != null) {
				userLogs.clear();
			}
			// The cursor advances even when the returned list is empty.
			lastStartId = response.data.startId;
			int size = response.data.beduserlogs == null ? 0 : response.data.beduserlogs.size();
			if (response.data.beduserlogs == null || size <= 0) {
				showEmpty();
			} else {
				setNotifyHasMore(true);
				if (userLogs == null) {
					userLogs = new ArrayList<GoldLog>();
				}
				userLogs.addAll(response.data.beduserlogs);
				if (needsNewAdapter) {
					needsNewAdapter = false;
					mListView.setAdapter(adapter);
				}
				adapter.setItems(userLogs);
				// A start id of 1 ends paging; otherwise a short page does, e.g. 12 entries with
				// pageSize 20 means no more, while exactly 20 leaves load-more on.
				if (lastStartId == 1) {
					setNotifyHasMore(false);
				} else {
					if (size < pageSize) {
						setNotifyHasMore(false);
					}
				}
			}
		}
	}

	private void handleGoldLogs(NYXResponse response) {
		finishRefreshing();

		if (response == null || response.code != ResponseCode.NYX_CODE_SUCCESS) {
			showEmpty();
		} else {
			// Page 1 means a fresh load, so old entries are discarded.
			if (page == 1) {
				if (logs != null) {
					logs.clear();
				}
			}
			// Incremented before the size check, so an empty page still advances it.
			page++;
			int size = response.data == null || response.data.logs == null ? 0 : response.data.logs.size();
			if (response.data == null || response.data.logs == null
					|| size <= 0) {
				showEmpty();
			} else {
				setNotifyHasMore(true);
				if (logs == null) {
					logs = new ArrayList<GoldLog>();
				}
				logs.addAll(response.data.logs);
				if (needsNewAdapter) {
					needsNewAdapter = false;
					mListView.setAdapter(adapter);
				}
				adapter.setItems(logs);
				// Fewer than pageSize entries means this was the last page.
				if (size < pageSize) {
					setNotifyHasMore(false);
				}
			}
		}
	}

	/**
	 * Shows the no-more-logs placeholder and turns load-more off.
	 */
	private void showEmpty() {
		setEmpty(pullToRefreshListView.getRefreshableView(),
				R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
		setNotifyHasMore(false);
		finishRefreshing();
	}

	private void finishRefreshing() {
		setFinishRefresh();
	}

	/**
	 * 获取用户账户余额
	 */
	private void loadBalance() {

		NyxApiClient.getInstance().getBalance().enqueue(new ApiCallback<NYXResponse>() {

			@Override
			public void onResponse(final Call<NYXResponse> call,
					final Response<NYXResponse> response) {
				handleBalance(response.body());
			}
		});
	}

	final void handleBalance(NYXResponse response) {

		// A missing body or failed response toasts its message, or an empty string when there is
		// no body.
		if (response != null && response.isSuccess() && response.data != null) {
			if (DoveboxApp.getInstance()
					.getUser() != null) {
				DoveboxApp.getInstance().getCurrentUser().user_money = response.data.longbi_money;
				String rightBalance = "" + (int) response.data.longbi_last_income;
				String leftBalance = String
						.valueOf((int) response.data.bed_last_income);
				EventBus.getDefault().post(
						new MillisHolder((int) response.data.longbi_money));

				EventBus.getDefault().post(
						new DurationHolder(response.data.bed_money));
				// Hands yesterday's incomes for both types, plus the type-switch listener, to the
				// inherited balance view.
				initBalanceView(balanceType, rightBalance, leftBalance, onBalanceTypeCheckedListener());
			}
		} else {
			CustomToast.showMessage(response != null ? response.message : "");
		}
	}

	private RadioGroup.OnCheckedChangeListener onBalanceTypeCheckedListener() {
		return new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Each branch resets only the cursor of the newly selected type; the other type
				// keeps its position.
				if (R.id.rbtn_longbi_balance == checkedId) {
					headerView.setTitle(titles[0]);
					balanceType = 0;
					page = 1;
					rg_balance_types
							.setBackgroundResource(R.drawable.bg_mypresent_list_2);
				} else if (R.id.rbtn_bed_point_balance == checkedId) {
					headerView.setTitle(titles[1]);
					balanceType = 1;
					lastStartId = 0;
					rg_balance_types
							.setBackgroundResource(R.drawable.bg_mypresent_list_1);
				}
				needsNewAdapter = true;
				// Clearing the adapter hides the previous type's rows at once; a handler restores
				// it when new rows arrive.
				mListView.setAdapter(null);
				mListView.setSelection(0);
				loadLogs(balanceType);

			}
		};
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void setEmpty(ListView mListView, int emptyBg, int emptyHint) {
		if (mListView != null) {
			LayoutInflater inflater = LayoutInflater
					.from(CostAndRecgargeRecordActivity.this);
			View empty = mListView.getEmptyView();
			// The empty view is built only once; later calls leave the existing one, with its
			// image and text, untouched.
			if (empty == null) {
				empty = inflater.inflate(R.layout.empty_view, null);
				ImageView iv = (ImageView) empty
						.findViewById(R.id.nomoredata);
				iv.setImageResource(emptyBg);
				TextView tv = (TextView) empty
						.findViewById(R.id.nomoredesc);
				tv.setText(emptyHint);
				mListView.setEmptyView(empty);
				mListView.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView view) {
		view.setLayoutAnimation(LayoutAnimations.createListAnimation());
		view.setDivider(null);
		adapter = new GoldLogAdapter(this);
		view.setAdapter(adapter);
		view.setDivider(null);
		view.setDividerHeight(8);
		setBalanceVisible();
		// The first load always uses type 0, matching the initial value of balanceType.
		loadLogs(0);
	}

	@Override
	protected void onRefreshMore() {
		loadLogs(balanceType);
	}

	@Override
	protected void onRefreshAgain() {
		page = 1;
		lastStartId = 0;
		// Both cursors are reset, so either type restarts from its first page.
		loadLogs(balanceType);
	}
}
