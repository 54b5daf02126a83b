/*
 * Shows one paged list of users (friends, fans or follows) for the current account, typed by the
 * string given to the constructor and sent as the numeric "type" request parameter. setAdapter
 * builds the footer and adapter and starts the first load. onFirstLoadData replaces the rows,
 * while loadMore and onRefreshMore call onLoadData with the stored start_id cursor and append.
 * Both success listeners share mUsers, start_id and end_id, and a returned start_id above zero
 * keeps the "load more" footer visible. A broadcast receiver registered in onAttach and removed in
 * onDestroy starts a fresh first load.
 */
package com.l99.ui.newmessage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.DoveboxApp;
import com.l99.base.BaseRefreshListFragWithEmpty;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.newmessage.adapter.ContactFriendsAdapter;
import com.l99.ui.personal.UserActivity;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表Frag
 */
@SuppressLint("ValidFragment")
public class ContactListFragment extends BaseRefreshListFragWithEmpty implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Paging cursors copied from every successful response. A positive start_id is sent back to
	 * fetch the next page. onRefreshMore and loadMore always pass 0 for end_id, so end_id is
	 * stored but never sent.
	 */
	private long start_id = 0;
	private long end_id = 0;
	private ContactFriendsAdapter mAdapter;
	private String fragType;
	/**
	 * Value of the "type" request parameter: 3 for friends, 2 for fans, 1 for follows. It stays 0
	 * for any other string and for the no-argument constructor.
	 */
	private int typeParam = 0;

	/**
	 * Holds the same tag-to-type mapping as the constructor, with the values as strings.
	 */
	public static Map<String, String> typeMap = new HashMap<String, String>();
	static{
		typeMap.put("tag_friend", "3");
		typeMap.put("tag_fans", "2");
		typeMap.put("tag_follows", "1");
	}

	/**
	 * Rows on screen. The list is created on the first non-empty response, cleared by first loads,
	 * extended by later pages and indexed by onItemClick.
	 */
	private ArrayList<NYXUser> mUsers;
		
	private TextView footTv;
	private ProgressBar footProgress;
	private View footview = null;
	private InnerReceiver receiver;

	/**
	 * Example: FriendListFragment.FANS ("tag_fans") sets typeParam to 2 and keeps the tag in
	 * fragType for the adapter.
	 */
	public ContactListFragment(String type) {
		fragType = type;
		if(TextUtils.equals(type, FriendListFragment.FRIENDS)){
			typeParam = 3;
		} else if(TextUtils.equals(type, FriendListFragment.FANS)){
			typeParam = 2;
		} else if(TextUtils.equals(type, FriendListFragment.FOLLOWS)){
			typeParam = 1;
		}
	}

	public ContactListFragment() {

	}
	
	@Override
	public void onAttach(Activity activity) {
		// The filter carries only this one action, so InnerReceiver only gets
		// "refill_goodfriend_dynamic" through this registration.
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("refill_goodfriend_dynamic");
		activity.registerReceiver(receiver, filter);
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Loads the first page with no cursors. If getCurrentUser returns null, nothing is requested and
	 * the list stays as it is.
	 */
	public void onFirstLoadData() {
		if (DoveboxApp.getInstance().getCurrentUser() == null)
			return;
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam("target_id", DoveboxApp.getInstance().getCurrentUser().account_id));
		params.add(new ApiParam("type", typeParam));
		// Request 248 with no cursor parameters, so the server returns the first page. Caching is
		// turned off, so each resume fetches fresh data.
		GsonRequest<NYXResponse> g = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 248, NYXApi.getInstance(),
				createFirstSuccessListener(), createFirstErrorListener());
		g.setShouldCache(false);
		VolleyManager.getInstance().add(g, this);
	}
	
	/**
	 * Same request as onFirstLoadData, but it adds each cursor only when it is positive and uses
	 * the appending listeners. Example: start_id 57 and end_id 0 send start_id=57 and no end_id.
	 */
	private void onLoadData(long start_id, long end_id) {
		if (DoveboxApp.getInstance().getCurrentUser() == null)
			return;
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		if (start_id > 0)
			params.add(new ApiParam("start_id", start_id));
		if (end_id > 0)
			params.add(new ApiParam("end_id", end_id));
		params.add(new ApiParam("target_id", DoveboxApp.getInstance().getCurrentUser().account_id));
		System.out.println();
		params.add(new ApiParam("type", typeParam));
		GsonRequest<NYXResponse> g = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 248, NYXApi.getInstance(),
				createSuccessListener(), createErrorListener());
		g.setShouldCache(false);
		VolleyManager.getInstance().add(g, this);
	}

	private Response.Listener<NYXResponse> createFirstSuccessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				// Stops the refresh indicator before the code is checked, so it also stops on a
				// failure code.
				setFinishRefresh();
				if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
					// The cursors are taken before the user list is checked, so an empty page
					// still overwrites them.
					start_id = response.data.startId;
					end_id = response.data.endId;
					if (response.data.users != null && response.data.users.size() > 0) {
						// 更新UI服务器分页返回的数据
						if (mUsers == null)
							mUsers = new ArrayList<NYXUser>();
						else 
							mUsers.clear();
						mUsers.addAll(response.data.users);
						mAdapter.setData(mUsers, fragType);
						// A start_id of 0 from the server means there is no further page, and the
						// footer is hidden. A startId of 120 keeps it shown.
						setNotifyHasMore(start_id > 0 ? true : false);
					}else{
						// An empty first page clears rows left from an earlier load, so the
						// adapter matches the empty view shown below.
						if (mUsers != null) {
							mUsers.clear();
							mAdapter.setData(mUsers, fragType);
						}
						setNotifyHasMore(false);
						showEmptyView();
					}
				}
				else {
					showEmptyView();
					setNotifyHasMore(false);
				}
			}
		};
	}
	
	/**
	 * Listener for later pages. It appends to mUsers instead of clearing it. An empty or failed
	 * page only hides the footer and keeps the rows already shown.
	 */
	private Response.Listener<NYXResponse> createSuccessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				setFinishRefresh();
				if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
					start_id = response.data.startId;
					end_id = response.data.endId;
					if (response.data.users != null && response.data.users.size() > 0) {
						// 更新UI服务器分页返回的数据
						if (mUsers == null)
							mUsers = new ArrayList<NYXUser>();
						mUsers.addAll(response.data.users);
						mAdapter.setData(mUsers, fragType);
						setNotifyHasMore(start_id > 0 ? true : false);
					} else{
						setNotifyHasMore(false);
					}
				} else{
					setNotifyHasMore(false);
				}
			}
		};
	}
	
	private Response.ErrorListener createFirstErrorListener() {
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Returns when the fragment is detached or its activity is finishing, because
				// getString and the toast need a live, attached context.
				if(!isAdded() || mActivity == null || mActivity.isFinishing()){
					return;
				}
				setFinishRefresh();
				showEmptyView();
				// The toast text tells apart no network from a reachable server that failed.
				if (!StaticMethod.checkNetworkState(mActivity)) {
					BedToast.makeText(mActivity, getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
				} else {
					BedToast.makeText(mActivity, getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
				}
			}
		};
	}	
	
	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
					return;
				}
				setFinishRefresh();
				// A failed later page keeps the current rows and does not show the empty view,
				// unlike the first-load error listener.
				if (!StaticMethod.checkNetworkState(mActivity)) {
					BedToast.makeText(mActivity, getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
				} else {
					BedToast.makeText(mActivity, getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
				}
			}
		};
	}
	
	/**
	 * Pull-to-refresh does nothing here. Loads are driven by onRefreshAgain and onRefreshMore.
	 */
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	protected void setSelf(PullToRefreshListView pullToRefreshListView){
		this.pullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void onRefreshMore() {
		onLoadData(start_id, 0);
	}
	
	@Override
	protected void onRefreshAgain() {
		onFirstLoadData();
	}

	@Override
	protected void setNotifyHasMore(boolean hasMore) {
        // getString needs an attached fragment. footview is created in setAdapter, which has to
        // run before this method.
        if(getActivity() == null || !isAdded()){
        	return;
        }
        footview.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		// Resets the footer text and hides the spinner that loadMore showed.
		footTv.setText(getString(R.string.load_more_message));
		footProgress.setVisibility(View.GONE);
	}
	
	/** 无数据时文字上方的图片 */
	public void setEmptyViewImage(int resId) {
		// Does nothing when the inflated root has no empty_text view.
		TextView emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		if (emptyText != null) {
			emptyText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
		}
	}

	/** 初始化Adapter **/
	protected void setAdapter(LayoutInflater inflater, ListView lv, ViewGroup container) {
		setEmptyViewText(getString(R.string.no_more_friends));
		setEmptyViewImage(R.drawable.no_more_friend);
    	// Inflated without a parent. Its click reaches onClick and then loadMore. It stays hidden
    	// until a page reports more data.
    	footview = LayoutInflater.from(mActivity).inflate(R.layout.layout_allcomment_footview, null);
		if(footview!=null){
			footTv=(TextView)footview.findViewById(R.id.allcomment_foot_loadmore);
			footProgress=(ProgressBar)footview.findViewById(R.id.allcomment_foot_pro);
			footview.setOnClickListener(this);
			footview.setVisibility(View.GONE);
		}
        mAdapter = new ContactFriendsAdapter(mActivity, typeParam);
        lv.removeFooterView(LayoutInflater.from(mActivity).inflate(R.layout.footer_lazylistview, null)); // 去除默认的
        lv.addFooterView(footview);
        lv.setAdapter(mAdapter);
        // Shows the refresh spinner, then starts the first load. Its listeners call
        // setFinishRefresh.
        pullToRefreshListView.setRefreshing();
        onFirstLoadData();
        lv.setOnItemClickListener(this);
	}
	
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so coming back to the screen replaces any appended pages with the
		// first page.
		onFirstLoadData();
		super.onResume();
		MobclickAgent.onPageStart("ContactListFragment"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContactListFragment");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position includes header rows, so the header count is subtracted first. Example:
		// with one header, position 3 maps to mUsers index 2. The footer row gives an index equal
		// to mUsers.size() and fails the size check.
		if(mUsers != null && mUsers.size() > (position-mListView.getHeaderViewsCount())){
			Bundle extra = new Bundle();
			extra.putLong("account_id", mUsers.get(position-mListView.getHeaderViewsCount()).account_id);
			Start.start(mActivity, UserActivity.class, extra, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_allcomment_foot:
			loadMore();
			break;

		}
		
	}
	
	private void loadMore(){
		// The spinner and "loading" text stay until a response calls setNotifyHasMore.
		footTv.setVisibility(View.VISIBLE);
		footProgress.setVisibility(View.VISIBLE);
		footTv.setText(getString(R.string.loading));
		onLoadData(start_id, 0);
	}
	
	// 广播接收相应的广播,刷新数据
	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Refreshes the adapter, then reloads from the first page through onRefreshAgain. The
			// second branch does nothing.
			if (action.equals("refill_goodfriend_dynamic")) {
				mAdapter.notifyDataSetChanged();
				System.out.println("REFILL_GOODFRIEND_DYNAMIC------");
				onRefreshAgain();
			} else if (action.equals("action_msg_new_moments")) {
			}
		}
	}
}
