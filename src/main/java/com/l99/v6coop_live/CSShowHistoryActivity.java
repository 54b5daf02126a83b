/*
 * Lists the shows kept in the local history store, with pull-to-refresh turned off. Each onResume
 * reads every record on a new background thread, then posts message 0 (records found) or 1 (null
 * or empty) to a handler on the main thread. The handler either shows the list or the empty
 * placeholder. The singers field is the hand-off between the two threads: the worker replaces it
 * before posting, and the handler passes it to the adapter.
 */
package com.l99.v6coop_live;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView) {
		mRootView.setBackgroundColor(Color.WHITE);
		// historyLoader is created here and read by loadHistory, so this setup must run before the
		// first onResume.
		historyLoader = new ShowHistoryDao(this);
		pullToRefreshListView.setMode(Mode.DISABLED);
		this.listView = listView;
		this.listView.setDivider(null);
		this.listView.setCacheColorHint(Color.TRANSPARENT);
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

	ListView listView;
	ShowHistoryAdapter historyAdapter;
	ShowHistoryDao historyLoader;
	List<OnlineShowResponse.SingersEntity> singers = new ArrayList<OnlineShowResponse.SingersEntity>();

	/**
	 * Created in a field initializer on the main thread, so this Handler uses the main looper and
	 * its messages run on the UI thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				hideEmpty(listView);
				// The first non-empty load creates and attaches the adapter; later resumes pass
				// the fresh list to setSingers instead.
				if (historyAdapter == null) {
					historyAdapter = new ShowHistoryAdapter(CSShowHistoryActivity.this, singers);
					listView.setAdapter(historyAdapter);
				} else {
					if (historyAdapter != null)
						historyAdapter.setSingers(singers);
				}
				break;
			case 1:
				setEmpty(listView, R.drawable.no_more_blacklist, R.string.no_show_history);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		loadHistory();
	}

	private void loadHistory() {
		new Thread() {
			public void run() {
				super.run();
				singers = historyLoader.getAll();
				if (singers == null || singers.size() <= 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}

			}
		}.start();
	}

	@Override
	protected void setTitleTop(HeaderBackTopView titleTop) {
		titleTop.setTitle(getResources().getString(R.string.show_history));
		titleTop.setBackVisible(true);
	}

	@Override
	protected void onDestroy() {
		AppUtils.reportEvent("live_history_back");
		super.onDestroy();
	}

}
