/*
 * Lists the users who liked a dashboard in a pull-to-refresh ListView and opens a user's space
 * when a row is tapped. setAdapter reads the dashboard id from the intent, binds the adapter and
 * starts the first request. onRefreshAgain resets the startId cursor to 0, and onRefreshMore
 * continues from the cursor in the last response. Each response updates the shared users list and
 * the has-more state.
 */
package com.l99.dashboard.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.dashboard.adapter.UserListAdapter;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ShowPinUserListActivity extends BaseRefreshListAct implements AdapterView.OnItemClickListener {

	private long dashboardId;
	private long startId = 0;
	private List<User> users = new ArrayList<User>();
	private UserListAdapter adapter;

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setBackVisible(true);
		top.setTitle("点赞列表");
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView) {
		dashboardId = getIntent().getLongExtra("dashboard_id", 0);
		listView.setOnItemClickListener(this);
		adapter = new UserListAdapter(this, users);
		listView.setAdapter(adapter);
		requestUsers();
	}

	private void requestUsers() {
		final NyxApiClient client = NyxApiClient.getInstance();
		// Only onResponse is overridden, so failures are left to ApiCallback's own handling.
		client.getLikes(dashboardId, startId).enqueue(new ApiCallback<Response>() {

			@Override
			public void onResponse(Call<Response> call,
					retrofit2.Response<Response> response) {
				onUsersLoaded(response.body());
			}
		});
	}

	final void onUsersLoaded(Response response) {
		setFinishRefresh();
		if (response != null && response.data != null && response.isSuccess()) {
			List<UserFull> users = response.data.likes;
			// A cursor of 0 means a fresh load, so the list is replaced rather than appended to.
			if (startId == 0) {
				this.users.clear();
			}
			this.users.addAll(users);
			adapter.setUsers(this.users);
			startId = response.data.startId;
			// A positive next cursor tells the base list that more pages exist.
			setNotifyHasMore(response.data.startId > 0);
		} else if (response != null && !TextUtils.isEmpty(response.msg)) {
			// An unsuccessful response shows the server's message only when it is non-empty.
			CustomToast.showMessage(response.msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are offset by one from users, so a tap at position 1 opens users[0].
		Long userId = Long.valueOf(users.get(position - 1).account_id);
		ActivityLauncher.openUserSpace(this, userId);
	}

	@Override
	protected void onRefreshAgain() {
		startId = 0;
		requestUsers();
	}

	@Override
	protected void onRefreshMore() {
		requestUsers();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}
}
