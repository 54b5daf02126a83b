/*
 * Binds a list of FingerRecord entries to reusable rows of list_mora_record_layer, one row per
 * record. getView inflates a row only when no recycled view is given, caches its five child views
 * in a MoraRecordViewHolder stored as the row's tag, then initData fills them from the record. The
 * list is held by reference: setData swaps it without telling the list view, while reflashData
 * swaps it and calls notifyDataSetChanged so getCount and the visible rows are read again.
 */
package com.l99.im_mqtt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.cache.Logger2;
import com.l99.im_mqtt.bean.FingerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MoraRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FingerRecord> fingerRecords;
    /**
     * Shared by all rows; getTime uses it to print each update_time as year-month-day
     * hour:minute:second.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public MoraRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list without notifying observers, so the list view shows the change
     * only on its next layout or notify.
     */
    public void setData(List<FingerRecord> fingerRecords) {
        this.fingerRecords = fingerRecords;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return fingerRecords != null ? fingerRecords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fingerRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call; on the recycled path it is replaced by the one
        // already tagged on convertView.
        MoraRecordViewHolder viewHolder = new MoraRecordViewHolder(this);
        FingerRecord fingerRecord = fingerRecords.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_mora_record_layer,
                    null);
            viewHolder.recordIcon = (ImageView) convertView
                    .findViewById(R.id.mora_result_icon);
            viewHolder.recordTitle = (TextView) convertView
                    .findViewById(R.id.mora_record_title);
            viewHolder.recordDesc = (TextView) convertView
                    .findViewById(R.id.mora_record_desc);
            viewHolder.recordTime = (TextView) convertView
                    .findViewById(R.id.mora_record_time);
            viewHolder.recordId = (TextView) convertView
                    .findViewById(R.id.mora_record_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoraRecordViewHolder) convertView.getTag();
        }
        initData(viewHolder, fingerRecord);
        return convertView;
    }

    private void initData(MoraRecordViewHolder viewHolder,
            FingerRecord fingerRecord) {
        // Every view is rewritten on each bind because the row may have been showing another
        // record.
        if (fingerRecord != null) {
            // The result string picks the icon: 平, 赢, 输 and 返 each map to their own drawable, and
            // any other value sets none, so a reused row keeps the icon of the record it showed
            // before.
            if (fingerRecord.game_result.equals("平")) {
                viewHolder.recordIcon
                        .setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
            } else if (fingerRecord.game_result.equals("赢")) {
                viewHolder.recordIcon
                        .setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
            } else if (fingerRecord.game_result.equals("输")) {
                viewHolder.recordIcon
                        .setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
            } else if (fingerRecord.game_result.equals("返")) {
                viewHolder.recordIcon
                        .setBackgroundResource(R.drawable.icon_fan_caiquanjilu);
            }
            Logger2.info("app", "record.update_time==="+fingerRecord.update_time);
            // A null update_time gives an empty string, which also clears the time left on a
            // reused row.
            viewHolder.recordTime.setText(getTime(fingerRecord.update_time));
            viewHolder.recordId.setText("猜拳ID：" + fingerRecord.game_id);
            if (fingerRecord.game_result.equals("返")) { // show only title when game result is
                                                // refund
                viewHolder.recordTitle.setText(fingerRecord.money_desc);
                // INVISIBLE rather than GONE keeps the description's space in the layout, so the
                // row height does not change.
                viewHolder.recordDesc.setVisibility(View.INVISIBLE);
            } else { // show title and desc
                viewHolder.recordDesc.setText(fingerRecord.money_desc);
                // Needed because a row last bound to a 返 record has its description set to
                // INVISIBLE.
                viewHolder.recordDesc.setVisibility(View.VISIBLE);
                viewHolder.recordTitle.setText(fingerRecord.game_desc);
            }
        }
    }

    private String getTime(String createTime) {
        String time = "";
        if (createTime != null) {
            // new Date(String) parses the text with the legacy Date.parse rules before the shared
            // pattern formats it; text it cannot parse throws IllegalArgumentException out of
            // getView.
            time =  mSimpleDateFormat2.format(new Date(createTime));
        }
        return time;
    }

    /**
     * Swaps in the new list by reference and notifies, so the list view rebinds; later changes to
     * that same list object show up here too.
     */
    public void reflashData(List<FingerRecord> tmpGameRecords) {
        fingerRecords = tmpGameRecords;
        notifyDataSetChanged();
    }

}
