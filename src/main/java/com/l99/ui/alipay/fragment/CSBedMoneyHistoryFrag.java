/*
 * Shows the user's money bill log as a pull-to-refresh list that loads in pages of 20 through
 * ApiService.getMoneyLogs. A refresh resets page to 1, and loading more reuses the current page
 * number. Each response goes through handleResponse, which fills the shared logs list and the
 * adapter, moves page forward and tells the base class whether more pages exist. A first page that
 * comes back empty shows a custom empty view instead.
 */
package com.l99.ui.alipay.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 充值账单记录Fragment
 */
public class CSBedMoneyHistoryFrag extends BaseRefreshListFrag {
    private GoldLogAdapter adapter;
    private ListView listView;
    private final int pageSize = 20;
    /**
     * Page numbers start at 1 and move forward only after a response that had rows, so a failed or
     * empty request is retried with the same page.
     */
    private int page = 1;
    private final ArrayList<GoldLog> logs = new ArrayList<GoldLog>();

    @Override
    protected void setHeaderTop(HeaderBackTopView mHeaderBackTopView) {
        mHeaderBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView lvContent, ViewGroup parentView) {
        listView = lvContent;
        adapter = new GoldLogAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void loadPage() {
        ApiService.getInstance().getMoneyLogs(page, pageSize).enqueue(
                new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        NYXResponse mNYXResponse = response.body();
                        handleResponse(mNYXResponse);
                    }
                }
        );
    }

    final void handleResponse(NYXResponse mNYXResponse) {
        setFinishRefresh();
        // setFinishRefresh runs before these checks so that the loading indicator stops even when
        // the response is dropped; isAdded stops a detached fragment from touching its views.
        if (!isAdded() || mNYXResponse == null || mNYXResponse.code != ResponseCode.NYX_CODE_SUCCESS ||
                mNYXResponse.data == null || mNYXResponse.data.logs == null) {
            return;
        }
        // On the first page the old rows are cleared before appending, so a refresh replaces the
        // list instead of adding to it.
        if (page == 1) {
            logs.clear();
            adapter.setData(logs);
        }
        if (mNYXResponse.data.logs.size() > 0) {
            logs.addAll(mNYXResponse.data.logs);
            adapter.setData(logs);
            page++;
            // A page shorter than pageSize is taken as the last one. With 45 rows the pages hold
            // 20, 20 and 5, page ends at 4 and has-more turns false. With exactly 40 rows the
            // third call returns nothing, which leaves page at 3 and the has-more flag as it was.
            if (mNYXResponse.data.logs.size() < pageSize) {
                setNotifyHasMore(false);
            } else {
                setNotifyHasMore(true);
            }
        } else if (page == 1) {
            showEmptyView();
            setNotifyHasMore(false);
        }
    }

    /**
     * 自定义一个空显示的view
     */
    private void showEmptyView() {
        // The empty view is only built once, since getEmptyView is no longer null after the first
        // call.
        if (listView != null && listView.getEmptyView() == null) {
            View noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            ImageView mImageView = (ImageView) noMoreView.findViewById(R.id.nomoredata);
            mImageView.setImageResource(R.drawable.no_more_glod_info);
            TextView mTextView = (TextView) noMoreView.findViewById(R.id.nomoredesc);
            mTextView.setText(R.string.warm_no_more_glod_info);
            ((ViewGroup) listView.getParent()).addView(noMoreView);
            listView.setEmptyView(noMoreView);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onRefreshMore() {
        loadPage();
    }

    @Override
    protected void onRefreshAgain() {
        page = 1;
        loadPage();
    }
}
