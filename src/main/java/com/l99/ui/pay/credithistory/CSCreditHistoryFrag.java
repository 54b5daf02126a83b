/*
 * Shows a paged list of credit transaction logs, where each page tells the client which id to
 * start the next one from. setAdapter creates a CreditHistoryPresenterImpl, whose constructor
 * calls setPresenter to store itself here, then binds the adapter to the shared pointsLogs list
 * and requests the first page. The presenter answers with replaceLogs for the first page and
 * appendLogs for later ones. Both save the next startId and set the has-more flag. Refreshing
 * starts again from the first page, and loading more sends the saved startId.
 */
package com.l99.ui.pay.credithistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.nyx.data.CSCreditCostResponse.CreditDataBean;
import com.l99.ui.pay.act.CSCostHistoryAct;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

public class CSCreditHistoryFrag extends BaseRefreshListFrag implements
        CreditHistoryView {

    private CreditHistoryPresenter presenter;
    /**
     * The adapter reads this same list object, so rows change only by mutating it and then calling
     * notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private ArrayList<CreditDataBean.PointslogsBean> pointsLogs = new ArrayList<>();
    private CreditLogAdapter adapter;
    /**
     * Cursor for the next load-more request; it stays 0 until a response arrives, and updatePaging
     * overwrites it each time.
     */
    private long startId = 0L;

    @Override
    public void setPresenter(CreditHistoryPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onRefreshMore() {
        presenter.loadPage(startId);
    }

    @Override
    protected void onRefreshAgain() {
        presenter.loadFirstPage();
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView mListView,
            ViewGroup container) {
        new CreditHistoryPresenterImpl(this);
        this.mListView = mListView;
        adapter = new CreditLogAdapter(getActivity(), pointsLogs);
        this.mListView.setAdapter(adapter);
        presenter.loadFirstPage();
        this.mListView.setDivider(null);
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView topView) {
        topView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        // Checking getEmptyView keeps the empty view from being inflated and added more than once.
        if (mListView != null && mListView.getEmptyView() == null) {
            View mEmptyView = LayoutInflater.from(mListView.getContext()).inflate(
                    R.layout.empty_view, null);
            ((ImageView) mEmptyView.findViewById(R.id.nomoredata))
                    .setImageResource(R.drawable.no_more_glod_info);
            ((TextView) mEmptyView.findViewById(R.id.nomoredesc))
                    .setText("暂无积分交易信息");
            mListView.setEmptyView(mEmptyView);
            // setEmptyView only switches visibility, so the view must also be added to the list's
            // parent to appear on screen.
            if (mListView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mListView.getParent()).addView(mEmptyView);
            }
            mListView.setVisibility(View.VISIBLE);
        }
    }

    public void attachPresenter(CreditHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishRefresh() {
        this.setFinishRefresh();
    }

    @Override
    public void appendLogs(CreditDataBean bean) {
        // The refresh indicator stops even when bean is null.
        setFinishRefresh();
        if (bean != null) {
            updatePaging(bean);
            List<CreditDataBean.PointslogsBean> pointslogs = bean
                    .getPointslogs();
            if (pointslogs != null && pointslogs.size() > 0) {
                pointsLogs.addAll(pointslogs);
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void updatePaging(CreditDataBean bean){
        startId = bean.getStartId();
        // A startId of 0 or less ends paging; for example 57 turns has-more on and the next
        // load-more asks for 57.
        if (startId <= 0L) {
            setNotifyHasMore(false);
        } else {
            setNotifyHasMore(true);
        }
    }

    @Override
    public void replaceLogs(CreditDataBean bean) {
        setFinishRefresh();
        if (bean != null) {
            updatePaging(bean);
            // The balance is shown only when the host activity is a CSCostHistoryAct.
            if (getActivity() instanceof CSCostHistoryAct) {
                ((CSCostHistoryAct) getActivity()).setBalance(bean
                        .getLast_point_income());
            }
            List<CreditDataBean.PointslogsBean> pointslogs = bean
                    .getPointslogs();
            // A non-empty first page replaces every row; an empty one leaves the rows as they are
            // and shows the empty view.
            if (pointslogs != null && pointslogs.size() > 0) {
                pointsLogs.clear();
                pointsLogs.addAll(pointslogs);
                adapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        }
    }
}
