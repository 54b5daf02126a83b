/*
 * Shows a paged list of notifications under a header with two counters, and keeps a
 * new-notification indicator in step with those counters by sending broadcasts. onInitView,
 * onRefreshAgain and an "action_refill_msgreply" broadcast each set mStartId to -1 and call
 * onLoadData, which clears the list and requests the first page. The success listener adds each
 * page, stores the server's next start id in mStartId, and lets onRefreshMore fetch more while
 * that id is above -1. Tapping a counter hides it and opens NotificationChildFragment with a type
 * argument.
 */
package com.l99.ui.newmessage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseFrag;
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

public class NotificationFragment extends BaseRefreshListFrag implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public static final int DIALOG_OPERATE = 0;
	public static final int DIALOG_INPUT_REPLY_COMMENT = 1;

	/**
	 * Page size sent as "limit". It is static and becomes 20 after the first fresh load, so every
	 * later request from any instance in the process asks for 20.
	 */
	private static int LIMIT = 10;

	private List<Notifi> mNotifys = new ArrayList<Notifi>(LIMIT);
	private ListView mListView;
	private NotificationAdapter mAdapter;

	private View viewHead;
	private TextView tv_pinlun_num;
	private TextView tv_praise_num;

	private Notifi mNotify;
	private InnerReceiver receiver;
	private int mPage_er = 1;
	/**
	 * -1 means the next load is fresh: the list is cleared and no start_id is sent. After a reply
	 * it holds the server's startId, and onRefreshMore loads only while it is above -1.
	 */
	private long mStartId = -1;
	@Override
	protected void setHeaderTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}
	Handler handle = new Handler();
	/**
	 * The fresh-or-next branch is chosen by the field mStartId, not by the argument, and callers
	 * pass mStartId. For example, after a reply with startId 42, onRefreshMore calls
	 * onLoadData(42), which sends start_id 42. On a fresh load the adapter is notified at once, so
	 * old rows disappear before the reply arrives.
	 */
	public void onLoadData(long startId) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		// target_id is sent only when a user is logged in.
		if (DoveboxApp.getInstance().getCurrentUser() != null)
			params.add(new ApiParam("target_id", Long.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id)));
		if (mStartId != -1) {
			params.add(new ApiParam("start_id", Long.valueOf(startId)));
		} else {
			mNotifys.clear();
			if (mAdapter != null) mAdapter.notifyDataSetChanged();
		}
		params.add(new ApiParam("limit", String.valueOf(LIMIT)));
		params.add(new ApiParam("type", Long.valueOf(0)));
		params.add(new ApiParam("is_new", Boolean.valueOf(true)));

		GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class,
				null,
				params,
				115,
				NYXApi.getInstance(),
				createSuccessListener(),
				oncreateErrorListener());
		// Caching is off, so every pull reaches the server.
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	public Response.ErrorListener oncreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// UI calls are skipped once the fragment has no activity.
				if(getActivity() != null){
					setFinishRefresh();
					setNotifyHasMore(false);
				}
				
			}
		};
	}

	public Response.Listener<NYXResponse> createSuccessListener() {
		return new Response.Listener<NYXResponse>() {

			@Override
			public void onResponse(NYXResponse response) {
				// Called before the activity check, so it runs on every reply.
				setFinishRefresh();
				if(getActivity() == null)
					return ;
				if (response == null || response.data == null || response.data.notifies == null){
					if(isAdded()){ setNotifyHasMore(false);	}
					return;
				}

				if (response.isSuccess()) {
					// A positive startId means another page exists. Zero or a negative value ends
					// paging.
					setNotifyHasMore(response.data.startId > 0 ? true : false);

					// On a fresh load, the first page is kept, the page size grows to 20, and the
					// next page, if any, is requested at once. onRefreshMore only loads when mStartId > -1,
					// so it is set before that call.
					if (mStartId == -1) {// 需要刷新全部
						// Inserting at index 0 into the list that onLoadData just cleared keeps
						// the first page in server order.
						mNotifys.addAll(0, response.data.notifies);
						mStartId = response.data.startId;
						LIMIT = 20;
						if (mStartId > 0) onRefreshMore();
					} else {
						mNotifys.addAll(response.data.notifies);
					}
					// Stored after either branch, so the next onRefreshMore continues from the
					// server's cursor.
					mStartId = response.data.startId;
					mAdapter.notifyDataSetChanged();
					
					// 处理回复数显示
					if(response.data.comment_num > 0){
						// Counts above 999 are shown as "999+". For example, 1500 shows "999+" and
						// 12 shows "12".
						if(response.data.comment_num > 999){
							tv_pinlun_num.setText("999+");
						} else {
							tv_pinlun_num.setText(String.valueOf(response.data.comment_num));
						}
						tv_pinlun_num.setVisibility(View.VISIBLE);
						mActivity.sendBroadcast(new Intent("action_msg_new_noti_on"));
					} else {
						tv_pinlun_num.setVisibility(View.GONE);
						// "off" is sent only when both counts are zero or less. Each else-branch
						// checks the other count, and "on" is sent whenever either count is
						// positive.
						if(response.data.like_num <= 0){
							mActivity.sendBroadcast(new Intent("action_msg_new_noti_off"));
						}
					}
					
					// 处理赞数显示
					if(response.data.like_num > 0){
						if(response.data.like_num > 999){
							tv_praise_num.setText("999+");
						} else {
							tv_praise_num.setText(String.valueOf(response.data.like_num));
						}
						tv_praise_num.setVisibility(View.VISIBLE);
						mActivity.sendBroadcast(new Intent("action_msg_new_noti_on"));
					} else {
						tv_praise_num.setVisibility(View.GONE);
						if(response.data.comment_num <= 0){
							mActivity.sendBroadcast(new Intent("action_msg_new_noti_off"));
						}
					}

					// A successful reply that leaves the list empty stops further paging.
					if (mNotifys == null || mNotifys.size() == 0) {
						if(isAdded()){ setNotifyHasMore(false);	}
					} else
						mAdapter.notifyDataSetChanged();

				} else {
					if(isAdded()){ setNotifyHasMore(false); 	}
				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id){

	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		mListView = listView;
		// The two counter rows in the header send their clicks to onClick. The TextViews are kept
		// so replies and taps can update them.
		viewHead = inflater.inflate(R.layout.layout_notify_headview, null);
		viewHead.findViewById(R.id.rl_pinlun_num).setOnClickListener(this);
		viewHead.findViewById(R.id.rl_praise_num).setOnClickListener(this);
		tv_pinlun_num = (TextView) viewHead.findViewById(R.id.tv_pinlun_num);
		tv_praise_num = (TextView) viewHead.findViewById(R.id.tv_praise_num);

		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		mListView.addHeaderView(viewHead);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDrawingCacheEnabled(true);
		mListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.list_noitem_selector);
		mListView.setSelector(R.color.transparent);
		mListView.setDivider(null);
		// The adapter is given mNotifys itself, so changing the list in place and then calling
		// notifyDataSetChanged refreshes the rows.
		mAdapter = new NotificationAdapter(getActivity(), mNotifys);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onInitView() {
		// Paging is re-enabled and a fresh first page is requested each time the view is built.
		setNotifyHasMore(true);
		mStartId = -1;
		onLoadData(mStartId);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void onRefreshMore() {
		// Does nothing until a reply has set a cursor, and does nothing while a fresh load is
		// pending.
		if (mStartId > -1) {
			onLoadData(mStartId);
		}
	}

	@Override
	protected void onRefreshAgain() {
		mStartId = -1;
		onLoadData(mStartId);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageReplyFrag");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageReplyFrag");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("action_refill_msgreply");
		// Registered here on the host activity and unregistered in onDestroy on the same activity.
		// An "action_refill_msgreply" broadcast reloads from the first page.
		getActivity().registerReceiver(receiver, filter);
	}

	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent.getAction().equals("action_refill_msgreply")) {
				onRefreshAgain();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pinlun_num:
			BaseFrag f = new NotificationChildFragment();
			Bundle b = new Bundle();
			// The comment counter row opens the child fragment with "type" 1, and the praise row
			// below uses 4.
			b.putInt("type", 1);
			f.setArguments(b);
			tv_pinlun_num.setVisibility(View.GONE);
			tv_pinlun_num.setText("0");
			// Reads the other counter's text. "999+" is mapped to "999" so Integer.valueOf can
			// parse it. Empty text or a value of 0 or less sends "off", because both counters are
			// then cleared.
			if(tv_praise_num.getText() == null || TextUtils.isEmpty(tv_praise_num.getText().toString()) || Integer.valueOf(tv_praise_num.getText().toString().equals("999+") ? "999" : tv_praise_num.getText().toString()) <= 0){
				getActivity().sendBroadcast(new Intent("action_msg_new_noti_off"));
			}
			fragmentReplace(f, true);
			break;
		case R.id.rl_praise_num:
			f = new NotificationChildFragment();
			b = new Bundle();
			b.putInt("type", 4);
			f.setArguments(b);
			tv_praise_num.setVisibility(View.GONE);
			tv_praise_num.setText("0");
			// Same check as for the comment row, but it reads the comment counter, which the
			// praise tap leaves unchanged.
			if(tv_pinlun_num.getText() == null || TextUtils.isEmpty(tv_pinlun_num.getText().toString()) || Integer.valueOf(tv_pinlun_num.getText().toString().equals("999+") ? "999" : tv_pinlun_num.getText().toString()) <= 0){
				getActivity().sendBroadcast(new Intent("action_msg_new_noti_off"));
			}
			fragmentReplace(f, true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Casts mActivity to BaseAct, so the host must be a BaseAct. Puts f in R.id.id_content, tagged
	 * with its class name, and passes isad through.
	 */
	private void fragmentReplace(BaseFrag f, boolean isad) {
		((BaseAct) mActivity).replaceNewFragmentHideActivityTop(
				R.id.id_content, f, f.getClass().getName(), isad);
	}
	
}
