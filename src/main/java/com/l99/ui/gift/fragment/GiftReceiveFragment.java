package com.l99.ui.gift.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.contant.Params;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.PresentLogAdapter;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists presents an account has received, paged by a start id the server returns. On another
 * account's list anonymous senders stay hidden and there is no send-back button. The refill
 * broadcasts (GiftRefillReceiver) reload the list or redraw one row.
 */
public class GiftReceiveFragment extends BaseRefreshListFrag {

    private PresentLogAdapter adapter;
    private final int pageSize = 20;
    private long accountId;
    /**
     * -1 means the next load is a first page; each successful response replaces it with the
     * server's startId.
     */
    private Long lastStartId = -1L;
    private ArrayList<PresentLog> presentLogs;
    private boolean viewingOtherAccount = false;
    long myAccountId = 0;
    private GiftRefillReceiver refillReceiver;

    @Override
    protected void onRefreshMore() {
        loadPresentLogs(lastStartId);
    }

    @Override
    protected void onRefreshAgain() {
        lastStartId = -1L;
        loadPresentLogs(lastStartId);
        AppUtils.reportEvent("receivedGiftP_refresh_pull");
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView list, ViewGroup container) {
        adapter = new PresentLogAdapter(getActivity(), viewingOtherAccount);
        mListView.setSelector(R.color.transparent);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
        }
        // Same rule as the sent list: another account only for a positive id that is not the
        // signed-in one; nobody signed in opens login.
        long argId = getArguments() != null ? getArguments().getLong("accountId", 0) : 0;
        if (argId > 0 && argId != myAccountId) {
            accountId = argId;
            viewingOtherAccount = true;
        } else if (DoveboxApp.getInstance().getCurrentUser() == null) {
            if (mActivity != null)
                Navigator.startActivity(mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            accountId = myAccountId;
        }
        return super.getContainerView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refillReceiver = new GiftRefillReceiver(this);
        IntentFilter filter = new IntentFilter(Params.ACTION_REFILL_MSGGIFT);
        filter.addAction(Params.ACTION_REFILL_PRESENT_ANIM);
        filter.addAction(Params.ACTION_REFILL_PRESENT_FREE_ANIM);
        DoveboxApp.getInstance().registerReceiver(refillReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (refillReceiver != null) {
            DoveboxApp.getInstance().unregisterReceiver(refillReceiver);
            refillReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBar) {
        headerBar.setVisibility(View.GONE);
    }

    /**
     * Redraws the row at position (its log was changed in place); an unknown position reloads the
     * first page.
     */
    void refillByPosition(int position) {
        if (presentLogs != null && position < presentLogs.size()) {
            adapter.notifyDataSetChanged();
        } else {
            onRefreshAgain();
        }
    }

    /**
     * A present with an animation was received: the first page is loaded again so it shows.
     */
    void refillPresentAnim() {
        onRefreshAgain();
    }

    /**
     * A free present with an animation was received: the first page is loaded again.
     */
    void refillPresentFreeAnim() {
        onRefreshAgain();
    }

    public void loadPresentLogs(long startId) {
        NyxApiClient.getInstance().getPresentLogs(accountId, startId, pageSize, false)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<NYXResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        setFinishRefresh();
                    }
                });
    }

    private void handleResponse(NYXResponse responseBody) {
        setFinishRefresh();
        if (getActivity() == null || !isAdded())
            return;
        if (responseBody == null || responseBody.data == null || !responseBody.isSuccess())
            return;
        // Only an empty first page shows the placeholder.
        if (lastStartId == -1 && (responseBody.data.present_logs == null || responseBody.data.present_logs.size() == 0)) {
            if (presentLogs != null) {
                presentLogs.clear();
                adapter.updateData(presentLogs);
            }
            setNotifyHasMore(false);
            ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_present, R.string.warm_no_more_present);
            return;
        }
        if (lastStartId < 0 && presentLogs != null) {
            presentLogs.clear();
        }
        lastStartId = responseBody.data.startId;
        if (presentLogs == null)
            presentLogs = new ArrayList<PresentLog>();
        if (responseBody.data.present_logs != null) {
            presentLogs.addAll(responseBody.data.present_logs);
        }
        adapter.updateData(presentLogs);
        // A start id of 0 (or none) is the last page, as is a page shorter than the limit.
        boolean hasMore = lastStartId != null && lastStartId != 0
                && responseBody.data.present_logs != null
                && responseBody.data.present_logs.size() >= pageSize;
        setNotifyHasMore(hasMore);
    }
}
