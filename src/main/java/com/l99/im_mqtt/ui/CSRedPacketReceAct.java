/*
 * Lists the red packets the user has received, page by page, in a pull-to-refresh list. setAdapter
 * binds a RedPacketAdapter to the item list and requests the first page. Each response appends its
 * items and stores the server's startId as the cursor for the next request. onRefreshMore fetches
 * with the stored cursor, while onRefreshAgain resets it to -1 so the next response replaces the
 * list.
 */
package com.l99.im_mqtt.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.im_mqtt.adapter.RedPacketAdapter;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.bean.RedPacketRespone.RedPacketItem;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSRedPacketReceAct extends BaseRefreshListAct {
    final int mType = 1;
    private ListView mListView;
    private List<RedPacketItem> mRedPacketItems;
    RedPacketAdapter mAdapter;

    /**
     * A startId of -1 asks for the first page; endId stays -1 in this class and is passed
     * unchanged.
     */
    long startId = -1, endId = -1;

    public CSRedPacketReceAct() {
        this.mRedPacketItems = new ArrayList();
    }

    @Override
    protected void setTitleTop(HeaderBackTopView v) {
        v.setTitle("收到的红包");
        v.findViewById(R.id.view_head).setBackgroundColor(Color.parseColor("#e45048"));
        v.setBackVisible(true);
    }

    @Override
    protected void setAdapter(LayoutInflater layoutInflater, ListView listView) {
        mRootView.setBackgroundColor(Color.WHITE);

        this.mListView = listView;
        this.mListView.setDivider(null);
        this.mListView.setCacheColorHint(0);
        mAdapter = new RedPacketAdapter(this, mType, mRedPacketItems);
        this.mListView.setAdapter(mAdapter);

        requestData();
    }

    private void requestData() {
        // Record type 1 is the received list, matching the mType given to the adapter; on failure
        // the refresh indicator is stopped so the list leaves its loading state.
        NyxApiClient.getInstance().getRedPacketRecords(1, startId, endId).enqueue(new ApiCallback<RedPacketRespone>() {
        @Override
        public void onResponse(Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
            whenFetchRedpacketRecordOk(response.body());
        }

        @Override
        public void onFailure(Call<RedPacketRespone> call, Throwable t) {
            super.onFailure(call, t);
            CSRedPacketReceAct.this.setFinishRefresh();
        }
    });
    }


    /**
     * The refresh indicator is stopped first on every response. On a first page the old items are
     * cleared only when the new page is non-empty, so an empty first page shows the empty view and
     * leaves startId at -1. A returned startId of, say, 57 enables loading more, while 0 or less
     * marks the last page.
     */
    final void whenFetchRedpacketRecordOk(RedPacketRespone response) {
        setFinishRefresh();
        if (response != null && response.data != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
            if (startId == -1) {
                if (response.data.item == null
                        || response.data.item.size() == 0) {
                    setEmpty(mListView, R.drawable.no_more_glod_info, R.string.warm_no_more_redpacket_rece_info);
                    return;
                } else {
                    mRedPacketItems.clear();
                }
            }

            startId = response.data.startId;
            if (response.data.item != null) {
                mRedPacketItems.addAll(response.data.item);
                mAdapter.notifyDataSetChanged();
            }

            setNotifyHasMore(startId > 0);

        } else {
            // A null body or non-success code shows the same empty view, whatever page was being
            // loaded.
            setEmpty(mListView, R.drawable.no_more_glod_info, R.string.warm_no_more_redpacket_rece_info);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onRefreshMore() {
        requestData();
    }

    @Override
    protected void onRefreshAgain() {
        startId = -1;
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.reportEvent("redbag_receive_back");
    }
}
