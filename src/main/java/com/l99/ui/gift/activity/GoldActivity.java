/*
 * A screen that lists GoldLog entries in a pull-to-refresh list, loading them page by page.
 * setAdapter installs the adapter and requests page 1. onRefreshAgain resets to page 1, while
 * onRefreshMore requests whatever page is current. Each Volley reply goes to GoldLogsListener,
 * which clears the list on page 1, advances page, appends the new entries and decides whether more
 * can be loaded; GoldLogsErrorListener ends the refresh and may show a message. The page field is
 * the state shared between the requests and the listener.
 */
package com.l99.ui.gift.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.CommentService;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.network.ErrorMessages;
import com.l99.bedutils.network.NetworkUtil;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoldActivity extends BaseRefreshListAct {
    GoldLogAdapter adapter;
    ArrayList<GoldLog> logs;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and is advanced by
     * GoldLogsListener.
     */
    int page = 1;
    private final String tag;
    private final int pageSize;
    private final int dividerHeight;

    private String pendingTitle;
    private Bundle pendingArgs;

    /**
     * A page size of 20 matches the fewer-than-20 last-page check in GoldLogsListener, and the 8
     * is used in pixels for both row spacing and list padding.
     */
    public GoldActivity() {
        this.tag = "GoldActivity";
        this.pageSize = 20;
        this.dividerHeight = 8;
        this.pendingTitle = null;
        this.pendingArgs = null;
    }

    /**
     * Finishes with a slide-to-right transition instead of the default.
     */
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

    /**
     * The old entries stay visible until the page-1 reply arrives, because the list is cleared
     * only then.
     */
    protected void onRefreshAgain() {
        this.page = 1;
        loadPage(this.page);
    }

    protected void onRefreshMore() {
        // page already points to the next page, since the listener advanced it after the previous
        // reply.
        loadPage(this.page);
    }

    protected void setAdapter(LayoutInflater inflater, ListView listView) {
        this.adapter = new GoldLogAdapter(this);
        listView.setAdapter(this.adapter);
        // The default divider is removed; rows are spaced by dividerHeight and the list gets the
        // same padding on every side.
        listView.setDivider(null);
        listView.setDividerHeight(this.dividerHeight);
        listView.setPadding(this.dividerHeight, this.dividerHeight, this.dividerHeight, this.dividerHeight);
        // The refresh indicator is shown before the first request goes out.
        this.pullToRefreshListView.setRefreshing();
        loadPage(this.page);
    }

    protected void setTitleTop(HeaderBackTopView header) {
        header.setTitle(getString(R.string.cost_history));
        header.setBackVisible(true);
    }

    /**
     * Each call builds a fresh listener pair, and the page size is always pageSize.
     */
    public void loadPage(int page) {
        // requestType 230 must match the case in GoldLogsListener, where other values are ignored.
        CommentService.getInstance().requestGoldLogs((Object) this, page, pageSize, this.createSuccessListener(230), this.createErrorListener());
    }

    public void finishLoading() {
        this.setFinishRefresh();
    }

    /**
     * Scans linearly and returns true at the first entry whose log_id equals token; an empty list
     * gives false.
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

    /**
     * The listener keeps requestType, which decides how the reply is handled.
     */
    public Response.Listener<NYXResponse> createSuccessListener(final int requestType) {
        return new GoldLogsListener(this, requestType);
    }

    public Response.ErrorListener createErrorListener() {
        return new GoldLogsErrorListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> ptrlvListView) {

    }

    static class GoldLogsListener implements Response.Listener<NYXResponse> {
        final GoldActivity activity;
        final int requestType;

        GoldLogsListener(GoldActivity activity, int requestType) {
            this.activity = activity;
            this.requestType = requestType;
        }

        public void onResponse(NYXResponse response) {
            handleResponse(response);
        }

        /**
         * A null or non-success reply shows the empty placeholder but keeps has-more true and
         * leaves page unchanged, so the same page can be requested again.
         */
        public void handleResponse(NYXResponse response) {
            activity.setFinishRefresh();
            if ((response == null) || (response.code != ResponseCode.NYX_CODE_SUCCESS)) {
                activity.setEmpty(activity.pullToRefreshListView.getRefreshableView(), R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
                activity.setNotifyHasMore(true);
                activity.finishLoading();
                return;
            }
            switch (this.requestType) {
                case 230:
                    // Clearing on page 1 makes a refresh replace the list instead of appending to
                    // it.
                    if ((activity.page == 1) && (activity.logs != null)) {
                        activity.logs.clear();
                    }
                    // page is advanced before the empty check, so after pages 1 and 2 have loaded
                    // it holds 3, even if page 2 was empty.
                    activity.page = (1 + activity.page);
                    // An empty page shows the placeholder and stops further loading.
                    if ((response.data == null) || (response.data.logs == null) || (response.data.logs.size() <= 0)) {
                        activity.setEmpty(activity.pullToRefreshListView.getRefreshableView(), R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
                        activity.setNotifyHasMore(false);
                        activity.finishLoading();
                        return;
                    }
                    activity.setNotifyHasMore(true);
                    int lastRawIndex = response.data.logs.size() - 1;
                    if (activity.logs == null) {
                        activity.logs = new ArrayList<GoldLog>();
                    } else if (activity.logs.size() > 0) {
                        // A page whose last entry is already shown means there is nothing new
                        if (activity.containsLog(activity.logs, response.data.logs.get(lastRawIndex).log_id)) {
                            activity.setNotifyHasMore(false);
                            activity.finishLoading();
                            return;
                        }
                    } else if (response.data.logs.size() == 0) {
                        activity.finishLoading();
                    }
                    // The adapter receives the same list object that later pages are appended to.
                    activity.logs.addAll(response.data.logs);
                    activity.adapter.setLogs(activity.logs);
                    // A short page is taken as the last: if 13 entries arrive, they are appended
                    // and loading more stops.
                    if (response.data.logs.size() < 20) {
                        activity.setNotifyHasMore(false);
                    }
                    break;
            }
        }
    }

    static class GoldLogsErrorListener implements Response.ErrorListener {
        final GoldActivity activity;

        GoldLogsErrorListener(GoldActivity activity) {
            this.activity = activity;
        }

        public void onErrorResponse(VolleyError volleyError) {
            // Replies that arrive while the screen is closing are ignored.
            if (activity.isFinishing()) {
                return;
            }
            activity.setFinishRefresh();
            // A message is shown only while connected and when the error has non-empty text;
            // otherwise the error just ends the refresh.
            if (NetworkUtil.isConnected()) {
                if (volleyError != null) {
                    if (!TextUtils.isEmpty(volleyError.getMessage()))
                        Toaster.show(ErrorMessages.getErrorMessage(volleyError, activity));
                }
            }
        }
    }
}
