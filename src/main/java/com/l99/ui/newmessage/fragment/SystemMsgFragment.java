/*
 * Shows the signed-in user's system notifications in a pull-to-refresh list, loaded page by page
 * with a start_id cursor taken from each response. An mStartId of -1 marks a fresh load:
 * onLoadData then clears the list and leaves out start_id. The success listener inserts that first
 * page, stores the next cursor and may chain onRefreshMore. It also broadcasts actions that turn
 * the message badges on or off, based on the comment and like counts in the response.
 */
package com.l99.ui.newmessage.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.Notifi;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.newmessage.adapter.NotificationAdapter;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends BaseRefreshListFrag implements AdapterView.OnItemClickListener {

	/**
	 * Backing list handed to NotificationAdapter, so it is cleared and appended in place rather
	 * than replaced.
	 */
	private List<Notifi> mNotifys = new ArrayList<Notifi>(LIMIT);
	/**
	 * Cursor for the next page: -1 means no page has loaded yet, and a value above 0 from the
	 * server means more pages exist.
	 */
	private long mStartId = -1;
	private NotificationAdapter mAdapter;
	/**
	 * Static, so once it is raised to 20 after a first page, the new value holds for later reloads
	 * and later instances of this fragment.
	 */
	private static int LIMIT = 10;

	public void onLoadData(long startId) {
		List<ApiParam<?>> paramList = new ArrayList<ApiParam<?>>();
		// target_id is sent only when a current user exists.
		if(DoveboxApp.getInstance().getCurrentUser()!=null) {
			paramList.add(new ApiParam<Long>("target_id", DoveboxApp.getInstance().getCurrentUser().account_id));
		}
		// The test reads the field while the value sent is the argument; callers pass mStartId, so
		// the two agree.
		if (this.mStartId != -1) {
			paramList.add(new ApiParam<Long>("start_id", startId));
		} else {
			mNotifys.clear();
			if (mAdapter != null) mAdapter.notifyDataSetChanged();
		}
		paramList.add(new ApiParam<String>("limit", String.valueOf(LIMIT)));
		paramList.add(new ApiParam<Long>("type", 0l));
		paramList.add(new ApiParam<Boolean>("is_new", true));

		GsonRequest<NYXResponse> req = new GsonRequest<NYXResponse>(NYXResponse.class, null, paramList,
				115, NYXApi.getInstance(), createSuccessListener(),
				oncreateErrorListener());
		req.setShouldCache(false);
		VolleyManager.getInstance().add(req, this);
	}

	private com.android.volley.Response.Listener<NYXResponse> createSuccessListener() {
		return new Response.Listener<NYXResponse>() {

			@Override
			public void onResponse(NYXResponse response) {
				// The refresh indicator is stopped before the detached check, so it ends even for
				// responses that are then discarded.
				setFinishRefresh();
				if(getActivity()==null){
					return;
				}
				// A response without a notifies list stops paging.
				if (response == null || response.data == null || response.data.notifies == null) {
					if(isAdded()){
						setNotifyHasMore(false);
					}
					return;
				}

				if (response.isSuccess()) {
					// More pages exist only when the server returns a positive startId.
					setNotifyHasMore(response.data.startId > 0);
					// First page: after 10 items arrive, the limit is raised and, if more exist, the
					// next 20 are loaded at once, so the first screen fills in two requests.
					if (mStartId == -1) {
						mNotifys.addAll(0, response.data.notifies);
						mStartId = response.data.startId;
						LIMIT = 20;
						if (mStartId > 0) {
							onRefreshMore();
						}
					} else {
						// Later pages are appended at the end.
						mNotifys.addAll(response.data.notifies);
					}	
					mStartId = response.data.startId;
					mAdapter.notifyDataSetChanged();

					// 广播小红点
					mActivity.sendBroadcast(new Intent().setAction("action_msg_new_system_off"));
					if (response.data.comment_num > 0) {
						mActivity.sendBroadcast(new Intent("action_msg_new_noti_on"));
					} else if (response.data.like_num <= 0) {
						mActivity.sendBroadcast(new Intent("action_msg_new_noti_off"));
					}

					if (response.data.like_num > 0) {
						mActivity.sendBroadcast(new Intent("action_msg_new_noti_on"));
					} else if (response.data.comment_num <= 0) {
						mActivity.sendBroadcast(new Intent("action_msg_new_noti_off"));
					}

					if (mNotifys == null || mNotifys.size() == 0) {
						if(isAdded()){
							setNotifyHasMore(false);
						}
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else {
					if(isAdded()){
						setNotifyHasMore(false);
					}
				}

			}
		};
	}

	/**
	 * On failure, paging stops; the refresh indicator is ended only while the fragment is attached
	 * to an activity.
	 */
	private com.android.volley.Response.ErrorListener oncreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if(getActivity()==null){
					return ;
				}
				setFinishRefresh();
				setNotifyHasMore(false);
			}
		};
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void onInitView() {
		setNotifyHasMore(true);
		mStartId = -1;
		onLoadData(mStartId);
	}

	@Override
	protected void onRefreshMore() {
		// Load-more is refused until a first page has set a cursor.
		if (mStartId <= -1)
			return;
		onLoadData(mStartId);
	}

	@Override
	protected void onRefreshAgain() {
		// Resetting the cursor makes onLoadData clear the list and fetch from the start, with
		// LIMIT still at its current value.
		mStartId = -1;
		onLoadData(mStartId);
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView mListView, ViewGroup container) {
		this.mListView = mListView;
		this.mListView.setVerticalScrollBarEnabled(false);
		this.mListView.setDrawingCacheEnabled(true);
		this.mListView.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_HIGH);
		this.mListView.setCacheColorHint(Color.TRANSPARENT);
		this.mListView.setOnItemClickListener(this);
		this.mListView.setSelector(R.drawable.list_noitem_selector);
		// The second setSelector call replaces the first, so rows use the transparent selector.
		this.mListView.setSelector(R.color.transparent);
		this.mListView.setDivider(null);		
		mAdapter = new NotificationAdapter(getActivity(), mNotifys);
		this.mListView.setAdapter(mAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void setHeaderTop(HeaderBackTopView top) {
		top.setTitle("系统通知");
		top.setBackVisible(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SystemMsgFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SystemMsgFragment");
	}
}
