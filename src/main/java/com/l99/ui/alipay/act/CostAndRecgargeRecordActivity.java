package com.l99.ui.alipay.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.events.balance.BedBalanceEvent;
import com.l99.events.balance.GoldEvent;
import com.l99.navigation.ActivityNavigator;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 充值、消费记录
 */
public class CostAndRecgargeRecordActivity extends BaseRefreshListAct{
    /**
     * One adapter serves both record kinds; its data is switched between goldLogs and bedLogs
     * depending on which kind loaded last.
     */
    private GoldLogAdapter adapter;
    HeaderBackTopView headerView;

    /**
     * Accumulated pages for each kind. Each list is null until its first non-empty page and is
     * cleared when its first page is loaded again.
     */
    private ArrayList<GoldLog> goldLogs;
    private ArrayList<GoldLog> bedLogs;

    /**
     * Next page number for kind 0; it starts at 1 and goes up after each successful reply.
     */
    int page = 1;
    /**
     * Cursor for kind 1, where 0 means start from the beginning. Each successful reply replaces it
     * with response.data.startId.
     */
    long startId = 0;
    private final int pageSize = 20;

    Bundle extras;
    final static String[] titles = {"账单记录","账单记录"};

    /**
     * Selected kind, 0 or 1. It chooses the loader and is also sent to the recharge screen as
     * recharge_type.
     */
    int balanceType = 0;
    /**
     * Set on a kind switch while the list has no adapter, so the next non-empty page attaches the
     * adapter again before setting data.
     */
    boolean needsAdapter = false;

