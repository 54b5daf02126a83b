/*
 * Shows a paged grid of the users who liked a dashboard, fetched from the likes API, under a
 * header that shows view and like counts. getContainerView reads the intent extras, builds the
 * views and adapter, and starts the first load. onRefresh resets the paging cursor startId to 0,
 * while onLoadMore reuses the cursor from the last response. Each response is merged into the
 * shared users list that the adapter displays.
 */
package com.l99.dashboard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dashboard.adapter.SameBedAdapter;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CSSameBedPersons extends BaseAct implements XRecyclerView.LoadingListener {

	private CSSameBedPersons activity;
	private long dashboardId;
	private int sameBed;
	private int pinNum;

	private LayoutInflater inflater;
	private View containerView;

	private XRecyclerView recyclerView;
	private SameBedAdapter adapter;
	private TextView viewsNum;

	private long startId;
	List<UserFull> users = new ArrayList<UserFull>();

	@Override
	protected View getContainerView() {
		// Extras must be read first because initViews calls updateViewsText, which uses sameBed
		// and pinNum.
		readIntentExtras();
		activity = this;
		inflater = LayoutInflater.from(this);
		initViews();
		initAdapter();
		return containerView;
	}

	private void initViews() {
		containerView = inflater.inflate(R.layout.same_bed_persons, null);
		recyclerView = (XRecyclerView) containerView
				.findViewById(R.id.xrecyclerview);

		View headerView = inflater.inflate(R.layout.same_bed_header, null);
		viewsNum = (TextView) headerView.findViewById(R.id.views_num);
		updateViewsText();
		RecyclerViewUtil.initRecyclerView(this, recyclerView, RecyclerViewUtil.LayoutStyle.GRID_LAYOUT, 1, 6);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingListener(this);
		recyclerView.showLoadingProgress();
		recyclerView.addHeaderView(headerView);
	}
	
	private void updateViewsText() {
		// A positive same_bed count shows both views and likes, e.g. 12 and 3; otherwise only the
		// like count is shown.
		if (sameBed > 0) {
			viewsNum.setText(sameBed + "人浏览," + pinNum + "点赞");
		} else {
			viewsNum.setText(pinNum + "人点赞");
		}
	}

	private void initAdapter() {
		adapter = new SameBedAdapter(activity, users);
		recyclerView.setAdapter(adapter);
		recyclerView.showLoadingProgress();
		onRefresh();
	}

	private void readIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			dashboardId = getIntent().getLongExtra("dashboard_id", 0);
			pinNum = getIntent().getIntExtra("pinNum", 0);
			sameBed = getIntent().getIntExtra("same_bed", 0);
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		if (sameBed > 0) {
			top.setTitle("同床记录");
		} else {
			top.setTitle("点赞列表");
		}
		top.setBackVisible(true);
	}

	@Override
	public void onRefresh() {
		// A cursor of 0 marks a fresh load, so onPersonsLoaded replaces the list instead of
		// appending to it.
		startId = 0;
		requestPersons();
	}

	@Override
	public void onLoadMore() {
		requestPersons();
	}

	private void requestPersons() {
		final NyxApiClient client = NyxApiClient.getInstance();
		client.getLikes(dashboardId, startId).enqueue(new ApiCallback<Response>() {

			@Override
			public void onResponse(Call<Response> call,
					retrofit2.Response<Response> response) {
				onPersonsLoaded(response.body());
			}

			@Override
			public void onFailure(Call<Response> call, Throwable t) {
				super.onFailure(call, t);
				finishLoading();
			}
		});
	}

	/**
	 * Used after a failed request to stop both the refresh and load-more indicators, leaving the
	 * list unchanged.
	 */
	final void finishLoading() {
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete(false);
	}

	private void setLoadMoreEnabled(boolean hasMore) {
		recyclerView.setLoadingMoreEnabled(hasMore);
	}

	private void onPersonsLoaded(Response response) {
		// The indicators stop before the response is checked, so a null or unsuccessful response
		// still ends the spinner.
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete(false);
		if (response != null && response.data != null && response.isSuccess()) {
			List<UserFull> persons = response.data.likes;
			if (startId == 0) {
				users.clear();
			}
			users.addAll(persons);
			adapter.notifyDataSetChanged();
			// The server returns the next cursor; a value of 0 or less disables load more.
			startId = response.data.startId;
			if (startId > 0) {
				setLoadMoreEnabled(true);
			} else {
				setLoadMoreEnabled(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recyclerView != null) {
			recyclerView.removeAllViews();
		}
	}

}
