/*
 * Screen listing the activities returned by the API client. getContainerView builds a full-size
 * list with no dividers and wires up its adapter, which starts a single fetch. When a response
 * arrives, the adapter is filled only if the response is successful and carries a non-null
 * activity list. The title bar's back control reports an event before going back.
 */
package com.l99.ui.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.nyx.data.Activiti;
import com.l99.nyx.data.NYXResponse;
import com.l99.widget.HeaderBackTopView;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NiceActivitiesActivity extends BaseAct {
    private List<Activiti> activities;
    LayoutInflater inflater;
    private ActivitiesAdapter adapter;
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd");
    private ListView listView;

    @Override
    protected View getContainerView() {
        setBackground();
        // Reuses the list if this is called again, so its settings and adapter are applied to the
        // same view.
        if(listView==null){
        	listView = new ListView(this);
        }
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        // Must run after listView exists, since setupList attaches the adapter to it and starts
        // the fetch.
        setupList();
        return listView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView title) {
    	title.setBackVisible(true);
    	title.setTitle(getString(R.string.title_category_good_events));
    	title.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The event is reported before onBackPressed, while the activity is still in
            	// front.
            	ChannelUtil.reportEvent("activitiesP_back_click");
            	onBackPressed();
            }
        });
    }

    private void setupList() {
        inflater = LayoutInflater.from(this);
        adapter = new ActivitiesAdapter(this,this);
        listView.setAdapter(adapter);
        loadActivities();
    }

    private void loadActivities() {
        NyxApiClient.getInstance().getNiceActivities().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                onActivitiesLoaded(response.body());
            }
        });
    }

    final void onActivitiesLoaded(NYXResponse response) {
        // A null, failed or data-less response leaves whatever the adapter already shows.
        if (response == null || !response.isSuccess() || response.data == null)
            return;
        activities = response.data.activities;
        if (activities != null)
            adapter.setActivities(activities);
    }
	
	
}
