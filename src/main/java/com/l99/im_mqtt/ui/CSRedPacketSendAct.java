/*
 * Lists the red packets the user has sent, paged by a server cursor, and opens a packet's detail
 * screen when a row is tapped. requestData asks for record type 0, and whenFetchRedpacketRecordOk
 * appends each page to the list the adapter was built with, keeping the returned startId for the
 * next call. onRefreshAgain resets that cursor to -1, so the next response clears and refills the
 * list.
 */
package com.l99.im_mqtt.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.im_mqtt.adapter.RedPacketAdapter;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.bean.RedPacketRespone.RedPacketItem;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSRedPacketSendAct extends BaseRefreshListAct implements OnItemClickListener {
    final int mType = 0;
    private ListView mListView;
    private List<RedPacketItem> mRedPacketItems;
    RedPacketAdapter mAdapter;

    /**
     * A startId of -1 marks the first page; endId is never changed here.
     */
    long startId = -1, endId = -1;

    public CSRedPacketSendAct() {
        this.mRedPacketItems = new ArrayList();
    }

    @Override
    protected void setTitleTop(HeaderBackTopView v) {
        v.setTitle("我发的红包");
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
        // Taps open the detail screen through onItemClick.
        this.mListView.setOnItemClickListener(this);

        requestData();
    }

    private void requestData() {
        NyxApiClient.getInstance().getRedPacketRecords(0, startId, endId).enqueue(new ApiCallback<RedPacketRespone>() {
            @Override
            public void onResponse(Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
                whenFetchRedpacketRecordOk(response.body());
            }

            @Override
            public void onFailure(Call<RedPacketRespone> call, Throwable t) {
                super.onFailure(call, t);
                CSRedPacketSendAct.this.setFinishRefresh();
            }
        });
    }


    /**
     * An empty or missing first page shows the sent-packets empty view and returns without
     * touching startId, so the next load still counts as a first page. Later pages simply append,
     * and loading more stays enabled only while the returned startId is positive.
     */
    final void whenFetchRedpacketRecordOk(RedPacketRespone response) {
        setFinishRefresh();
        if (response != null && response.data != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
            if (startId == -1) {
                if (response.data.item == null
                        || response.data.item.size() == 0) {
                    setEmpty(mListView, R.drawable.no_more_glod_info, R.string.warm_no_more_redpacket_send_info);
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
            // Any null body or non-success code falls back to the empty view.
            setEmpty(mListView, R.drawable.no_more_glod_info, R.string.warm_no_more_redpacket_send_info);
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

    /**
     * Type 3 makes the detail screen fetch the packet by give_id and fill the sender's name,
     * avatar and message from that response instead of from extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.reportEvent("redbag_sent_detail");
        Bundle bun = new Bundle();
        bun.putInt("redpacketfromtype", 3);
        // the list has a header row, so item positions start at 1
        bun.putLong("redpacketid", mRedPacketItems.get(position - 1).give_id);
        Navigator.startActivity(this, CSRedPacketBedDetailAct.class,
                bun, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.reportEvent("redbag_sent_back");
    }
}
