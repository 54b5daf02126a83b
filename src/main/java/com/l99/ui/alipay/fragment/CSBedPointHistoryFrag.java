/*
 * Shows the bed point log as a pull-to-refresh list loaded 20 entries at a time through
 * ApiService.getBedPointLogs. Paging is by cursor: startId is 0 for the first request and each
 * response supplies the startId for the next one. handleResponse appends to the shared logs list
 * and adapter, updates the cursor and sets the has-more flag. An empty first page shows a custom
 * empty view.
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

public class CSBedPointHistoryFrag extends BaseRefreshListFrag {
    GoldLogAdapter adapter;
    ListView listView;
    final int pageSize = 20;
    /**
     * Zero means the first page; otherwise it holds the cursor the server returned with the
     * previous page.
     */
    long startId = 0;
    ArrayList<GoldLog> logs = new ArrayList<GoldLog>();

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

    public void loadPage() {
        ApiService.getInstance().getBedPointLogs(startId, pageSize).enqueue(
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
        // The refresh indicator is stopped before validation so that it also ends when the
        // response is rejected.
        if (!isAdded() || mNYXResponse == null || mNYXResponse.code != ResponseCode.NYX_CODE_SUCCESS ||
                mNYXResponse.data == null || mNYXResponse.data.beduserlogs == null) {
            return;
        }
        // A zero cursor means this response is a first page, so the previous rows are dropped
        // before the new ones are appended.
        if (startId == 0 && logs != null) {
            logs.clear();
            adapter.setData(logs);
        }
        if (mNYXResponse.data.beduserlogs.size() > 0) {
            logs.addAll(mNYXResponse.data.beduserlogs);
            adapter.setData(logs);
            // The next loadPage sends this value. For example, a response carrying startId 5120
            // makes the following request ask for the page after 5120.
            startId = mNYXResponse.data.startId;
            // A short page ends paging; a full page of 20 keeps it open even if nothing more
            // exists, in which case the next call returns empty and leaves the flag unchanged.
            if (mNYXResponse.data.beduserlogs.size() < pageSize) {
                setNotifyHasMore(false);
            } else {
                setNotifyHasMore(true);
            }
        } else if (startId == 0) {
            showEmptyView(R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
            setNotifyHasMore(false);
        }
    }

    /**
     * 自定义一个空显示的view
     */
    public void showEmptyView(int imgRes, int textRes) {
        if (listView != null && listView.getEmptyView() == null) {
            View noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            ImageView mImageView = (ImageView) noMoreView.findViewById(R.id.nomoredata);
            mImageView.setImageResource(imgRes);
            TextView mTextView = (TextView) noMoreView.findViewById(R.id.nomoredesc);
            mTextView.setText(textRes);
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
        // Resetting the cursor makes the next response count as a first page.
        startId = 0;
        loadPage();
    }
}
