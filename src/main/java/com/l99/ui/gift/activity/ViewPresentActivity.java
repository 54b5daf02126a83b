/*
 * Shows a paged list of gifts received by one account. setTitleTop reads the gift count and the
 * account id from the intent, and setAdapter attaches the adapter and requests the first page with
 * cursor -1. onLoadData sends an uncached GsonRequest for api 221, and the success listener merges
 * each page into mLogs, hands the list to the adapter and stores the server's startId as the next
 * cursor. A pull for more reuses that cursor, and a pull-down resets it to -1 so the next page
 * replaces the list.
 */
package com.l99.ui.gift.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.gift.adapter.PresentLogAdapter;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.utils.Log;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已收礼物列表
 */
public class ViewPresentActivity extends BaseRefreshListAct {

	private final String TAG = "ViewPresentActivity";

	/**
	 * This is the paging cursor. A value of -1 means a first-page request with no start_id sent,
	 * and null means the server returned no cursor, so no further page is requested.
	 */
	private Long mStartId = -1l;// 初始默认值
	/**
	 * The page size is sent as limit and is compared with the size of each page received.
	 */
	private final int LIMIT = 20;

	private ArrayList<PresentLog> mLogs;// 已收礼物

	private PresentLogAdapter mPresentLogAdapter;
	/**
	 * Taken from the "account_id" extra, or 0 when that extra is absent.
	 */
	private long mAccountId;// 个人currentAccountId

	private int mPresentCount;// 已收礼物数

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * Only api 221 yields a listener; any other value returns null.
	 */
	private Response.Listener<NYXResponse> createSuccessListener(int api) {
		Response.Listener<NYXResponse> listener = null;
		switch (api) {
		case 221: // 查询用户收礼历史
			listener = new Response.Listener<NYXResponse>() {

				@Override
				public void onResponse(NYXResponse response) {
					// The refresh indicator is reset before any check, so it ends even when the
					// response or its data is null.
					setFinishRefresh();
					if (null != response && null != response.data) {
						// The cursor is -1 only for a first-page or pull-down request, so only
						// those clear the old rows before the new page is added.
						if (mStartId == -1l && mLogs != null) {
							mLogs.clear();
						}
						// From here on the server's startId drives paging; null means there is
						// nothing after this page.
						mStartId = response.data.startId;
						// This branch runs when the page has items and either a cursor came back
						// or no list exists yet, as on the very first response.
						if (null != response.data.present_logs && (mStartId != null || mLogs == null)) {
							setNotifyHasMore(true);// 下次可能还有存在加载更多
							if (null == mLogs) {
								mLogs = new ArrayList<PresentLog>();
							}
							mLogs.addAll(response.data.present_logs);
							mPresentLogAdapter.updateData(mLogs);
							// This compares the page just received. For example, a page of 15
							// items is under LIMIT (20), so paging stops.
							if (response.data.present_logs.size() < LIMIT) {
								setNotifyHasMore(false);// 无更多数据
							}
						} else if (null == response.data.present_logs && null != mStartId) {
							setNotifyHasMore(false);// 无更多数据
							if (null == mLogs || mLogs.size() == 0) {
								setEmpty(mListView, R.drawable.no_more_present, R.string.warm_no_more_present);
							}
						} else {
							setNotifyHasMore(false);// 无更多数据
							if (null != response.data.present_logs) {
								mLogs.addAll(response.data.present_logs);
								mPresentLogAdapter.updateData(mLogs);
							}
						}
					}
				}
			};
			break;
		default:
			break;
		}
		return listener;
	}

	/**
	 * The listener resets the refresh state and shows the Volley error message both in the log and
	 * in a toast.
	 */
	private Response.ErrorListener createNYXErrorListener(final int errorCode) {// 创建错误监听
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				setFinishRefresh();// 重置刷新
				Log.i(TAG, "--->" + error.getMessage());
				BedToast.show(error.getMessage());
			}
		};
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
	}

	/* 接口 */
	public void onLoadData(long startId) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam("target_id", mAccountId)); // 目标用户
		// The start_id parameter is left out for the first page, so the server starts from the
		// newest entries.
		if (startId != -1) {
			params.add(new ApiParam("start_id", startId));
		}
		params.add(new ApiParam("limit", LIMIT));
		params.add(new ApiParam("uc_flag", false));
		GsonRequest<NYXResponse> gson = new GsonRequest<NYXResponse>(NYXResponse.class, null, params,
				221, NYXApi.getInstance(),
				createSuccessListener(221),
				createNYXErrorListener(107));
		// Caching is off, so each pull fetches fresh data instead of a stored reply.
		gson.setShouldCache(false);
		VolleyManager.getInstance().add(gson, this);
	}

	protected void setSelf(PullToRefreshListView pullToRefreshListView) {
		pullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);
		// Mode BOTH allows pulling from either end of the list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView mListView) {
		mPresentLogAdapter = new PresentLogAdapter(this);
		mListView.setAdapter(mPresentLogAdapter);
		mListView.setDividerHeight(6);
		// The first page is requested as soon as the adapter is attached, using the -1 cursor.
		onLoadData(-1l);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void onRefreshMore() {
		// A null cursor means the last response had no next page, so the indicator is simply
		// stopped without a request.
		if (null == mStartId) {
			setFinishRefresh();
			return;
		}
		onLoadData(mStartId);
	}

	@Override
	protected void onRefreshAgain() {
		// Resetting to -1 makes the success listener clear the list, and makes onLoadData omit
		// start_id.
		mStartId = -1l;
		onLoadData(mStartId);
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		// The count is used only in the title; for example, an extra of 5 gives "... ( 5个 )".
		mPresentCount = getIntent().getIntExtra("count", 0);
		top.setTitle(getResources().getString(R.string.present_received) + " ( " + mPresentCount + "个 )");
		top.setBackVisible(true);
		// onLoadData sends this id as target_id, so a load made before this line runs would send
		// 0.
		mAccountId = getIntent().getLongExtra("account_id", 0);

	}
}
