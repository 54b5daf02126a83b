/*
 * Shows the user's point history as a pull-to-refresh list inside a fragment, acting as the view
 * half of a presenter pair. Building the list in setAdapter creates the presenter, which registers
 * itself back through setPresenter, so the presenter field is set before any refresh callback
 * runs. Refresh gestures are passed to the presenter, which answers through finishRefresh,
 * showGoldLogs, setHasMore and showEmptyView, and onDestroyView stops and drops it.
 */
package com.l99.ui.pay.pointhistory;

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

/**
 * 积分历史记录
 */
public class CSBedPointHistoryFrag extends BaseRefreshListFrag implements PointHistoryView {
    /**
     * Set only through attachPresenter, and null again after onDestroyView.
     */
    private PointHistoryPresenter presenter;
    GoldLogAdapter adapter;
    ListView listView;

    @Override
    public void setPresenter(PointHistoryPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView viewTop) {
        viewTop.setVisibility(View.GONE);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup headerContainer) {

        // the presenter registers itself through setPresenter
        new PointHistoryPresenterImpl(this);
        this.listView = listView;

        adapter = new GoldLogAdapter(getActivity());
        this.listView.setAdapter(adapter);
        this.listView.setDivider(null);

    }

    @Override
    protected void onRefreshMore() {
        presenter.loadNextPage();
    }

    @Override
    protected void onRefreshAgain() {
        // A pull-to-refresh clears the cursor and the collected logs first, so the next load
        // fetches from the start instead of appending.
        presenter.reset();
        presenter.loadNextPage();
    }

    @Override
    public void finishRefresh() {
        setFinishRefresh();
    }

    @Override
    public void showGoldLogs(ArrayList<GoldLog> logs) {
        adapter.setData(logs);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        setNotifyHasMore(hasMore);
    }

    @Override
    public void showEmptyView() {
        if (listView != null) {
            // Guard so repeated empty results add the placeholder to the parent only once.
            if (listView.getEmptyView() == null) {
                View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
                ((ImageView) rootView.findViewById(R.id.nomoredata)).setImageResource(R.drawable.no_more_glod_info);
                ((TextView) rootView.findViewById(R.id.nomoredesc)).setText(R.string.warm_no_more_glod_info);
                ((ViewGroup) listView.getParent()).addView(rootView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listView.setEmptyView(rootView);
                // The list is hidden and the placeholder, sized to fill the list's parent, is
                // shown in its place.
                listView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void attachPresenter(PointHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the presenter resets its state and clears the adapter's data before the field
        // is nulled.
        presenter.onPresenterStop();
        presenter = null;
    }

}
