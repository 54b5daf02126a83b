package com.l99.ui.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.ui.gift.view.PresentLogItem;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.image.adapter.BaseListAdapter;

import java.util.List;

/**
 * notMySelf is given to every row and is fixed for the adapter's lifetime.
 */
public class PresentLogAdapter extends BaseListAdapter<PresentLog> {
	private boolean notMySelf;
	public PresentLogAdapter(Context context) {
		this(context, false);
	}

	public PresentLogAdapter(Context context,boolean notMySelf) {
		super(context);
		this.notMySelf = notMySelf;
	}

	@Override
	public View createView(Context context, PresentLog t, ViewGroup parent, int position) {
		PresentLogItem item = (PresentLogItem) LayoutInflater.from(context).inflate(R.layout.item_present_log, null);
		item.bindViews();
		return item;
	}

	@Override
	public void bindView(View view, final int position, final PresentLog t) {
		// Logs without a sender are not bound; the row is hidden so it shows nothing from a previous log.
		// notMySelf and position are set before bindLog.
		if(t!=null && t.from_account!=null){
			view.setVisibility(View.VISIBLE);
			((PresentLogItem)view).setNotMySelf(notMySelf);
			((PresentLogItem)view).setPosition(position);
			((PresentLogItem)view).bindLog(t);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The caller keeps its own list; its rows are copied in and shown.
	 */
	public void updateData(List<PresentLog> logs) {
		updateItems(logs);
	}

}
