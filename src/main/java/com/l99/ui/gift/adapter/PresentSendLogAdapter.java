/*
 * Binds sent-gift log entries to PresentSendLogItem rows. A new row is inflated from
 * item_present_send_log and has bindViews called once, and each bind then passes the log to
 * bindLog.
 */
package com.l99.ui.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.ui.gift.view.PresentSendLogItem;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.image.adapter.BaseListAdapter;

public class PresentSendLogAdapter extends BaseListAdapter<PresentLog> {
	public PresentSendLogAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context, PresentLog t, ViewGroup parent, int position) {
		PresentSendLogItem item = (PresentSendLogItem) LayoutInflater.from(context).inflate(R.layout.item_present_send_log, null);
		item.bindViews();
		return item;
	}

	@Override
	public void bindView(View view, final int position, final PresentLog t) {
		// Logs without a receiving account are skipped and their row is hidden.
		if (t!=null && t.to_account!=null) {
			// Visibility is restored here because a reused row may have been set to GONE for an
			// earlier log with no receiver.
			view.setVisibility(View.VISIBLE);
			((PresentSendLogItem)view).bindLog(t);
		} else {
			view.setVisibility(View.GONE);
		}
	}

}
