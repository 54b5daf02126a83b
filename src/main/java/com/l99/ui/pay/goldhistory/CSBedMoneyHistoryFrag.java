/*
 * Shows the gold log list, while the page counter and the accumulated entries live in the
 * presenter. setAdapter creates a GoldHistoryPresenterImpl, which stores itself through
 * setPresenter but does not load a page itself. Load-more asks for the next page. Refresh first
 * clears the presenter's counter and list and then loads. The presenter pushes its whole list to
 * showLogs and decides has-more, and when the view is destroyed the presenter is reset and
 * released.
 */
package com.l99.ui.pay.goldhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.ui.gift.adapter.GoldLogAdapter;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

public class CSBedMoneyHistoryFrag extends BaseRefreshListFrag implements GoldHistoryView {
    private ListView listView;
    private GoldHistoryPresenter presenter;
    private GoldLogAdapter adapter;

    @Override
    public void setPresenter(GoldHistoryPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView topView) {
        topView.setVisibility(View.GONE);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView mListView, ViewGroup container) {
        // The constructor fills the presenter field through setPresenter.
        new GoldHistoryPresenterImpl(this);
        this.listView = mListView;
        adapter = new GoldLogAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    @Override
    public void showEmptyView() {
        // The empty view is built only once, the first time one is needed.
        if (listView != null && listView.getEmptyView() == null) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, parent, false);
            ImageView noMoreData = (ImageView) mEmptyView.findViewById(R.id.nomoredata);
            TextView noMoreDesc = (TextView) mEmptyView.findViewById(R.id.nomoredesc);
            noMoreData.setImageResource(R.drawable.no_more_glod_info);
            noMoreDesc.setText(R.string.warm_no_more_glod_info);
            parent.addView(mEmptyView);
            listView.setEmptyView(mEmptyView);
            // The list is hidden while the empty view shows, but it still keeps its space in the
            // layout.
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onRefreshMore() {
        // 加载更多
        presenter.loadNextPage();
    }

    @Override
    protected void onRefreshAgain() {
        // 刷新
        presenter.resetPaging();
        // resetPaging must run first so that the request asks for page 1 and does not add to the
        // old entries.
        presenter.loadNextPage();
    }

    public void attachPresenter(GoldHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishRefresh() {
        this.setFinishRefresh();
    }

    @Override
    public void showLogs(ArrayList<GoldLog> logs) {
        // The presenter passes its full accumulated list each time, not only the newest page.
        adapter.setItems(logs);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        setNotifyHasMore(hasMore);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping resets the presenter's paging, which also clears the adapter, before the
        // reference is dropped.
        this.presenter.onPresenterStop();
        this.presenter = null;
    }
}
