/*
 * Turns credit log entries into ListView rows. It reads the list it was given, so the rows show
 * whatever the owning fragment adds or clears before it notifies the adapter. getView reuses
 * recycled rows through a holder kept in the view tag and fills them in bindLog. getItem returns
 * null, so entries cannot be read back through the adapter.
 */
package com.l99.ui.pay.credithistory;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.nyx.data.CSCreditCostResponse;
import com.l99.nyx.data.CSCreditCostResponse.CreditDataBean;

import java.util.ArrayList;

public class CreditLogAdapter extends BaseAdapter {
    private FragmentActivity context;
    private ArrayList<CSCreditCostResponse.CreditDataBean.PointslogsBean> logs;

    public CreditLogAdapter(FragmentActivity context,
            ArrayList<CSCreditCostResponse.CreditDataBean.PointslogsBean> logs) {
        this.context = context;
        // The list is kept by reference, so getCount and getView always see the caller's current
        // contents.
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditLogHolder holder;
        // Rows are inflated only when there is no recycled view; a recycled view brings its holder
        // in its tag, which saves the findViewById lookups.
        if (convertView == null) {
            holder = new CreditLogHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_log, null);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.change_type);
            holder.descText = (TextView) convertView.findViewById(R.id.change_desc);
            holder.timeText = (TextView) convertView.findViewById(R.id.format_change_time);
            holder.amountText = (TextView) convertView.findViewById(R.id.change_money);
            convertView.setTag(holder);
        } else {
            holder = (CreditLogHolder) convertView.getTag();
        }
        CreditDataBean.PointslogsBean log = logs.get(position);
        // A null entry skips binding and returns the row as it is.
        if(log != null){
            bindLog(log, holder);
        }
        return convertView;
    }

    private void bindLog(CreditDataBean.PointslogsBean log, CreditLogHolder holder){
        holder.timeText.setText(log.getCreateTime());
        int incCount = log.getIncCount();
        // An incCount of 0 adds no suffix; 3 adds "x3", so the text reads as the name followed by
        // "x3".
        String countStr = incCount == 0 ? "" : "x" + incCount;
        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append(log.getIncName()).append(countStr);
        holder.descText.setText(descBuilder.toString());
        // Zero or positive amounts get the income icon and a plus sign, for example 50 shows "+50"
        // and 0 shows "+0".
        if(log.getPointsInc() >= 0){
            holder.typeIcon.setImageResource(R.drawable.icon_gold_in);
            holder.amountText.setText("+"+log.getPointsInc());
        }else {
            holder.typeIcon.setImageResource(R.drawable.icon_gold_out);
            // In this branch the amount is negative, so for example -30 shows "-30", with the
            // minus sign coming from the number itself.
            String amountStr = log.getPointsInc() <= 0 ? ""+log.getPointsInc() : "-"+log.getPointsInc();
            holder.amountText.setText(amountStr);
        }
    }
}
