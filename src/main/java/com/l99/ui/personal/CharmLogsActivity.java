/*
 * Lists a user's charm-value logs page by page, either gained or spent as chosen by the
 * income_flag extra, and shows the current balance. initViews builds the list, marks it as
 * refreshing and sends the first request. Each NyxApiClient reply goes to handleResponse, which
 * updates the balance, appends logs to the adapter and stores the returned startId as the cursor
 * for the next page. Both pull-to-refresh and load-more continue from that cursor. The empty view
 * is shown only while no page has arrived and the cursor is still -1.
 */
package com.l99.ui.personal;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.personal.frag.CharmlogsInfo;
import android.widget.AdapterView;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.LazyListView;
import com.l99.widget.LoadMoreListener;
import com.l99.widget.OnItemClickCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CharmLogsActivity extends BaseRefreshListAct implements OnItemClickCallback{
	
	private CharmLogsAdapter adapter;
	private ListView listView;
	private List<CharmlogsInfo> charmLogs;
	private TextView balanceText;
    private View rootView;
    
    /**
     * Paging cursor: it stays -1 until a successful page sets it from the response's startId, and
     * showEmptyStateIfNeeded and the refresh handlers test it.
     */
    private long lastStartId = -1;
    
    private List<CharmlogsInfo> pendingLogs = new ArrayList<CharmlogsInfo>();
    
    LazyListView lazyListView;
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Read from the intent extras both for the title and for each request.
     */
    int incomeFlag;

   	@Override
   	protected View getContainerView() {
   		rootView = getLayoutInflater().inflate(R.layout.charm_logs_layer, null);
        initViews();
   		return rootView;
   	}
   	
   	@Override
	protected void setTitleTop(HeaderBackTopView mHeaderView) {
   		// getExtras() is dereferenced directly, so the intent must carry extras; flag 1 selects
   		// the gained-charm title and any other value the spent-charm title.
   		incomeFlag = getIntent().getExtras().getInt("income_flag");
   		if(incomeFlag == 1) {
   			mHeaderView.setTitle("积攒魅力值记录");
   		}else {
   			mHeaderView.setTitle("消耗魅力值记录");
   		}
		mHeaderView.setBackDrawable(this, R.drawable.header_back_btn,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(
								R.anim.slide_in_from_left,
								R.anim.slide_out_to_right);
					}
				});
	}

    private void initViews(){
    	lazyListView = (LazyListView)rootView.findViewById(R.id.charm_logs_list);
    	balanceText = (TextView)rootView.findViewById(R.id.show_charm_net_balance);
    	lazyListView.setMode(PullToRefreshBase.Mode.DISABLED);
    	setPullListener(lazyListView);
    	listView = lazyListView.getRefreshableView();
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(R.drawable.list_noitem_selector);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setDivider(null);
        listView.setLayoutAnimation(LayoutAnimations.getListLayoutAnimation());
        
        pullToRefreshLayout  = (PullToRefreshLayout)rootView.findViewById(R.id.ptr_layout);
        // Wires the action-bar pull-to-refresh layout around the list, with this activity as its
        // listener.
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).theseChildrenArePullable(listView).setup(pullToRefreshLayout);
        // The spinner turns on before the first request; handleResponse or onFailure turns it off.
        pullToRefreshLayout.setRefreshing(true);
        // The adapter is created only once, so the initial load runs only on that first pass.
        if(adapter == null) {
    	 adapter = new CharmLogsAdapter(this,this);
         listView.setAdapter(adapter);
         loadCharmLogs(lastStartId);
    	}
    }
    
    private void setPullListener(LazyListView lazyListView){
        lazyListView.setOnPullListener(new LoadMoreListener() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// only refresh when the list is scrolled to the top
                if(refreshView.getRefreshableView().getFirstVisiblePosition() == 0){
                	onRefreshAgain();
                }
			}
			
			@Override
			public void loadMore() {
				onRefreshMore();
			}
		});

    }
    
    private void loadCharmLogs(long startId){
    	incomeFlag = getIntent().getExtras().getInt("income_flag");
    	// Requests 20 entries; on the first load both cursor arguments are -1, and on later loads
    	// both carry lastStartId.
    	NyxApiClient.getInstance().getCharmLogs(lastStartId,startId,20,incomeFlag).enqueue(new ApiCallback<NYXResponse>() {
			@Override
			public void onResponse(Call<NYXResponse> call,
					Response<NYXResponse> response) {
				handleResponse(response.body());
			}
			@Override
			public void onFailure(Call<NYXResponse> call, Throwable t) {
				 super.onFailure(call, t);
				 // On failure both refresh indicators stop, and the empty view appears only if
				 // nothing was ever loaded.
				 lazyListView.onRefreshComplete();
                 pullToRefreshLayout.setRefreshComplete();
				 showEmptyStateIfNeeded();
			}
		});
    }
    
    private void handleResponse(NYXResponse nyxResponse){
    	// A missing body or any code other than success turns load-more off and may show the empty
    	// view.
    	if(nyxResponse != null && nyxResponse.code == ResponseCode.NYX_CODE_SUCCESS){
        	if (nyxResponse.data != null) {
        		String charm = nyxResponse.data.current_charm;
        		if (charm != null) {
        			balanceText.setText(charm);
				} else {
					// A null balance is shown as 0.
					balanceText.setText("0");
				}
        		if (nyxResponse.data.charm_logs != null) {
        			clearEmptyView();
        			// Load-more stays on by default and is switched off below when the page is
        			// short.
        			lazyListView.setFooterLoading(true);
        			if (charmLogs == null) {
						charmLogs = new ArrayList<CharmlogsInfo>();
						// The first page's list object becomes the backing list itself; later
						// pages are appended to it.
						charmLogs = nyxResponse.data.charm_logs;
					}else {
						charmLogs.addAll(nyxResponse.data.charm_logs);
					}
        			adapter.setLogs(charmLogs);
        			lastStartId = nyxResponse.data.startId;
        			// A page shorter than 20 is treated as the last one: 20 entries keep the
        			// footer loading, 13 turn it off.
        			if (nyxResponse.data.charm_logs.size() < 20) {
        				lazyListView.setFooterLoading(false);
        			}
        		}else {
        			lazyListView.setFooterLoading(false);
        			showEmptyStateIfNeeded();
				}
            }
        }else {
            lazyListView.setFooterLoading(false);
            showEmptyStateIfNeeded();
        }
     	// Every reply path reaches this point, so both refresh indicators stop after any response.
     	lazyListView.onRefreshComplete();
        pullToRefreshLayout.setRefreshComplete();
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	
    	
    }

    @Override
    protected void onRefreshMore() {
    	// Without a cursor there is nothing to continue from, so load-more is switched off.
    	if(lastStartId > 0){
    		loadCharmLogs(lastStartId);
    	}else{
    		lazyListView.setFooterLoading(false);
            showEmptyStateIfNeeded();
    	}
    }

    @Override
    protected void onRefreshAgain() {
        // A pull also continues from lastStartId, so it appends entries rather than reloading from
        // the first page.
        if(lastStartId > 0){
        	loadCharmLogs(lastStartId);
        }else{
        	lazyListView.onRefreshComplete();
            pullToRefreshLayout.setRefreshComplete();
            showEmptyStateIfNeeded();
        }
    }

	@Override
    protected void setAdapter(LayoutInflater inflater, ListView adapterView) {
        // The base class list is hidden because this screen shows its own LazyListView from
        // charm_logs_layer.
        if(adapterView!=null){
            adapterView.setVisibility(View.GONE);
        }


    }
	
	public void showEmptyStateIfNeeded(){
	    if(lastStartId == -1){
	    	showEmptyView();
	    }
	}

    /**
     * Inflates a fresh empty layout on each call and sets it as the list's empty view.
     */
    private void showEmptyView(){
        ListView listView = lazyListView.getRefreshableView();
        View empty_view = getLayoutInflater().inflate(R.layout.empty_view,null);
        ImageView image = (ImageView)empty_view.findViewById(R.id.nomoredata);
        TextView msg = (TextView)empty_view.findViewById(R.id.nomoredesc);
        msg.setText(getResources().getString(R.string.warm_no_charmslog));
        image.setImageResource(R.drawable.no_more_visitor);
        listView.setEmptyView(empty_view);
    }
	
	/**
	 * Removes the empty view before data is shown so the list itself becomes visible.
	 */
	protected void clearEmptyView(){
		ListView listView = lazyListView.getRefreshableView();
		listView.setEmptyView(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