    @Override
    protected void setTitleTop(HeaderBackTopView hbtv) {
        headerView = hbtv;
        hbtv.setVisibility(View.VISIBLE);
        hbtv.setBackVisible(true);
        hbtv.setTitle(titles[0]);
        hbtv.setOption("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras = new Bundle();
                extras.putInt("recharge_type", balanceType);
                // Started for a result with request code 0x4A, and carries the kind selected when
                // the button is tapped.
                ActivityNavigator.startActivityForResult(CostAndRecgargeRecordActivity.this, RechargeActivity.class, extras, 0x4A ,R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });

    }
    private void loadRecords(final int page){
        ApiService.getInstance().getGoldLogs(page,pageSize)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                        // Drops stale replies. For example, if the page-2 request is still pending
                        // when onRefreshAgain sets page back to 1, the reply's page 2 no longer
                        // equals 1, so it is ignored. It is also ignored if the user has switched
                        // to kind 1.
                        if (balanceType == 0 && page == CostAndRecgargeRecordActivity.this.page) {
                            onGoldLogsLoaded(response.body());
                        }
                    }
                });
    }
    private void loadRecordsAfter(final long startId){
        ApiService.getInstance().getBedUserLogs(startId,pageSize)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                        // The same stale-reply guard for kind 1, keyed on the cursor the request
                        // was sent with.
                        if (balanceType == 1 && startId == CostAndRecgargeRecordActivity.this.startId) {
                            onBedLogsLoaded(response.body());
                        }
                    }
                });
    }
    /**
     * Every load also refreshes the balance, which rebuilds the balance view. A type other than 0
     * or 1 loads only the balance.
     */
    private void loadByType(int type){
        loadBalance();
        switch (type) {
            case 0:
                loadRecords(page);
                break;
            case 1:
                loadRecordsAfter(startId);
                break;
        }
    }
    private void onBedLogsLoaded(NYXResponse response) {
        finishRefresh();
        if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS && response.data != null) {
            // startId still holds the requested cursor here, so 0 means this is the first page and
            // the old entries are dropped before appending.
            if(startId==0&&bedLogs!=null){
                bedLogs.clear();
            }
            // The cursor moves forward before the count check, so an empty page still updates it.
            startId = response.data.startId;
            int count = response.data.beduserlogs != null ? response.data.beduserlogs.size() : 0;
            if (response.data.beduserlogs != null && count>0) {
                setNotifyHasMore(true);
                if (bedLogs == null) {
                    bedLogs = new ArrayList<GoldLog>();
                }
                bedLogs.addAll(response.data.beduserlogs);
                if (needsAdapter) {
                    needsAdapter = false;
                    mListView.setAdapter(adapter);
                }
                adapter.setData(bedLogs);
                // The end of the list is detected by a returned cursor of 1 or by a short page;
                // for example, 12 records with pageSize 20 means there are no more.
                if (startId == 1||count<pageSize) {
                    setNotifyHasMore(false);
                }
            }else{
                // An empty page shows the empty state and turns off load-more, even when earlier
                // pages are already listed.
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }
    private void onGoldLogsLoaded(NYXResponse response) {
        finishRefresh();
        if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
            // page is still the requested number here, so 1 means a fresh first page.
            if(page == 1&&goldLogs!=null){
                goldLogs.clear();
            }
            // Incremented on every successful reply, including empty ones.
            page++;
            int count = response.data != null && response.data.logs != null ? response.data.logs.size() : 0;
            if (response.data != null && response.data.logs != null && count>0) {
                setNotifyHasMore(true);
                if (goldLogs == null) {
                    goldLogs = new ArrayList<GoldLog>();
                }
                goldLogs.addAll(response.data.logs);
                if (needsAdapter) {
                    needsAdapter = false;
                    mListView.setAdapter(adapter);
                }
                adapter.setData(goldLogs);
                // A page shorter than pageSize (20) is treated as the last page.
                if (count<pageSize) {
                    setNotifyHasMore(false);
                }
            }else{
                showEmptyState();
            }
        } else {
            showEmptyState();
        }

    }
    private void showEmptyState() {
        // setEmpty below installs the empty view only once, so repeated calls just turn off
        // load-more again and finish the refresh.
        setEmpty(pullToRefreshListView.getRefreshableView(), R.drawable.no_more_glod_info,R.string.warm_no_more_glod_info);
        setNotifyHasMore(false);
        finishRefresh();
    }
    /**
     * 刷新数据结束状态
     */
    private void finishRefresh() {
        setFinishRefresh();
    }
    /**
     * load balance data
     */
    private void loadBalance() {
        ApiService.getInstance().getBalance()
            .enqueue(new ApiCallback<NYXResponse>() {
                @Override
                public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                    updateBalance(response.body());
                }
            });
    }
    /**
     * update balance data
     */
    final void updateBalance(NYXResponse response) {
        if(response != null && response.isSuccess() && response.data != null){
            if(DoveboxApp.getInstance().getCurrentUser()!=null){
                DoveboxApp.getInstance().getCurrentUser().user_money=response.data.longbi_money;//更新用户床币
                // Both incomes are narrowed with (int) and turned into strings; the two ways of
                // doing it give the same text.
                String longbiIncome = "" + (int) response.data.longbi_last_income;
                String bedIncome = String.valueOf((int) response.data.bed_last_income);
                EventBus.getDefault().post(new GoldEvent((int) response.data.longbi_money));
                EventBus.getDefault().post(new BedBalanceEvent(response.data.bed_money));
                // A new checked-change listener is created on every balance reply and handed over
                // together with the current kind and both income strings.
                initBalanceView(balanceType, longbiIncome, bedIncome, createBalanceTypeListener());
            }
        }else{
            Toaster.show(response != null? response.message:"");
        }
    }
    private RadioGroup.OnCheckedChangeListener createBalanceTypeListener(){
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Switching kind resets only that kind's cursor (page 1 or startId 0), so its
                // first reply clears the earlier list.
                if (R.id.rbtn_longbi_balance ==checkedId) {
                    headerView.setTitle(titles[0]);
                    balanceType = 0;
                    page = 1;
                    rg_balance_types.setBackgroundResource(R.drawable.bg_mypresent_list_2);
                } else if (R.id.rbtn_bed_point_balance ==checkedId) {
                    headerView.setTitle(titles[1]);
                    balanceType = 1;
                    startId = 0;
                    rg_balance_types.setBackgroundResource(R.drawable.bg_mypresent_list_1);
                }
                // The list is detached and scrolled to the top before reloading, so the old kind's
                // rows are not shown while the new ones load.
                needsAdapter = true;
                mListView.setAdapter(null);
                mListView.setSelection(0);
                loadByType(balanceType);
            }
        };
    }
    @Override
    public void setEmpty(ListView listView,int imageRes,int textRes){
        // Installs the empty view only if none is set yet, and hides the list with INVISIBLE
        // rather than GONE.
        if(listView!= null && listView.getEmptyView()==null){
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            ((ImageView)emptyView.findViewById(R.id.nomoredata)).setImageResource(imageRes);
            ((TextView)emptyView.findViewById(R.id.nomoredesc)).setText(textRes);
            listView.setEmptyView(emptyView);
            listView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected void setAdapter(LayoutInflater inflater, ListView lv) {
        // Initial setup: creates the shared adapter, shows the balance area, then loads kind 0
        // starting at page 1.
        lv.setLayoutAnimation(ListAnimations.getLayoutAnimation());
        lv.setDivider(null);
        adapter = new GoldLogAdapter(this);
        lv.setAdapter(adapter);
        lv.setDivider(null);
        lv.setDividerHeight(8);
        setBalanceVisible();
        loadByType(0);
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }
    @Override
    protected void onRefreshMore() {
        // Continues from the current cursors without resetting them, so the next page is appended.
        loadByType(balanceType);
    }
    @Override
    protected void onRefreshAgain() {
        // Resets both cursors so that the first-page reply clears the stored list instead of
        // appending to it.
        page =1;
        startId = 0;
        loadByType(balanceType);
    }



}
