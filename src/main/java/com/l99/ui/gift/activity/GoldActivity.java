package com.l99.ui.gift.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.CommentService;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pull-to-refresh list of gold cost logs, requested pageSize (20) rows at a time.
 */
public class GoldActivity extends BaseRefreshListAct {
    GoldLogAdapter adapter;
    ArrayList<GoldLog> logs;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and is advanced by
     * GoldActivity$1.
     */
    int page = 1;
    private final String tag;
    private final int pageSize;
    private final int dividerHeight;

    private String pendingTitle;
    private Bundle pendingArgs;

    public GoldActivity() {
        this.tag = "GoldActivity";
        this.pageSize = 20;
        // Used in pixels both as the gap between rows and as padding on all four list edges.
        this.dividerHeight = 8;
        this.pendingTitle = null;
        this.pendingArgs = null;
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onRefreshAgain() {
        this.page = 1;
        loadPage(this.page);
    }

    protected void onRefreshMore() {
        // page already points past the last loaded page, so this requests the next one.
        loadPage(this.page);
    }

    protected void setAdapter(LayoutInflater inflater, ListView listView) {
        this.adapter = new GoldLogAdapter(this);
        listView.setAdapter(this.adapter);
        listView.setDivider(null);
        listView.setDividerHeight(this.dividerHeight);
        listView.setPadding(this.dividerHeight, this.dividerHeight, this.dividerHeight, this.dividerHeight);
        this.pullToRefreshListView.setRefreshing();
        loadPage(this.page);
    }

    protected void setTitleTop(HeaderBackTopView header) {
        header.setTitle(getString(R.string.cost_history));
        header.setBackVisible(true);
    }

    public void loadPage(int page) {
        // requestType 230 must match the case in GoldActivity$1, where other values are ignored.
        CommentService.getInstance().requestGoldLogs((Object) this, page, pageSize, this.createSuccessListener(230), this.createErrorListener());
    }

    public void finishLoading() {
        this.setFinishRefresh();
    }

    /**
     * Linear scan matching log_id; an empty list gives false.
     */
    public boolean containsLog(List<GoldLog> logs, long token) {
        Iterator<GoldLog> iterator = logs.iterator();
        GoldLog log;
        do {
            if (!iterator.hasNext())
                return false;
        } while ((log = iterator.next()).log_id != token);
        return true;
    }

    public Response.Listener<NYXResponse> createSuccessListener(final int requestType) {
        return new GoldActivity$1(this, requestType);
    }

    public Response.ErrorListener createErrorListener() {
        return new GoldActivity$2(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> ptrlvListView) {

    }
}
