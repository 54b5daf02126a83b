/*
 * Lists the sticker store's groups in a pull-to-refresh list, fetched with request 233 and no
 * parameters. Each non-empty success replaces mData completely and pushes it to the adapter.
 * Tapping a row packs that group into extras and opens the detail screen. The static needFresh
 * flag, set by the detail screen, makes onResume fetch again, and any successful response clears
 * it. Pulling down only ends the refresh indicator, while loading more fetches the same full list
 * again.
 */
package com.l99.ui.caca.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.caca.adapter.ShangChengAdapter;
import com.l99.ui.caca.voo.Expressions;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 只更新贴纸商城的ExpressionData，并没有执行DB操作。
 * 
 *
 */
public class TieZhiShangChengAct extends BaseRefreshListAct {

	private ShangChengAdapter tiezhiAdapter;
	private List<Expressions> mData;
	/**
	 * Static so that the detail screen can set it without a reference to this activity. It stays
	 * true across failed requests until a successful response arrives.
	 */
	public static boolean needFresh = false;

	@Override
	protected void setTitleTop(HeaderBackTopView gd) {
		gd.setBackVisible(true);
		gd.setTitle(getString(R.string.sticker_store));
	}

	public void finish() {
		// Every exit reports RESULT_OK to the caller, whatever happened on this screen.
		setResult(RESULT_OK);
		super.finish();
	};

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * 加载更多
	 */
	@Override
	protected void onRefreshMore() {
		sendShangChengApi();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	protected void onRefreshAgain() {
		setFinishRefresh();
	}

	@Override
	protected void setAdapter(LayoutInflater layoutInflater, ListView listview) {
		tiezhiAdapter = new ShangChengAdapter(this);
		listview.setAdapter(tiezhiAdapter);
		listview.setDivider(null);
		listview.setDividerHeight(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mData == null || mData.size() == 0) {
					return;
				}
				// List position p maps to mData index p - 1, so tapping position 1 opens the first
				// group.
				if (mData.get(position - 1) == null) {
					return;
				}
				Bundle extras = new Bundle();
				extras.putString("expression_groups_name", mData.get(position - 1).name);
				extras.putInt("expression_group_id", mData.get(position - 1).groupId);
				extras.putParcelableArrayList("expressions_list", mData.get(position - 1).expressions);
				extras.putString("description", mData.get(position - 1).description);
				// The price travels as a string and the detail screen parses it back with
				// Double.valueOf.
				extras.putString("price", String.valueOf(mData.get(position - 1).price));
				extras.putString("bgImages", mData.get(position - 1).bgImages);
				Start.start(TieZhiShangChengAct.this, TieZhiDetailActivity.class , extras,com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
			}
		});
		// The first load starts as soon as the adapter is attached, with the refresh indicator
		// showing while it runs.
		pullToRefreshListView.setRefreshing();
		sendShangChengApi();
	}

	/**
	 * 此处只需要刷新自己的数据，贴纸与聊天的数据没有任何联系！
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TieZhiShangChengAct");
		// 重启开始计时工作时调用
		MobclickAgent.onResume(this);
		// After a download on the detail screen, returning here fetches the list again.
		if (needFresh) {
			sendShangChengApi();
		}
	}

	private void sendShangChengApi() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		GsonRequest<NYXResponse> beforeDayChatRequest = new GsonRequest<NYXResponse>(true,
				NYXResponse.class, null, params, 233, NYXApi.getInstance(), createSuccessListener(), createErrorListener());
		beforeDayChatRequest.setShouldCache(false);
		VolleyManager.getInstance().add(beforeDayChatRequest, this);
	}

	private Response.Listener<NYXResponse> createSuccessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				setFinishRefresh();
				// A missing or empty group list leaves the previous mData and adapter contents as
				// they are. The indicator still stops and needFresh is still cleared.
				if (response != null && response.data != null && response.data.expression_groups != null
						&& response.data.expression_groups.size() != 0) {
					if (mData == null) {
						mData = new ArrayList<Expressions>();
					} else {
						mData.clear();
					}
					mData.addAll(response.data.expression_groups);

					// The cast holds because mData is only ever created as an ArrayList.
					tiezhiAdapter.updateData((ArrayList<Expressions>) mData);
				}

				needFresh = false;
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setFinishRefresh();
				// A toast appears only when the error has a cause. It shows that cause's message.
				if (error != null && error.getCause() != null) {
					BedToast.makeText(getApplicationContext(), error.getCause().getMessage(),
							Toast.LENGTH_SHORT).show();

				}
			}
		};
	}

	public void updataAdapter() {
		if (tiezhiAdapter != null) {
			// Pushes the current mData again, which may still be null if no load has succeeded
			// yet.
			tiezhiAdapter.updateData((ArrayList<Expressions>) mData);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TieZhiShangChengAct");
		// 重启停止计时工作时调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackground();
	}
}
