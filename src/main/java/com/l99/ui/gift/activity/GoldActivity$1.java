package com.l99.ui.gift.activity;

import android.widget.ListView;

import com.android.volley.Response;
import com.l99.bed.R;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.voo.GoldLog;

import java.util.ArrayList;

class GoldActivity$1 implements Response.Listener<NYXResponse> {
    final GoldActivity activity;
    final int requestType;

    GoldActivity$1(GoldActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    public void onResponse(NYXResponse response) {
        handleResponse(response);
    }

    public void handleResponse(NYXResponse response) {
        // Stopped first so every return path below leaves the indicator stopped.
        activity.setFinishRefresh();
        // A missing response or any code other than 1000 shows the empty placeholder but still
        // allows loading more.
        if ((response == null) || (response.code != 1000)) {
            activity.setEmpty((ListView) activity.pullToRefreshListView.getRefreshableView(), R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
            activity.setNotifyHasMore(true);
            activity.finishLoading();
            return;
        }
        switch (this.requestType) {
            case 230:
                // Page 1 is a refresh. Old rows are cleared only after a code of 1000, so a failed
                // reply keeps them.
                if ((activity.page == 1) && (activity.logs != null)) {
                    activity.logs.clear();
                }
                // The counter advances before the empty check, so an empty page still moves it on.
                activity.page = (1 + activity.page);
                if ((response.data == null) || (response.data.logs == null) || (response.data.logs.size() <= 0)) {
                    activity.setEmpty((ListView) activity.pullToRefreshListView.getRefreshableView(), R.drawable.no_more_glod_info, R.string.warm_no_more_glod_info);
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
                activity.logs.addAll(response.data.logs);
                activity.adapter.setLogs(activity.logs);
                // A page shorter than 20, the page size, is taken as the last one, e.g. 13 rows
                // ends loading.
                if (response.data.logs.size() < 20) {
                    activity.setNotifyHasMore(false);
                }
                break;
        }
    }
}
