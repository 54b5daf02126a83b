package com.l99.ui.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.ui.gift.view.GoldLogItem;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.ui.image.adapter.BaseListAdapter;

import java.util.List;

/**
 * Gold log list whose rows are GoldLogItem views inflated from item_gold_log.
 */
public class GoldLogAdapter extends BaseListAdapter<GoldLog> {

	public GoldLogAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context, GoldLog t, ViewGroup parent, int position) {
		// bindViews runs once here, before any bindLog call on the same item.
		GoldLogItem item = (GoldLogItem) LayoutInflater.from(context).inflate(R.layout.item_gold_log, null);
		item.bindViews();
		return item;
	}

	@Override
	public void bindView(View view, final int position, final GoldLog t) {
		((GoldLogItem)view).bindLog(t);
			
	}

	/**
	 * setData, setLogs and updateData all show the caller's current logs; the rows are copied,
	 * so the caller keeps paging into its own list.
	 */
	public void setData(List<GoldLog> logs) {
		updateItems(logs);
	}

	public void setLogs(List<GoldLog> logs) {
		updateItems(logs);
	}

	public void updateData(List<GoldLog> logs) {
		updateItems(logs);
	}
}
