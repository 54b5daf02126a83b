package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.l99.dovebox.common.data.dao.RelativeDashboard;

/**
 * Item view for a RelativeDashboard.
 */
public class RelativeDashboardItem extends LinearLayout implements
		View.OnClickListener {
	private RelativeDashboard dashboard = null;

	public RelativeDashboardItem(Context context) {
		super(context);
	}

	public RelativeDashboardItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called once after inflating: the row takes its own taps.
	 */
	public void initView() {
		setOnClickListener(this);
	}

	/**
	 * Keeps the row's dashboard; the row draws nothing of its own.
	 */
	public void bindData(RelativeDashboard dashboard, RelativeDashboardAdapter adapter) {
		this.dashboard = dashboard;
	}

	/**
	 * Taps on this view reach here but trigger nothing.
	 */
	@Override
	public void onClick(View v) {

	}

}
