/*
 * Shows a paged list of present logs for the account id passed in the fragment arguments, fetched
 * from API 221 with pull-to-refresh at both ends of the list. setAdapter attaches the adapter and
 * asks for the first page. Pulling down resets the cursor to -1 and reloads; pulling up asks for
 * the page after the stored cursor. Each response's rows are appended to mLogs and the whole list
 * is handed to the adapter. The server's startId becomes the next cursor.
 */
package com.l99.ui.gift.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.gift.adapter.PresentLogAdapter;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.utils.Log;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PresentFragView extends BaseRefreshListFrag {
	private PresentLogAdapter mPresentLogAdapter;
	private ArrayList<PresentLog> mLogs;

	private final String TAG = "ViewPresentActivity";
	/**
	 * Paging cursor: -1 means the first page, and null means the server sent no next cursor, so
	 * onRefreshMore stops. Every successful response overwrites it.
	 */
	private Long mStartId = -1L;
	private long mAccountId;
	private final int LIMIT = 20;// request_data_limit

	@Override
	protected View getContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Taken from the arguments before the base view is built, so requests can use it as
		// target_id. A missing argument gives 0.
		mAccountId = getArguments().getLong("account_id", 0);
		return super.getContainerView(inflater, container, savedInstanceState);
	}

	private Response.Listener<NYXResponse> createSuccessListener(int api) {
		Response.Listener<NYXResponse> listener = null;
		switch (api) {
		case 221:
			listener = new Response.Listener<NYXResponse>() {

				@Override
				public void onResponse(NYXResponse response) {
					setFinishRefresh();
					if (response != null && response.data != null) {
						// A -1 cursor marks a fresh load, so old rows are dropped first. The
						// cursor is replaced on the next line, so later pages append instead of
						// clearing.
						if (mStartId == -1L && mLogs != null) {
							mLogs.clear();
						}
						mStartId = response.data.startId;
						// Rows are added when a page came back and either a next cursor exists or
						// no list was made yet. For example, 20 rows with startId 500 keep
						// has-more on, and the next pull sends start_id 500.
						if (response.data.present_logs != null
								&& (mStartId != null || mLogs == null)) {
							setNotifyHasMore(true);
							if (mLogs == null) {
								mLogs = new ArrayList<PresentLog>();
							}
							mLogs.addAll(response.data.present_logs);
							mPresentLogAdapter.updateData(mLogs);
							// This counts the page just received. Fewer than 20 rows in it turns
							// off loading more.
							if (response.data.present_logs.size() < LIMIT) {
								setNotifyHasMore(false);
							}
						} else if (response.data.present_logs == null
								&& mStartId != null) {
							// No rows came back but a cursor did, so paging stops. The empty
							// placeholder appears only if nothing was loaded before.
							setNotifyHasMore(false);
							if (mLogs == null || mLogs.size() == 0) {
								// no anything
								((BaseAct) getActivity()).setEmpty(mListView,
										R.drawable.no_more_present,
										R.string.warm_no_more_present);
							}
						} else {
							// Rows arrived with a null cursor on an existing list: this is treated
							// as the last page, so it is appended and has-more is turned off.
							setNotifyHasMore(false);
							if (response.data.present_logs != null) {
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

	private Response.ErrorListener createNYXErrorListener(final int api) {
		final PresentFragView pThis = this;
		// Only closes the refresh indicator and logs. The list and cursor keep their values, so
		// the same pull can simply be repeated.
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pThis.setFinishRefresh();
				Log.i(TAG, "--->" + error.getMessage());
			}
		};
	}

	/**
	 * start_id is sent only when startid is not -1, so the first page has no start_id. Each page
	 * asks for LIMIT (20) rows.
	 */
	public void onLoadData(long startid) {
		List<ApiParam<?>> params = new ArrayList<>();
		params.add(new ApiParam<Long>("target_id", mAccountId));
		if (startid != -1L) {
			params.add(new ApiParam<Long>("start_id", startid));
		}
		params.add(new ApiParam<Integer>("limit", LIMIT));
		params.add(new ApiParam<Boolean>("uc_flag", false));
		GsonRequest<NYXResponse> request = new GsonRequest<>(
				NYXResponse.class, null, params, 221,
				NYXApi.getInstance(),
				createSuccessListener(221),
				createNYXErrorListener(107));
		// With caching off, every pull reaches the server instead of reusing an earlier page.
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	@Override
	protected void setSelf(PullToRefreshListView pullToRefreshListView) {
		pullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void onRefreshMore() {
		// A null cursor means the last page is already shown, so the footer spinner is closed
		// without a request.
		if (mStartId == null) {
			setFinishRefresh();
			return;
		}
		onLoadData(mStartId);
	}

	@Override
	protected void onRefreshAgain() {
		// Setting -1 leaves start_id out of the request and makes the success listener clear old
		// rows.
		mStartId = -1L;
		onLoadData(mStartId);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		mPresentLogAdapter = new PresentLogAdapter(getActivity());
		mListView.setAdapter(mPresentLogAdapter);
		mListView.setDividerHeight(6);
		// The first page is requested as soon as the adapter is attached.
		onLoadData(-1L);
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page-view tracking.
		MobclickAgent.onPageStart("PresentFragView");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PresentFragView");
	}
}
