/*
 * Shows the locally stored history of watched shows in a list with pull-to-refresh turned off.
 * Each onResume reads all entries from ShowHistoryDao on a background thread. It then posts
 * message 0 or 1 to a main-thread Handler, which binds the list to the adapter or shows an empty
 * placeholder. The DAO and list view are set up in setAdapter, and the load depends on both.
 */
package com.l99.ui.personal;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.storage.ShowHistoryDao;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.ui.user.adapter.ShowHistoryAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

public class CSShowHistoryActivity extends BaseRefreshListAct {

    List<OnlineShowResponse.SingersEntity> singers = new ArrayList<OnlineShowResponse.SingersEntity>();
    ShowHistoryAdapter adapter;
    ListView listView;
    ShowHistoryDao historyLoader;

    /**
     * Created with the activity on the UI thread, so handleMessage runs there and may touch views;
     * what 0 means entries were found, 1 means none.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    hideEmpty(listView);
                    // The adapter is built on the first non-empty load; later loads hand the
                    // existing adapter the fresh list instead of replacing it.
                    if (adapter == null) {
                        adapter = new ShowHistoryAdapter(CSShowHistoryActivity.this, singers);
                        listView.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.setSingers(singers);
                    }
                    break;

                case 1:// no data
                    setEmpty(listView, R.drawable.no_more_blacklist, R.string.no_show_history);
                    break;
            }
        }

    };

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView adapterView) {

        mRootView.setBackgroundColor(Color.WHITE);
        historyLoader = new ShowHistoryDao(this);
        // Refresh gestures are disabled, which is why the refresh callbacks below have no body.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = adapterView;
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onRefreshMore() {

    }

    @Override
    protected void onRefreshAgain() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from another screen.
        loadHistory();
    }

    private void loadHistory() {
        new Thread() {
            public void run() {
                super.run();
                // The DAO result replaces the field; a null or empty result is routed to the
                // empty-view message.
                singers = historyLoader.getAll();
                if (singers != null && singers.size() > 0)
                    handler.sendEmptyMessage(0);
                else
                    handler.sendEmptyMessage(1);
            }
        }.start();

    }

    @Override
    protected void setTitleTop(HeaderBackTopView mHeaderView) {

        mHeaderView.setTitle(getResources().getString(R.string.show_history));
        mHeaderView.setBackVisible(true);

    }

    @Override
    protected void onDestroy() {
        // The analytics event is reported before the base teardown runs.
        AppUtils.reportEvent("live_history_back");
        super.onDestroy();
    }
}
