/*
 * Turns a list of charm-log entries into list rows. createView inflates one row layout per entry,
 * and bindView fills the row's message, time and value text views from that entry. The owning
 * activity's incomeFlag is read each time a row is bound, and it decides whether the value is
 * written.
 */
package com.l99.ui.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.ui.image.adapter.BaseListAdapter;
import com.l99.ui.personal.frag.CharmlogsInfo;

import java.util.List;

class CharmLogsAdapter extends BaseListAdapter<CharmlogsInfo> {

    final CharmLogsActivity activity;

    public CharmLogsAdapter(CharmLogsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View createView(Context context, CharmlogsInfo data, ViewGroup parent, int position) {
        // The inflater comes from the owning activity, not from the context argument, and the row
        // is inflated with no parent.
        LayoutInflater inflater = activity.getLayoutInflater();
        return inflater.inflate(R.layout.charm_logs_item_layer, null);
    }

    @Override
    public void bindView(View view, int position, CharmlogsInfo data) {
        TextView name = (TextView) view.findViewById(R.id.charm_log_item_msg);
        TextView time = (TextView) view.findViewById(R.id.charm_log_item_time);
        TextView num = (TextView) view.findViewById(R.id.charm_log_item_num);
        // A null entry leaves all three text views as the layout or a recycled row left them.
        if (null != data) {
            name.setText(data.name.toString());
            time.setText(data.time.toString());
            // Both branches write the same value, so the flag only acts as a gate: for any
            // incomeFlag other than 1 or 0, the value view keeps its previous text.
            if (activity.incomeFlag == 1) {
                num.setText(data.charm_value.toString());
            } else if (activity.incomeFlag == 0) {
                num.setText(data.charm_value.toString());
            }

        }

    }

    /**
     * Shows the given charm logs; the adapter keeps the caller's list.
     */
    public void setLogs(List<CharmlogsInfo> logs) {
        setItems(logs);
    }
}
