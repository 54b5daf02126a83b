/*
 * Shows a pull-to-refresh, paged list of gold logs fetched from API 230. setAdapter builds the
 * list and requests the first page, onRefreshMore requests the page held in mNowPage, and
 * onRefreshAgain resets that page to 1. The success listener appends each page to mLogs, advances
 * mNowPage and decides whether more pages remain. The error listener only stops the spinner and
 * shows a network or server message. mNowPage and mLogs are the state shared between the request
 * methods and the listener.
 */
package com.l99.ui.personal.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GoldViewFragment extends BaseRefreshListFrag {

    private GoldLogAdapter mGoldLogAdapter;
    private ArrayList<GoldLog> mLogs;
    /**
     * Next page to request; 1 means the next successful reply replaces the list instead of
     * appending to it.
     */
    private int mNowPage = 1;

    private final String TAG = "GoldActivity";
    /**
     * Page size sent as limit; a page shorter than this ends paging.
     */
    private final int LIMIT = 20;
    /**
     * Raw pixel value used for both the list padding and the divider height.
     */
    private final int PADDING = 8;


    @Override
    protected View getContainerView(LayoutInflater as, ViewGroup container, Bundle saved) {
        return super.getContainerView(as, container, saved);
    }


    /**
     * Builds the query format=json, now_page and limit=20, then queues an uncached request under
     * TAG; the reply arrives in the listeners created below.
     */
    public void onLoadData(int nowPage){
        List<ApiParam<?>> params=new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format","json"));
        params.add(new ApiParam<Integer>("now_page",nowPage));
        params.add(new ApiParam<Integer>("limit",LIMIT));
        // 请求
        GsonRequest<NYXResponse> request= new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 230, NYXApi.getInstance(), createSuccessListener(230), createErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request,TAG);
    }

    /**
     * Only api 230 is handled; any other value, or a non-success code, leaves the list untouched
     * once the spinner stops.
     */
    public Response.Listener<NYXResponse> createSuccessListener(final int api) {

    	return new Response.Listener<NYXResponse>() {
            public void onResponse(final NYXResponse response) {
                setFinishRefresh();
                // The spinner is stopped before these checks, so a late reply to a detached
                // fragment still clears it.
                if (response == null || !isAdded())
                    return;
                if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
                    switch (api) {
                        case 230:
                            //检查是否刷新
                            if (mNowPage == 1) {
                                if (mLogs != null)
                                    mLogs.clear();
                            }
                            // The counter advances on every successful reply, even an empty or
                            // repeated page, before the data is examined.
                            mNowPage++;
                             if (response.data!=null && response.data.logs!=null && response.data.logs.size()>0) {
                                ((BaseAct)getActivity()).hideEmpty(mListView);
                                //填充数据==>
                                setNotifyHasMore(true);
                                int size=response.data.logs.size();
                                if (mLogs==null) {
                                    mLogs=new ArrayList<GoldLog>();
                                } else {
                                    if (mLogs.size()>0) {
                                        // If the last log of the new page is already in the list,
                                        // the page counts as a repeat: paging stops, a no-more
                                        // toast appears and nothing is appended.
                                        if (ifHasLog(mLogs, response.data.logs.get(size-1).log_id)) {
                                            setNotifyHasMore(false);
                                            finishRefresh();
                                            return;
                                        }
                                    } else {
                                        if (response.data.logs.size()==0) {//当第一页没有数据时候
                                            finishRefresh();
                                        }
                                    }
                                }
                                mLogs.addAll(response.data.logs);
                                mGoldLogAdapter.updateData(mLogs);
                                // Example: 45 logs arrive as pages of 20, 20 and 5; the 5-entry
                                // page is below LIMIT, so paging stops there.
                                if (response.data.logs.size()<LIMIT) {
                                    setNotifyHasMore(false);
                                }
                            } else {
                                // An empty page shows the placeholder image and message and turns
                                // off further loading.
                                if (isAdded()) {
                                    ((BaseAct)getActivity()).setEmpty(mListView, R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
                                    setNotifyHasMore(false);
                                    setFinishRefresh();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    public void finishRefresh() {
    	BedToast.makeText(getActivity(), getString(R.string.no_gold_logs), Toast.LENGTH_SHORT).show();
        setFinishRefresh();
    }

    /**
     * Linear scan by log_id that returns true on the first match and false for an empty list.
     */
    public boolean ifHasLog(List<GoldLog> list, long log_id) {
        boolean res = false;
        for (GoldLog goldLog : list) {
            if (goldLog.log_id == log_id) {
                res = true;
                break;
            }
        }
        return res;
    }

    public Response.ErrorListener createErrorListener(){
        return new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError error) {
                setFinishRefresh();
                if (!isAdded())
                    return;
                // Connectivity decides the message: when offline it reports the network as
                // unavailable, otherwise it reports a server error. The toasts use the application
                // context.
                if (!StaticMethod.checkNetworkState(getActivity()))
                	BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                else {
                	BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                }
            }
        };
    }


	@Override
	protected void setSelf(PullToRefreshListView pullToRefreshListView) {
		pullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);
	}


	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}


	@Override
	protected void setAdapter(LayoutInflater as, ListView listView,
			ViewGroup container) {
		 // The adapter starts empty; setRefreshing shows the spinner while the first page is
		 // requested, since mNowPage is still 1 here.
		 mGoldLogAdapter = new GoldLogAdapter(getActivity());
	        mListView.setAdapter(mGoldLogAdapter);
	        mListView.setDivider(null);
	        mListView.setDividerHeight(PADDING);
	        mListView.setPadding(PADDING, PADDING, PADDING, PADDING);
	        pullToRefreshListView.setRefreshing();
	        onLoadData(mNowPage);
	}


	@Override
	protected void onRefreshMore() {
		// mNowPage was already advanced by the last success, so this fetches the following page.
		onLoadData(mNowPage);	
	}


	@Override
	protected void onRefreshAgain() {
		// Resetting to 1 makes the next success clear mLogs before refilling it.
		mNowPage=1;
		onLoadData(mNowPage);
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView headerTop) {
		headerTop.setTitle(getString(R.string.settings_longbi_history));
        headerTop.setBackVisible(true);
	}

	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoldViewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoldViewFragment");
    }
}
