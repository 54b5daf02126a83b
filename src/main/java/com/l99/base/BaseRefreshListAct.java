/*
 * Activity base whose container is a lazy pull-to-refresh list with an optional balance header:
 * two radio buttons, a yesterday-income line and a coloured divider. BaseAct calls
 * getContainerView during onCreate, which inflates the layout, wires the pull listener and lets
 * the subclass attach its adapter through setAdapter. Pull-down and onRefreshStarted both lead to
 * onRefreshAgain, and load-more leads to onRefreshMore. Subclasses report results back through
 * setNotifyHasMore and setFinishRefresh.
 */
package com.l99.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.l99.bed.R;
import com.l99.widget.LazyListView;
import com.l99.widget.LoadMoreListener;

public abstract class BaseRefreshListAct extends BaseAct implements uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener, OnRefreshListener<ListView>
{

    public LazyListView pullToRefreshListView;
    public ListView mListView;
    protected ImageView publishIv;
    public RadioGroup rg_balance_types;
    private RelativeLayout layout_balance_btns;
    private RadioButton rbtn_longbi_balance,rbtn_bed_point_balance;
    private TextView tv_yesterday_income;
    protected View view_divider;
    @Override
    protected View getContainerView()
    {
        // mRootView already exists here because BaseAct assigns it before calling this method.
        setBackground();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View container = layoutInflater.inflate(R.layout.activity_refresh_list, null);
        pullToRefreshListView = (LazyListView) container.findViewById(R.id.list_refresh);

        layout_balance_btns = (RelativeLayout) container.findViewById(R.id.layout_balance_btns);
        rg_balance_types = (RadioGroup) container.findViewById(R.id.rg_balance_types);
        rbtn_longbi_balance = (RadioButton) container.findViewById(R.id.rbtn_longbi_balance);
        rbtn_bed_point_balance = (RadioButton) container.findViewById(R.id.rbtn_bed_point_balance);
        tv_yesterday_income = (TextView) container.findViewById(R.id.tv_yesterday_income);
        view_divider = container.findViewById(R.id.view_divider);
        publishIv = (ImageView)container.findViewById(R.id.iv_publish_option);

        setOnRefreshListener(pullToRefreshListView);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        // The subclass's adapter hook runs inside onCreate, before setTitleTop and init.
        setAdapter(layoutInflater, mListView);

        return container;
    }

    protected void initBalanceView(int type, String longbi, String bedPoint, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        // The type is flipped: 0 becomes 1 and any other value becomes 0. A caller passing 0 gets
        // the longbi line and longbi_color. Any other value gets the bed point line and
        // bed_point_color.
        type = type == 0 ? 1 : 0;
        rbtn_longbi_balance.setText("床币");
        rbtn_bed_point_balance.setText("床点");
        String longbiIncome = "床币昨日收益：  ";
        String bedIncome = "床点昨日收益：  ";
        // A value of zero or more gets a "+" prefix: "12.5" becomes "+12.5" and "0" becomes "+0",
        // while "-3" is unchanged. A null or non-numeric string makes Double.valueOf throw.
        boolean isNull = (Double.valueOf(longbi)) >= 0.000000;
        longbiIncome += isNull ? "+" + longbi : longbi;
        isNull = (Double.valueOf(bedPoint) >= 0.000000);
        bedIncome += isNull ? "+" + bedPoint : bedPoint;
        String chargeDes = type == 0 ? bedIncome : longbiIncome;
        int tvColor;
        if (type != 0) {
            tvColor = getResources().getColor(R.color.longbi_color);
        } else {
            tvColor = getResources().getColor(R.color.bed_point_color);
        }
        tv_yesterday_income.setTextColor(tvColor);
        tv_yesterday_income.setText(chargeDes);
        view_divider.setBackgroundColor(tvColor);
        // This replaces any earlier listener. It does not check a button or show the balance
        // layout; setBalanceVisible does the latter. It must be called after getContainerView has
        // found these views.
        rg_balance_types.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    protected void setBalanceVisible(){
        layout_balance_btns.setVisibility(View.VISIBLE);
    }

    protected abstract void setAdapter(LayoutInflater inflater, ListView list);

    protected abstract void onRefreshAgain();

    protected abstract void onRefreshMore();

    private void setOnRefreshListener(LazyListView pullToRefreshListView)
    {
        pullToRefreshListView.setOnPullListener(new LoadMoreListener()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                onRefreshAgain();
            }

            @Override
            public void loadMore()
            {
                onRefreshMore();
            }

        });
    }

    public void setNotifyHasMore(boolean isHasMore)
    {
        // Passes whether more pages remain to the list's footer loading state.
        pullToRefreshListView.setFooterLoading(isHasMore);
    }

    public void setFinishRefresh()
    {
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRefreshStarted(View view)
    {
        // This pull-to-refresh callback from the action bar library takes the same reload path as
        // a pull-down on the list.
        onRefreshAgain();
    }

}
