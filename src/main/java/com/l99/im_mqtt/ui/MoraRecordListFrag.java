/*
 * Shows a paged, pull-to-refresh list of FingerRecord entries fetched through
 * NyxApiClient.getMoraRecords for one record type. setAdapter reads that type from the fragment
 * arguments. onRefreshAgain resets the cursor and reloads, and onRefreshMore asks for the next
 * page from the stored start_id. Every successful response goes through whenFetchMoraRecordOk,
 * which clears the list on a first page, appends the records, moves the cursor, and chooses
 * between the list and the empty view and whether more pages may be loaded.
 */
package com.l99.im_mqtt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFragWithEmpty;
import com.l99.bed.R;
import com.l99.im_mqtt.adapter.MoraRecordAdapter;
import com.l99.im_mqtt.bean.FingerRecord;
import com.l99.im_mqtt.bean.ResponseMoraRecord;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MoraRecordListFrag extends BaseRefreshListFragWithEmpty {

    /**
     * Page size sent with each request; a page of fewer records is treated as the last one.
     */
    private static final int LIMIT = 20;
    private MoraRecordAdapter mAdapter;
    private ArrayList<FingerRecord> fingerRecords = new ArrayList<>();
    /**
     * Paging cursor: 0 means first page, and it is replaced by the server's startId only after a
     * full page arrives.
     */
    private long start_id = 0;
    /**
     * Record type sent to the server, set in setAdapter, so setAdapter must run before any load.
     */
    int fragType = 0;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setVisibility(View.GONE);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        // The stored argument is shifted by one, so argument 0 requests type 1 and argument 1
        // requests type 2.
        fragType = getArguments().getInt("MoraRecordListFrag") + 1;
        mAdapter = new MoraRecordAdapter(mActivity);
        listView.setAdapter(mAdapter);
    }

    private void onLoadData(long start_id, int type) {
        NyxApiClient.getInstance().getMoraRecords(start_id, 0, LIMIT, type).enqueue(new ApiCallback<ResponseMoraRecord>() {
            @Override
            public void onResponse(Call<ResponseMoraRecord> call, Response<ResponseMoraRecord> response) {
                // A failed HTTP status can give a null body, which whenFetchMoraRecordOk treats as
                // an error and answers with the empty view.
                whenFetchMoraRecordOk(response.body());
            }

            @Override
            public void onFailure(Call<ResponseMoraRecord> call, Throwable t) {
                // A network failure stops the refresh indicator and shows the empty view, but the
                // records already held stay in fingerRecords.
                super.onFailure(call, t);
                setFinishRefresh();
                showEmptyDataView(true, getEmptyDataTitle(fragType));
            }
        });
    }

    final void whenFetchMoraRecordOk(ResponseMoraRecord response) {
        setFinishRefresh();
        if (null != response && response.code == ResponseCode.NYX_CODE_SUCCESS) {
            // This tests the field, not the request argument, so only a reload from cursor 0
            // replaces the list; later pages append.
            if (start_id == 0) {
                fingerRecords.clear();
            }
            // The cursor moves only when a full page of LIMIT records comes back. For example, 20
            // records with LIMIT 20 take the server's startId; otherwise start_id keeps its value.
            boolean fullPage = response.data.records != null && response.data.records.size() >= LIMIT;
            if (fullPage) {
                start_id = response.data.startId;
            }
            if (response.data.records != null && response.data.records.size() > 0) {
                showEmptyDataView(false, null);
                fingerRecords.addAll(response.data.records);
                mAdapter.setData(fingerRecords);
                // A short page is the last one; its cursor would fetch the same page again.
                setNotifyHasMore(fullPage && start_id > 0);
            } else if (response.data.records == null && start_id != -1) {
                setNotifyHasMore(true);
            } else {
                showEmptyDataView(true, getEmptyDataTitle(fragType));
                setNotifyHasMore(false);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            showEmptyDataView(true, getEmptyDataTitle(fragType));
            setNotifyHasMore(false);
        }
    }

    final String getEmptyDataTitle(int fingerLogType) {
        return fingerLogType == 1 ?
                mActivity.getResources().getString(R.string.warm_no_mora_record)
                : mActivity.getResources().getString(R.string.warm_no_mora_record);
    }

    @Override
    protected void onRefreshMore() {
        onLoadData(start_id, fragType);
    }

    @Override
    protected void onRefreshAgain() {
        // Resetting the cursor first makes the coming response clear the old list before adding
        // the new page.
        start_id = 0;
        onLoadData(start_id, fragType);
    }
}
