/*
 * Lists red-packet records, each a RedPacketItem, as rows of activity_redpacket_item, in a mode
 * fixed in the constructor. Every mode shows the packet description, a short creation time and the
 * money description. Mode 0 also puts money_count in the description line, coloured by whether it
 * contains 过期, and shows a label icon when the packet description contains 随机. The item list is
 * passed in once and read directly, and no method replaces it.
 */
package com.l99.im_mqtt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.im_mqtt.bean.RedPacketRespone.RedPacketItem;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter {

    /**
     * Mode flag: 0 turns on the description line and the label icon; any other value leaves both
     * at their layout defaults.
     */
    private int mType;
    private List<RedPacketItem> mRedPacketItems;
    private Context mContext;
    private String mName;

    public RedPacketAdapter(Context context, int type, List<RedPacketItem> items) {
        mType = type;
        mRedPacketItems = items;
        mContext = context;
        // Only mode 0 sets mName, to the signed-in account's name, or to My when there is no
        // account.
        if (mType == 0) {
            if (DoveboxApp.getInstance().getAccount() != null) {
                mName = DoveboxApp.getInstance().getAccount().name;
            } else {
                mName = "My";
            }
        }
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; it is read directly, so changes to
        // it show after notifyDataSetChanged.
        return mRedPacketItems.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every row, so callers cannot look up an item
        // through these.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_redpacket_item, null);
            viewHolder = new RedPacketViewHolder(this);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time);
            viewHolder.amountTv = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.descTv = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.amounmLabelIcon = (ImageView) convertView.findViewById(R.id.amount_label_icon);
            convertView.setTag(viewHolder);
        }

        // Read back from the tag on both paths, so a freshly inflated row uses the holder that was
        // just stored.
        viewHolder = (RedPacketViewHolder) convertView.getTag();

        if (mType == 0) {
            // Brings the line back if the layout hides it with GONE.
            if (viewHolder.descTv.getVisibility() == View.GONE) {
                viewHolder.descTv.setVisibility(View.VISIBLE);
            }
            // Text containing 过期 is grey #999999 and any other text uses bg_header; both are set
            // because rows are reused.
            if (mRedPacketItems.get(position).money_count.contains("过期")) {
                viewHolder.descTv.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.descTv.setTextColor(mContext.getResources().getColor(R.color.bg_header));
            }
            viewHolder.descTv.setText(mRedPacketItems.get(position).money_count);

            // The label icon shows only when packet_desc contains 随机.
            if (mRedPacketItems.get(position).packet_desc.contains("随机")) {
                viewHolder.amounmLabelIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.amounmLabelIcon.setVisibility(View.GONE);
            }
        }
        viewHolder.nameTv.setText(mRedPacketItems.get(position).packet_desc);
        // CommonUtil.formatShortTime turns create_time into the short form shown on the row.
        viewHolder.timeTv.setText(CommonUtil.formatShortTime(mRedPacketItems.get(position).create_time));
        viewHolder.amountTv.setText(mRedPacketItems.get(position).money_desc);
        return convertView;
    }

}
