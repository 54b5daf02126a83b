/*
 * Lists the users who liked a post, using a start-id cursor returned by the server for paging.
 * setAdapter reads the post id, wires the adapter and triggers the first load. A refresh resets
 * the cursor to 0 to reload, and loading more continues from the stored cursor. Tapping a user
 * opens that user's space.
 */
package com.l99.ui.dashboard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.navigation.ActivityNavigator;
import com.l99.dashboard.adapter.UserListAdapter;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 大头针列表
 */
public class ShowPinUserListActivity extends BaseRefreshListAct implements AdapterView.OnItemClickListener {

	private List<User> users = new ArrayList<User>();
	private UserListAdapter adapter;
	private long dashboardId;
	/**
	 * A value of 0 requests the first page; after each load it holds the server's next start id.
	 */
	private long nextStartId = 0;

	@Override
	protected void setTitleTop(HeaderBackTopView title) {
		title.setBackVisible(true);
		title.setTitle("点赞列表");
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listview) {
		dashboardId = getIntent().getLongExtra("dashboard_id", 0);

		listview.setOnItemClickListener(this);
		adapter = new UserListAdapter(this, users);
		listview.setAdapter(adapter);

		loadLikes();
	}

	private void loadLikes() {
		ApiService.getInstance().getLikes(dashboardId, nextStartId).enqueue(new ApiCallback<Response>() {
			@Override
			public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
				// body() can be null for a failed HTTP response, and onLikesLoaded checks for
				// that.
				onLikesLoaded(response.body());
			}
		});
	}

	final void onLikesLoaded(Response gson) {
		// The refresh indicator stops for every outcome, including failures.
		setFinishRefresh();
		if (null != gson && null != gson.data && gson.isSuccess()) {

			List<UserFull> fetchedUsers = gson.data.likes;// 点赞人的列表

			// Only a first-page load clears the list, so refreshes replace it and paging appends
			// to it.
			if (nextStartId == 0)
				users.clear();

			users.addAll(fetchedUsers);// 加到列表上

			adapter.setUsers(users);

			nextStartId = gson.data.startId;
			// A positive start id from the server means more likes remain; 0 or less ends paging.
			setNotifyHasMore(gson.data.startId > 0 ? true : false);
		} else if (null != gson) {
			// A body reporting failure shows the server's message, while a null body shows
			// nothing.
			Toaster.makeText(getApplicationContext(), gson.msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The row position is one ahead of the users index, since the list's first row is not a
		// user.
		bundle.putSerializable("account_id", users.get(position - 1).account_id);
		ActivityNavigator.startActivity(this, CSUserSpaceAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(com.l99.bed.R.anim.slide_in_from_left, com.l99.bed.R.anim.slide_out_to_right);
	}

	@Override
	protected void onRefreshAgain() {
		nextStartId = 0;
		loadLikes();
	}

	@Override
	protected void onRefreshMore() {
		loadLikes();
	}
}
