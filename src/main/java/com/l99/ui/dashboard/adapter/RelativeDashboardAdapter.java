/*
 * Lists RelativeDashboard entries in RelativeDashboardItem rows. newView inflates a row and runs
 * initView once for each view it creates. bindView then passes the entry along with this adapter,
 * which gives the row a handle back to the list.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.RelativeDashboard;
import com.l99.ui.image.adapter.ArrayAdapter;

public class RelativeDashboardAdapter extends ArrayAdapter<RelativeDashboard> {

	public RelativeDashboardAdapter(Context context){
		super(context);
	}

	@Override
	public View newView(Context context, RelativeDashboard data, ViewGroup parent, int viewType) {
		RelativeDashboardItem view = (RelativeDashboardItem)LayoutInflater.from(context).inflate(R.layout.item_relative_dashboard, null);
		view.initView();
		return view;
	}

	@Override
	public void bindView(View view, int position, RelativeDashboard data) {
		// Null entries leave the row unchanged.
		if(data != null){
			((RelativeDashboardItem)view).bindData(data, this);
		}
	}
}
