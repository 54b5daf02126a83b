/*
 * Runs on the shared ShareHelper pool to prepare a dashboard share, then hands it to
 * ShareDashboardWithUrlTask through ShareHelper.shareDashboardWithUrl, which queues a second task
 * on the same pool. Only type 3 computes a link first, from webPageUrlFormat and the dashboard id,
 * optionally shortened. Every other type forwards a null URL, because the second task builds its
 * WeChat links from the dashboard id itself and does nothing for other types.
 */
package com.l99.bedutils.share;

import android.app.Activity;
import android.text.TextUtils;

import com.l99.dovebox.common.data.dao.Dashboard;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

class ShareDashboardTask extends Thread {

    final int type;
    final Dashboard dashboard;
    final Activity activity;
    final ShareHelper helper;

    ShareDashboardTask(ShareHelper helper, int type, Dashboard dashboard, Activity activity) {
        this.helper = helper;
        this.type = type;
        this.dashboard = dashboard;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dashboard null check covers only type 3; the default branch passes a null dashboard
        // on, and the second task then does nothing.
        switch (type) {
            // 短信：先尝试缩短链接
            case 3:
                // Type 3 makes a blocking network call here. If shortening throws or returns
                // an empty result, the long URL is shared instead.
                if (dashboard != null) {
                    String url = String.format(ShareHelper.webPageUrlFormat, dashboard.dashboard_id);
                    String tinyurl = null;
                    try {
                        tinyurl = ShareHelper.shortenUrl(url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ShareHelper.shareDashboardWithUrl(activity, type, TextUtils.isEmpty(tinyurl) ? url : tinyurl, dashboard);
                }
                break;
            default:
                ShareHelper.shareDashboardWithUrl(activity, type, null, dashboard);
                break;
        }
    }
}
